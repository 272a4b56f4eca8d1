/*
 * Data-binding class for a LinearLayout layout whose only id'd child is game_name_label and which
 * declares no variables. The constructor fills a two-slot array through mapBindings, with slot 0
 * for the root and slot 1 for the label. It then registers itself on the root and calls
 * invalidateAll(). executeBindings() only clears the dirty flags, so the state goes from pending
 * after construction to clear once the framework runs the bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.GameNameBinding;
import glip.gg.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GameNameBindingImpl extends GameNameBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 belongs to the root, so this single id takes slot 1 and the array size passed below
    // is 2.
    sViewsWithIds.put(R.id.game_name_label, 1);
  }
  /**
   * Starts with all bits set, so hasPendingBindings() is true until executeBindings() runs.
   */
  public long dirtyFlags = -1L;

  public GameNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private GameNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
    super(bindingComponent, root);
    // The label gets no field but is still checked for its type
    TextView gameNameLabel = (TextView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The field initializer has already run after super(), so this replaces -1 with 1 and
    // schedules a rebind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used, because there are no variables or observed fields; any nonzero value
      // counts as pending.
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
    // Nothing observable is bound, so no field change ever triggers a rebind.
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
