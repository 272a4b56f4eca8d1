package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

public final class HashtagBookmarkBinding extends BookmarkItemBaseBinding {

    public long mDirtyFlags = -1;

    /**
     * Slot 0 is the root ConstraintLayout, 1 the hashtag label and 2 the bookmark icon.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.hashtag_label, 1);
        sViewsWithIds.put(R.id_2.bookmark_icon, 2);
    }

    public HashtagBookmarkBinding(m5.c_2 bindingComponent, View root) {
        // 3 is slot 0 plus the two mapped ids.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HashtagBookmarkBinding(m5.c_2 bindingComponent, View root, Object[] bindings) {
        // The icon (slot 2) goes first to match BookmarkItemBaseBinding's parameter order.
        super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void o() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        t();
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // No observed fields, so no change ever marks this binding dirty.
        return false;
    }

}
