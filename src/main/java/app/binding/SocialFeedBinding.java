package app.binding;

import android.widget.ImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class SocialFeedBinding {
  public final ImageView root;

  public final ImageView image;

  // The variant argument is accepted but not stored.
  public SocialFeedBinding(int variant, ImageView imageView, ImageView imageView2) {
    this.root = imageView;
    this.image = imageView2;
  }

}
