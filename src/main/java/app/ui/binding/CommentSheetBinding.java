/*
 * Concrete data binding for the post interaction sheet. The constructor maps the root and six
 * tagged views into slots and passes five of them to CommentSheetBaseBinding. It casts the toolbar
 * and the login fragment container to check their types, then stores itself on the root and marks
 * itself dirty. The layout has no variables, so the dirty-flag methods only set and clear one
 * flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import databinding.BindingUtils;

import glip.gg.R;

@SuppressWarnings("unchecked")
public final class CommentSheetBinding extends CommentSheetBaseBinding {

    /**
     * Slot numbers for the six child ids; slot 0 is the root and is not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_toolbar, 1);
        sViewsWithIds.put(R.id.tvLikesCount, 2);
        sViewsWithIds.put(R.id.tvCommentsCount, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.login_fragment, 6);
    }
    public long mDirtyFlags = -1L;

    public CommentSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, BindingUtils.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CommentSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view itself, is passed as leftContainer, so that field and the root are
        // one and the same view.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        // Type-checks the views that the base class does not keep
        ConstraintLayout commentToolbar = (ConstraintLayout) bindings[1];
        FragmentContainerView loginFragment = (FragmentContainerView) bindings[6];
        // Because leftContainer is the root, this clears the root's plain tag before the binding
        // is stored under its own tag key on the next line.
        this.leftContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
