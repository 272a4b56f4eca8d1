/*
 * Builds the comment row's binding from an inflated view. The static table gives each child view
 * ID a slot, mapBindings fills a six-slot array from it, and the private constructor casts the
 * slots into the base class fields, reading slot 0 as the root layout since no ID maps there. The
 * remaining methods share one lock-guarded dirty flag that only records whether a rebind is
 * pending; executeBindings clears it without writing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyderen.base.widget.socialedit.SocialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import glip.gg.R;

public final class CommentItemBinding2 extends AbstractCommentItemBinding {
    public static final SparseIntArray viewIdToIndex;
    public long mDirtyFlags;

    static {
        // Slots 1 to 5 must match the casts in the private constructor; for example, tv_comment
        // goes to slot 3, which becomes commentText.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.iv_user_profile, 1);
        viewIdToIndex.put(R.id.tv_user_name, 2);
        viewIdToIndex.put(R.id.tv_comment, 3);
        viewIdToIndex.put(R.id.tv_comment_likes, 4);
        viewIdToIndex.put(R.id.menuBtn, 5);
    }

    public CommentItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 6 is one more than the highest slot in viewIdToIndex, so every mapped view and
        // slot 0 fit.
        this(bindingComponent, root, databinding.BindingUtils.mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }

    private CommentItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CircleImageView) bindings[1],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[0],
                (SocialTextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        // All bits start dirty; invalidateAll at the end then sets the flag to 1, so
        // hasPendingBindings reports true until the first executeBindings.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding tag key lets code that holds only the root
        // view retrieve this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set before requestRebind, so a check made while the rebind is still queued
        // already sees it pending.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Always false: with no observed fields there is nothing whose change needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
