/*
 * Data-binding class for the hashtag search item: it maps the root and two id'd text views into
 * three slots and hands the text views to the base. It tags the root with itself and calls
 * invalidateAll() to leave one dirty bit pending. The layout has no variables, so
 * executeBindings() only clears that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class HashtagBindingImpl extends HashtagBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so these two ids take slots 1 and 2 and the array passed below holds 3.
    sViewsWithIds.put(R.id.hashtag_label, 1);
    sViewsWithIds.put(R.id.video_count_title, 2);
  }
  /**
   * Starts with all bits set, so hasPendingBindings() is true until executeBindings() runs.
   */
  public long dirtyFlags = -1L;

  public HashtagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HashtagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
    // label receives hashtag_label (slot 1) and countTitle receives video_count_title (slot 2).
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Setting 1 replaces the initial -1, which is in place because field initializers run after
      // super() returns.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // The flags are read under the same lock that executeBindings() and invalidateAll() use to
      // write them.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no change notification ever requests a rebind.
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
