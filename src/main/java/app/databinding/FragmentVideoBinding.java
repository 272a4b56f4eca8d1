package app.databinding;

import tv.heyo.app.feature.customview.VideoPlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentVideoBinding {
  public final VideoPlayerView rootView;

  public final VideoPlayerView feedView;

  public FragmentVideoBinding(VideoPlayerView rootView, VideoPlayerView feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

}
