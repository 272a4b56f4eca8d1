package app.rtmp;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CustomRtmpDialogBinding {
  public final ConstraintLayout root;

  public final ImageView prizeImg;

  public final TextView prizeTag;

  public final TextView prizeTitle;

  public CustomRtmpDialogBinding(ConstraintLayout rootView, ImageView prizeImg, TextView prizeTag, TextView prizeTitle) {
    this.root = rootView;
    this.prizeImg = prizeImg;
    this.prizeTag = prizeTag;
    this.prizeTitle = prizeTitle;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
