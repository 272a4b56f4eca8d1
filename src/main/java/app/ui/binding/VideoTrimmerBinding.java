/*
 * Concrete binding for a trimmer layout with no variables. Under a LinearLayout root it holds a
 * RecyclerView of video frames, left and right overlays, and a range seek bar. The constructor
 * maps views into a 5-slot array, passes four of them to VideoTrimBaseBinding, tags the root and
 * marks itself dirty. executeBindings only clears that mark.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.RangeSeekBar;

public final class VideoTrimmerBinding extends VideoTrimBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids take slots 1 to 4; slot 0 is the root, which the constructor reads as LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rvVideoFrames, 1);
    sViewsWithIds.put(R.id.overlayLeft, 2);
    sViewsWithIds.put(R.id.overlayRight, 3);
    sViewsWithIds.put(R.id.rangeSeekBar, 4);
  }

  /**
   * Starts at -1, which already counts as pending; the constructor's invalidateAll() then sets it
   * to 1.
   */
  public long mDirtyFlags = -1;

  public VideoTrimmerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 covers the root slot plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private VideoTrimmerBinding(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Views go to the base constructor in this slot order: overlays 2 and 3, seek bar 4, then
    // frames list 1; a view of another type throws ClassCastException.
    super(bindingComponent, root, (FrameLayout) bindings[2], (FrameLayout) bindings[3], (RangeSeekBar) bindings[4], (RecyclerView) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under the library's dataBinding tag, where
    // DataBindingUtil.getBinding looks for it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Called last, after the base fields are set.
    invalidateAll();
  }

  // Marks all bindings dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // Called after the lock is released, so the monitor is not held while the rebind is requested.
    requestRebind();
  }

  // Reports whether any binding is still dirty.
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // No observed fields, so nothing ever changes.
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Clears the dirty flags.
  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing is written to views, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }

  /**
   * Returns false for every id, since there are no variables to set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
