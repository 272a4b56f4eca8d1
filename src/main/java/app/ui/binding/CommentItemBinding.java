package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.binding.DataBindingBase;

import com.cyderen.base.widget.socialedit.SocialTextView;

import glip.gg.R;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Binding for a comment row. It has no bound expressions, so it only tracks whether an initial
 * pass is pending.
 */
public final class CommentItemBinding extends DataBindingBase {

    public long mDirtyFlags = -1;

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root ConstraintLayout, so ids
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.iv_user_profile, 1);
        sViewsWithIds.put(R.id_2.barrier, 2);
        sViewsWithIds.put(R.id_2.comment_background, 3);
        sViewsWithIds.put(R.id_2.tv_user_name, 4);
        sViewsWithIds.put(R.id_2.tv_comment, 5);
        sViewsWithIds.put(R.id_2.guidelineStart, 6);
    }

    public CommentItemBinding(m5.c_2 bindingComponent, View root) {
        // 7 covers slot 0 plus the six mapped ids, 1 to 6.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CommentItemBinding(m5.c_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[3], (ConstraintLayout) bindings[0]);
        final androidx.constraintlayout.widget.Barrier barrier = (Barrier) bindings[2];
        final androidx.constraintlayout.widget.Guideline guidelineStart = (Guideline) bindings[6];
        final AvatarView ivProfile = (AvatarView) bindings[1];
        final SocialTextView tvComment = (SocialTextView) bindings[5];
        final TextView tvUserName = (TextView) bindings[4];
        ((ConstraintLayout) this.rootLayout).setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        // Called last, after the root tag is set, so the pending flag is raised only on a fully
        // built binding.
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
        // Nothing to bind, so a pass only clears the flags.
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
