/*
 * Data-binding class for the editor's layer navigation layout. The public constructor asks
 * mapBindings to collect the six tagged TextViews into slots 1 to 6 of a seven-slot array. The
 * private constructor reads them, tags the root with this binding, and marks it dirty. mDirtyFlags
 * is the only mutable state. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it, all under the binding's own lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import glip.gg.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layer_navigation, as the data binding mapper builds it from the root tagged
 * "layout/layer_navigation_0": the editor's layer navigation buttons. The layout binds no variables, so there is
 * nothing to execute.
 */
public final class LayerNavigationBinding extends ViewDataBinding {
    /**
     * It starts at -1 (all bits set), so the binding reports pending work from construction on.
     * invalidateAll narrows it to 1 and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView musicButton;
    @NonNull
    public final TextView sfxButton;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView mainButton;

    /**
     * Maps each view id to its slot in the array that mapBindings fills. The slot numbers must
     * match the indexes read in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.music_button, 3);
        sViewsWithIds.put(R.id.sfx_button, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
        sViewsWithIds.put(R.id.main_button, 6);
    }

    public LayerNavigationBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 7 covers the highest slot used, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayerNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 means no observable fields are tracked, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.backButton = (TextView) bindings[1];
        this.closeButton = (TextView) bindings[2];
        this.musicButton = (TextView) bindings[3];
        this.sfxButton = (TextView) bindings[4];
        this.deleteButton = (TextView) bindings[5];
        this.mainButton = (TextView) bindings[6];
        // The layout tag used for mapping is cleared first, then setRootTag stores this binding on
        // the root so it can be looked up from the view later.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind. The rebind only clears the flag, since no
        // variables are bound.
        invalidateAll();
    }

    @NonNull
    public static LayerNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layer_navigation, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole binding step. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
