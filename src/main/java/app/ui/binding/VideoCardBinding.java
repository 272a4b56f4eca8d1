/*
 * Stores the views of a ConstraintLayout video card twice, under generic names and under the
 * aliases the tutorial screen reads, so each alias and its generic field hold one object. The
 * caller passes the views in; nothing is looked up here.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textview.MaterialTextView;

public final class VideoCardBinding {
  @NonNull
  public final PlayerView player;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  public VideoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title,
      @NonNull PlayerView player) {
    this.player = player;
    this.thumbnail = thumbnail;
    this.subtitle = subtitle;
    this.title = title;
    this.root = rootView;
    // Aliases copy the parameters: ivClose is thumbnail, tvEnglishView is subtitle, tvHindiView is
    // title and videoView is player.
    this.ivClose = thumbnail;
    this.tvEnglishView = subtitle;
    this.tvHindiView = title;
    this.videoView = player;
  }

  /** The same views under the names TutorialFragment (fragment_tutorial) reads. */
  public final ConstraintLayout root;

  public final ImageView ivClose;

  public final MaterialTextView tvEnglishView;

  public final MaterialTextView tvHindiView;

  public final PlayerView videoView;

  /**
   * getRoot() returns the root alias, the only field that holds the root view.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
