/*
 * Carries a frame-layout root plus three children, a close image, a progress container and a list
 * of share items, all fixed once at construction.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views ShareVideoFragment looks up in fragment_share, as it hands them in.
 */
public final class FragmentShareBinding {
  public final FrameLayout root;

  public final ImageView ivClose;

  public final LinearLayout progressContainer;

  public final RecyclerView rvShareItems;

  /**
   * Keeps every argument as passed; nothing is checked for null.
   */
  public FragmentShareBinding(FrameLayout rootView, ImageView ivClose, LinearLayout progressContainer, RecyclerView rvShareItems) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.progressContainer = progressContainer;
    this.rvShareItems = rvShareItems;
  }

  public FrameLayout getRoot() {
    return root;
  }
}
