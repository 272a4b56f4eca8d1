package itembinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemRecordedClipsBinding {
  public final ImageView root;

  public final View itemView;

  /** The clip thumbnail: the layout's root ImageView. */
  public final ImageView image;

  public ItemRecordedClipsBinding(ImageView rootView, View itemView) {
    this.root = rootView;
    this.itemView = itemView;
    this.image = rootView;
  }

  public ImageView getRoot() {
    return root;
  }

}
