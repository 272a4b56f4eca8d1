package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.GameNameBinding;
import glip.gg.R;
import m5.c_2;
import m5.g_2;
import o5.a_2;

public final class GameNameBindingImpl extends GameNameBinding {

  /**
   * One id at slot 1. Slot 0 is the root, cast to LinearLayout below.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.game_name_label, 1);
  }
  /**
   * Starts with all bits set, so m() is true until h() runs.
   */
  public long dirtyFlags = -1L;

  public GameNameBindingImpl(@Nullable c_2 bindingComponent, @NonNull View root) {
    // 2 slots: the label plus the root.
    this(bindingComponent, root, g_2.q(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private GameNameBindingImpl(c_2 bindingComponent, View root, Object[] bindings
  ) {
    super(bindingComponent, root);
    // The label gets no field but is still checked for its type
    TextView gameNameLabel = (TextView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(a_2.dataBinding, this);
    o();
  }

  @Override
  public final void o() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    t();
  }

  @Override
  public final boolean m() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean r(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void h() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
