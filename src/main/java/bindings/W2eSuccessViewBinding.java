/*
 * Groups the views of the success screen, including two nested binding objects, in one holder so
 * callers reach them through typed fields. It only stores what it is given; it finds nothing by id
 * and has no root accessor.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import scratchbinding.ScratchRewardViewBinding;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class W2eSuccessViewBinding {
  public final ImageView backBtn;

  public final LinearLayout completeBtn;

  public final ConstraintLayout content;

  public final TextView desc;

  public final ImageView logo;

  public final TextView myWallet;

  /**
   * A nested binding, so its own fields are reached through this one, e.g. rewardView.title.
   */
  public final RewardViewBinding rewardView;

  public final ScratchRewardViewBinding scratchRewardView;

  /**
   * The successContent argument is kept under the name content.
   */
  public W2eSuccessViewBinding(ImageView backBtn, LinearLayout completeBtn, ConstraintLayout successContent, TextView desc, ImageView logo, TextView myWallet, RewardViewBinding rewardView, ScratchRewardViewBinding scratchRewardView) {
    this.backBtn = backBtn;
    this.completeBtn = completeBtn;
    this.content = successContent;
    this.desc = desc;
    this.logo = logo;
    this.myWallet = myWallet;
    this.rewardView = rewardView;
    this.scratchRewardView = scratchRewardView;
  }

}
