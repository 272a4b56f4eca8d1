package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

/**
 * Binds a thumbnail, a title and a subtitle under a ConstraintLayout root, with no bound
 * expressions.
 */
public final class ThumbnailItemBinding extends TitleIconBinding {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.IdResources.thumbnail, 1);
        sViewsWithIds.put(R.IdResources.title, 2);
        sViewsWithIds.put(R.IdResources.sub_title, 3);
    }

    public ThumbnailItemBinding(m5.c_2 bindingComponent, View root) {
        // 4 is root slot 0 plus three ids.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 4, null, SPARSE_INDEXES);
        TextView subTitleView = (TextView) bindings[3];
        // The argument order is not the slot order. thumbnail (1) comes first, then subtitle (3),
        // then title (2).
        super(root, (ImageView) bindings[1], subTitleView, (TextView) bindings[2], bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void h() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void o() {
        synchronized (this) {
            // The only flag. h() sets it back to 0.
            mDirtyFlags = 1L;
        }
        t();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
