package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GameNameCardBinding;

import com.google.android.material.textview.MaterialTextView;

import glip.gg.R;

/**
 * Binds a header, a close button and a music list under a LinearLayout root, with no bound
 * expressions.
 */
public final class MusicListBinding extends GameNameCardBinding {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.IdResources.header_text_view, 1);
        sViewsWithIds.put(R.IdResources.close_button, 2);
        sViewsWithIds.put(R.IdResources.music_recycler, 3);
    }

    public MusicListBinding(m5.c_2 bindingComponent, View root) {
        // 4 is root slot 0 plus three ids.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 4, null, SPARSE_INDEXES);
        // The close button (slot 2) goes before the header (slot 1), then the list (slot 3).
        super(bindingComponent, root, (ImageView) bindings[2], (MaterialTextView) bindings[1], (RecyclerView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }
}
