package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import glip.gg.R;

/**
 * Binds a profile image, a name, details and a follow button under a ConstraintLayout root, with
 * no bound expressions.
 */
public final class UserProfileItemBinding extends UserItemBindingBase {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.IdResources.iv_user_profile, 1);
        sViewsWithIds.put(R.IdResources.tv_user_name, 2);
        sViewsWithIds.put(R.IdResources.tv_user_details, 3);
        sViewsWithIds.put(R.IdResources.follow_btn, 4);
    }

    public UserProfileItemBinding(m5.c_2 bindingComponent, View root) {
        // 5 is root slot 0 plus four ids.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 5, null, SPARSE_INDEXES);
        // The slots reach the base out of order. follow_btn (4) fills cardBackground, the image
        // (1) fills foilImage, details (3) fill chevron2 and the name (2) fills chevron.
        super(bindingComponent, root, (MaterialTextView) bindings[4], (CircleImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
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
            // The only flag. h() clears it.
            mDirtyFlags = 1L;
        }
        t();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
