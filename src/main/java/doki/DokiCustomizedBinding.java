package doki;

import android.widget.FrameLayout;

import dev.doubledot.doki.views.DokiContentView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class DokiCustomizedBinding {
  public final FrameLayout root;

  public final DokiContentView dokiContent;

  public final FrameLayout layout;

  public DokiCustomizedBinding(FrameLayout rootView, DokiContentView dokiContent, FrameLayout layout) {
    this.root = rootView;
    this.dokiContent = dokiContent;
    this.layout = layout;
  }

  public FrameLayout getRoot() {
    return root;
  }

}
