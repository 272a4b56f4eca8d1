package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

/**
 * Binding for the layout whose child views are listed in sViewsWithIds. Each index put there must
 * match the cast at the same index in the private constructor.
 */
public final class MusicSearchBinding extends HashtagHeaderBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.music_label, 1);
    sViewsWithIds.put(R.id.count_title, 2);
    sViewsWithIds.put(R.id.iv_forward_arrow, 3);
    sViewsWithIds.put(R.id.group_music_header, 4);
    sViewsWithIds.put(R.id.rv_music_search, 5);
  }

  /**
   * hasPendingBindings() treats any non-zero value as dirty. The constructor's call to invalidateAll() sets this to 1, and only
   * executeBindings() returns it to 0.
   */
  public long mDirtyFlags = -1;

  public MusicSearchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is one past the highest index in sViewsWithIds (5), because the private constructor reads
    // bindings[0] through bindings[5].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private MusicSearchBinding(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Index 0 is the root and is not in sViewsWithIds. The cast below throws ClassCastException
    // unless the layout's root is a ConstraintLayout.
    super(root, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (Group) bindings[4], (RecyclerView) bindings[5], bindingComponent);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  // Marks all bindings dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // Runs after the lock is released, so the monitor is not held while requestRebind() runs.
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
