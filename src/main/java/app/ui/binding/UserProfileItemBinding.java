/*
 * Binds a user row under a ConstraintLayout root, passing its profile image, name, details and
 * follow button to the base in the base's parameter order. The layout declares no variables, so
 * one dirty bit, set by invalidateAll() and cleared by executeBindings(), is the only state.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import glip.gg.R;

public final class UserProfileItemBinding extends UserItemBindingBase {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.id.iv_user_profile, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_user_details, 3);
        sViewsWithIds.put(R.id.follow_btn, 4);
    }

    public UserProfileItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then iv_user_profile at 1, tv_user_name at 2, tv_user_details
        // at 3 and follow_btn at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, SPARSE_INDEXES));
    }

    private UserProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the base: slot 4 (follow_btn) becomes followButton, slot 1
        // (iv_user_profile) becomes profileImage, slot 3 (tv_user_details) becomes detailsView and
        // slot 2 (tv_user_name) becomes nameView, and each view is also stored under its second
        // base name.
        super(bindingComponent, root, (MaterialTextView) bindings[4], (CircleImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No variables to apply, so a pass only clears the bit.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The only flag. executeBindings() clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so only invalidateAll() marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
