package app.viewbinding;

import tv.heyo.app.feature.socialfeed.SocialFeedView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class SocialFeedBinding {
  public final SocialFeedView feedView;

  public final SocialFeedView socialFeedView;

  // The variant argument is accepted but not stored.
  public SocialFeedBinding(int variant, SocialFeedView feedView, SocialFeedView feedView2) {
    this.feedView = feedView;
    this.socialFeedView = feedView2;
  }

  // The layout root is the feed view itself.
  public SocialFeedView getRoot() {
    return feedView;
  }

}
