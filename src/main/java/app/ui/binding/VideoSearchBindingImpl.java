/*
 * Data-binding class for the video search section: it maps the root and five id'd children into a
 * six-slot array and hands all five to the base. It registers itself on the root and calls
 * invalidateAll(), leaving one dirty bit pending. The layout has no variables, so
 * executeBindings() only clears that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VideoSearchBindingImpl extends VideoSearchBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so these five ids take slots 1 to 5 and mapBindings below gets 6.
    sViewsWithIds.put(R.id.video_label, 1);
    sViewsWithIds.put(R.id.count_title, 2);
    sViewsWithIds.put(R.id.iv_forward_arrow, 3);
    sViewsWithIds.put(R.id.group_video_header, 4);
    sViewsWithIds.put(R.id.rv_video_search, 5);
  }
  /**
   * Starts with all bits set, so hasPendingBindings() is true until executeBindings() runs.
   */
  public long dirtyFlags = -1L;

  public VideoSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private VideoSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
    // Slots map to fields as follows: 3 iv_forward_arrow is icon, 2 count_title is subtitle, 1
    // video_label is title, 4 group_video_header is group and 5 rv_video_search is recyclerView.
    super(root, (ImageView) bindings[3], (TextView) bindings[2],
            (TextView) bindings[1], (Group) bindings[4], (RecyclerView) bindings[5],
            bindingComponent);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // This registers the binding on the root under the data-binding tag, which is how
    // DataBindingUtil.getBinding(root) finds it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Setting 1 replaces the initial -1; the write happens under the lock shared with the other
      // flag accessors.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so nothing ever triggers a rebind through this path.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
