package app.databinding;

import tv.heyo.app.feature.customview.VideoPlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentVideoBinding {
  public final VideoPlayerView playerView;

  public final VideoPlayerView playerView2;

  public FragmentVideoBinding(VideoPlayerView playerView, VideoPlayerView playerView2) {
    this.playerView = playerView;
    this.playerView2 = playerView2;
  }

}
