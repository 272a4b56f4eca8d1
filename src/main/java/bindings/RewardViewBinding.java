package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class RewardViewBinding {
  public final ConstraintLayout content;

  public final ConstraintLayout rewardContent2;

  public final ImageView logo;

  public final TextView title;

  public final ImageView rewardWalletImage;

  // The variant argument is accepted but not stored.
  public RewardViewBinding(ConstraintLayout rewardContent, ConstraintLayout rewardContent2, ImageView rewardLogo, TextView rewardTitle, ImageView rewardWalletImage, int variant) {
    this.content = rewardContent;
    this.rewardContent2 = rewardContent2;
    this.logo = rewardLogo;
    this.title = rewardTitle;
    this.rewardWalletImage = rewardWalletImage;
  }

}
