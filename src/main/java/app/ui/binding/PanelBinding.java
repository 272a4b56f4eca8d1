/*
 * Holder for a LinearLayout root and four child views that the caller has already found; getRoot()
 * returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * No lookup or inflation happens here, so the caller must pass each view in its matching position.
 */
public final class PanelBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View leftPane;

  @NonNull
  public final View centerPane;

  @NonNull
  public final View rightPane;

  @NonNull
  public final View footer;

  // The variant argument is accepted but not stored.
  public PanelBinding(@NonNull LinearLayout rootView, @NonNull View leftPane,
      @NonNull View centerPane, @NonNull View rightPane, @NonNull View footer, int variant) {
    this.root = rootView;
    this.leftPane = leftPane;
    this.centerPane = centerPane;
    this.rightPane = rightPane;
    this.footer = footer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

}
