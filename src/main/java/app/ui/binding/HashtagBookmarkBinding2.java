package app.ui.binding;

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
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hashtag_label, 1);
    sViewsWithIds.put(R.id.bookmark_icon, 2);
  }

  public long mDirtyFlags = -1;

  public HashtagBookmarkBinding2(m5.c_2 bindingComponent,
      @NonNull View root) {
    // 3 is one past the highest index in sViewsWithIds (2), so the array covers the root and both
    // child views.
    this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HashtagBookmarkBinding2(m5.c_2 bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // The superclass takes the icon before the label, hence index 2 then 1. The root at index 0
    // must be a ConstraintLayout or the cast throws.
    super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(o5.a_2.dataBinding, this);
    o();
  }

  // Marks all bindings dirty and requests a rebind.
  @Override
  public final void o() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    t();
  }

  // Reports whether any binding is still dirty.
  @Override
  public final boolean m() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // No observed fields, so nothing ever changes.
  @Override
  public final boolean r(int localFieldId, int fieldId, Object object) {
    return false;
  }

  // Clears the dirty flags.
  @Override
  public final void h() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
