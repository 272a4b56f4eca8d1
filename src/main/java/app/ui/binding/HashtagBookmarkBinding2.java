/*
 * Concrete binding for a layout with a bookmark icon, a label and no variables. The public
 * constructor has mapBindings collect the views into an array by the slots in sViewsWithIds,
 * passes them to HashtagBaseBinding, tags the root and marks itself dirty. executeBindings only
 * clears that mark, because nothing is bound.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

public final class HashtagBookmarkBinding2 extends HashtagBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is not mapped by id; the constructor reads it as the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hashtag_label, 1);
    sViewsWithIds.put(R.id.bookmark_icon, 2);
  }

  public long mDirtyFlags = -1;

  public HashtagBookmarkBinding2(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 covers the root slot plus the two ids: the label at 1 and the icon at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HashtagBookmarkBinding2(DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // A view whose type differs from the cast throws ClassCastException here.
    super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under the library's dataBinding tag, where
    // DataBindingUtil.getBinding looks for it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  // Marks all bindings dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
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
    // With no variables there is nothing to write to views, so clearing the flag is the whole
    // rebind and hasPendingBindings() turns false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
