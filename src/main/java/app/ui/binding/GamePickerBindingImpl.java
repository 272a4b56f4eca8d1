/*
 * Data-binding class for the game picker layout, built by mapping seven id'd children plus the
 * root into an eight-slot array. Four of those views go to the base fields, and the two guidelines
 * and the title are only cast. It registers itself on the root and starts with one dirty bit.
 * executeBindings() just clears that bit, since the layout declares no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import glip.gg.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GamePickerBindingImpl extends GamePickerBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids take slots 1 to 7 in this order and slot 0 is the root, so mapBindings below needs an
    // array of 8.
    sViewsWithIds.put(R.id.end_guideline, 1);
    sViewsWithIds.put(R.id.start_guideline, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.game_recycler_view, 4);
    sViewsWithIds.put(R.id.progress_layout, 5);
    sViewsWithIds.put(R.id.separator, 6);
    sViewsWithIds.put(R.id.select_games_button, 7);
  }
  /**
   * Starts with all bits set, so hasPendingBindings() is true until executeBindings() runs.
   */
  public long dirtyFlags = -1L;

  public GamePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private GamePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: select_games_button (slot
    // 7) comes before separator (slot 6).
    super(
            bindingComponent,
            root,
            (RecyclerView) bindings[4],
            (FrameLayout) bindings[5],
            (MaterialTextView) bindings[7],
            (FrameLayout) bindings[6]
    );
    // Views kept without a field are still checked for their type
    Guideline endGuideline = (Guideline) bindings[1];
    // A view of the wrong kind under one of these ids fails here with a ClassCastException, even
    // though the value is not kept.
    Guideline startGuideline = (Guideline) bindings[2];
    MaterialTextView title = (MaterialTextView) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // This registers the binding on the root under the data-binding tag, which is how
    // DataBindingUtil.getBinding(root) finds it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Reads and writes of this 64-bit flag happen under the instance lock, so a thread never
      // sees a half-written long.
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
    // No observable fields are bound, so a change notification never marks anything dirty.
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
