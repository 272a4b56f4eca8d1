/*
 * Concrete data binding for a comment row layout that declares no variables, so its binding cycle
 * tracks a single dirty flag. The constructor fills a seven-slot array from the inflated tree
 * using the ids in sViewsWithIds. It then hands the comment background and root to
 * DataBindingBase, tags the root with this binding and requests a first rebind. executeBindings
 * then only clears the flag, because there is no data to push to the views.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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

public final class CommentItemBinding extends DataBindingBase {

    /**
     * Starts with every bit set (-1), so the binding reports pending work from construction until
     * the first executeBindings.
     */
    public long mDirtyFlags = -1;

    /**
     * Maps layout view ids to their slot in the array that mapBindings fills. Slot 0 is the root,
     * so the highest index, 6, gives the array size of 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_profile, 1);
        sViewsWithIds.put(R.id.barrier, 2);
        sViewsWithIds.put(R.id.comment_background, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_comment, 5);
        sViewsWithIds.put(R.id.guidelineStart, 6);
    }

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 must stay one more than the largest index in sViewsWithIds so that every slot from
        // 0 to 6 exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the comment_background view and bindings[0] is the root. The casts throw
        // ClassCastException if the layout uses other view types there.
        super(bindingComponent, root, (FrameLayout) bindings[3], (ConstraintLayout) bindings[0]);
        final androidx.constraintlayout.widget.Barrier barrier = (Barrier) bindings[2];
        final androidx.constraintlayout.widget.Guideline guidelineStart = (Guideline) bindings[6];
        final AvatarView ivProfile = (AvatarView) bindings[1];
        final SocialTextView tvComment = (SocialTextView) bindings[5];
        final TextView tvUserName = (TextView) bindings[4];
        ((ConstraintLayout) this.rootLayout).setTag(null);
        // Storing this binding under the library's dataBinding tag key is how
        // DataBindingUtil.getBinding finds it later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty, and requestRebind then schedules
            // executeBindings on the next frame.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only zero means idle; the initial -1 and the 1 set by invalidateAll both report
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to set on the views, so clearing the flag is the
            // whole bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever treated as needing a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
