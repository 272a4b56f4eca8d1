package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;
import m5.c_2;
import m5.g_2;
import o5.a_2;

public final class HashtagBindingImpl extends HashtagBindingBase {

  /**
   * Slot 1 is hashtag_label and slot 2 is video_count_title. Slot 0 is the root ConstraintLayout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.hashtag_label, 1);
    sViewsWithIds.put(R.id.video_count_title, 2);
  }
  /**
   * Starts with all bits set, so m() is true until h() runs.
   */
  public long dirtyFlags = -1L;

  public HashtagBindingImpl(@Nullable c_2 bindingComponent, @NonNull View root) {
    // 3 slots: two ids plus the root.
    this(bindingComponent, root, g_2.q(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HashtagBindingImpl(c_2 bindingComponent, View root, Object[] bindings
  ) {
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
