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
import m5.c_2;
import m5.g_2;
import o5.a_2;

public final class VideoSearchBindingImpl extends VideoSearchBindingBase {

  /**
   * Ids take slots 1 to 5, and slot 0 is the root ConstraintLayout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.video_label, 1);
    sViewsWithIds.put(R.id.count_title, 2);
    sViewsWithIds.put(R.id.iv_forward_arrow, 3);
    sViewsWithIds.put(R.id.group_video_header, 4);
    sViewsWithIds.put(R.id.rv_video_search, 5);
  }
  /**
   * Starts with all bits set, so m() is true until h() runs.
   */
  public long dirtyFlags = -1L;

  public VideoSearchBindingImpl(@Nullable c_2 bindingComponent, @NonNull View root) {
    // 6 slots: five ids plus the root.
    this(bindingComponent, root, g_2.q(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private VideoSearchBindingImpl(c_2 bindingComponent, View root, Object[] bindings
  ) {
    // Slots map by the table above: 3 (iv_forward_arrow) goes to icon, 2 (count_title) to
    // subtitle, 1 (video_label) to title, 4 to group and 5 to recyclerView.
    super(root, (ImageView) bindings[3], (TextView) bindings[2],
            (TextView) bindings[1], (Group) bindings[4], (RecyclerView) bindings[5],
            bindingComponent);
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
