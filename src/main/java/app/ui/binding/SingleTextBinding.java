/*
 * Concrete binding for a layout whose root is its only view. That TextView fills the single slot
 * and becomes title, then the binding stores itself on the root and marks itself dirty. The layout
 * has no variables, so executeBindings only clears the flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import databinding.BindingUtils;

@SuppressWarnings("unchecked")
public final class SingleTextBinding extends SingleTextBaseBinding {

    public long mDirtyFlags = -1L;

    public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, so only the root is collected, at index 0.
        this(bindingComponent, root, BindingUtils.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[0]
        );
        // title and the root are the same view here, so this clears the root's plain tag before
        // the binding is stored under its own key.
        this.title.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
