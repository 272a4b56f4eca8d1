package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyderen.heyocam.player.ExoPlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class StoryItemViewBinding {
  public final ConstraintLayout root;

  public final ExoPlayerView storyDisplayVideo;

  public StoryItemViewBinding(ConstraintLayout rootView, ExoPlayerView storyDisplayVideo) {
    this.root = rootView;
    this.storyDisplayVideo = storyDisplayVideo;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
