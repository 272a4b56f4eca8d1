package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

/**
 * Binding for the hashtag search layout; it binds no expressions and only tracks a pending initial
 * pass.
 */
public final class HashtagSearchBinding extends HashtagSearchBaseBinding {

    public long mDirtyFlags = -1;

    /**
     * Slot 0 is the root ConstraintLayout and ids take slots 1 to 5; each slot must match its cast
     * in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.hashtag_label, 1);
        sViewsWithIds.put(R.id_2.hashtag_sub_title, 2);
        sViewsWithIds.put(R.id_2.iv_forward_arrow, 3);
        sViewsWithIds.put(R.id_2.group_hashtag_header, 4);
        sViewsWithIds.put(R.id_2.rv_hashtag_search, 5);
    }

    public HashtagSearchBinding(m5.c_2 bindingComponent, View root) {
        // 6 is slot 0 plus the five mapped ids.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HashtagSearchBinding(m5.c_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not slot order: 3, 1, 2, 4, 5.
        super(root, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2],
                (androidx.constraintlayout.widget.Group) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[5], bindingComponent);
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
