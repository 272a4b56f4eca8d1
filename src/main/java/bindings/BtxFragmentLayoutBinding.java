/*
 * Keeps final references to a constraint-layout root and ten child views, among them a list, a
 * player view, a progress bar and a visibility group, all fixed by the constructor; callers read
 * the fields directly, and no lookup or null check happens here.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.cyderen.heyocam.player.ExoPlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class BtxFragmentLayoutBinding {
  public final ConstraintLayout root;

  public final TextView discordBtn;

  public final TextView downloadBtn;

  public final RecyclerView gameTagList;

  public final ImageView logo;

  public final ExoPlayerView playerView;

  public final ProgressBar progressBar;

  public final TextView subTitle;

  public final TextView title;

  public final TextView twitterBtn;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field shows or hides them together.
   */
  public final Group visibleGroup;

  /**
   * Arguments are stored unchanged, in parameter order, with rootView kept as root.
   */
  public BtxFragmentLayoutBinding(ConstraintLayout rootView, TextView discordBtn, TextView downloadBtn, RecyclerView gameTagList, ImageView logo, ExoPlayerView playerView, ProgressBar progressBar, TextView subTitle, TextView title, TextView twitterBtn, Group visibleGroup) {
    this.root = rootView;
    this.discordBtn = discordBtn;
    this.downloadBtn = downloadBtn;
    this.gameTagList = gameTagList;
    this.logo = logo;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.title = title;
    this.twitterBtn = twitterBtn;
    this.visibleGroup = visibleGroup;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
