package avatarbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AvatarStyleItemBinding {
  public final ConstraintLayout root;

  public final View background;

  public final ImageView styleImg;

  public final TextView styleName;

  public final ImageView tick;

  public AvatarStyleItemBinding(ConstraintLayout rootView, View background, ImageView styleImg, TextView styleName, ImageView tick) {
    this.root = rootView;
    this.background = background;
    this.styleImg = styleImg;
    this.styleName = styleName;
    this.tick = tick;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
