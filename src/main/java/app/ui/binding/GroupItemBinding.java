/*
 * Concrete binding for a group list row: mapBindings collects seven id-mapped views plus slot 0,
 * and the constructor passes them to AvatarProfileBinding in its parameter order rather than index
 * order. The layout has no variables, so executeBindings() only clears the dirty flags that
 * invalidateAll() sets.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

import xyz.schwaab.avvylib.AvatarView;

public final class GroupItemBinding extends AvatarProfileBinding {

    /**
     * Seven ids in slots 1 to 7; with slot 0 that makes the array size of 8 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction even before
     * invalidateAll() sets 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ivGroupImage, 1);
        sViewsWithIds.put(R.id.tvGroupTitle, 2);
        sViewsWithIds.put(R.id.tvGroupSubTitle, 3);
        sViewsWithIds.put(R.id.playingStatus, 4);
        sViewsWithIds.put(R.id.tvActiveLivestream, 5);
        sViewsWithIds.put(R.id.tvActiveMention, 6);
        sViewsWithIds.put(R.id.tvUnreadCount, 7);
    }

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private GroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is slot 1 (ivGroupImage, the AvatarView), then slots 4, 5, 6, 3, 2 and 7;
        // reordering these casts would hand views to the wrong superclass parameters.
        super(bindingComponent, root
                , (AvatarView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stored under the data-binding tag so the binding can be found from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This binding marks itself dirty with 0x2 rather than 0x1. hasPendingBindings() reports true for any
            // nonzero value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no observed fields were registered.
        return false;
    }

    @Override
    public final void refreshBindings() {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
