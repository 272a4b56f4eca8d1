/*
 * Binding of the music picker sheet's close and update buttons, built by the data binding mapper
 * or by inflate. The constructor maps views by id into slots, registers itself on the root and
 * marks itself dirty.
 */
package app.binding;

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
 * Binding of fragment_music_explorer, as the data binding mapper builds it from the root tagged
 * "layout/fragment_music_explorer_0": the music picker sheet's close and update buttons. The layout binds no
 * variables, so there is nothing to execute.
 */
public final class FragmentMusicExplorerBinding extends ViewDataBinding {
    /**
     * Any value other than 0 means a rebind is pending: invalidateAll sets it to 1 and
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final TextView close;
    @NonNull
    public final TextView updateBtn;

    /**
     * Maps each view id to its slot in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.update_btn, 2);
    }

    public FragmentMusicExplorerBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for three slots. Slots 1 and 2 hold the two buttons from sViewsWithIds, and slot 0
        // is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentMusicExplorerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts expect both ids to be TextViews in the layout.
        this.close = (TextView) bindings[1];
        this.updateBtn = (TextView) bindings[2];
        // The root's layout tag is cleared before setRootTag stores this binding on the root, so
        // DataBindingUtil can find it from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentMusicExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Goes through DataBindingUtil, which uses the root's layout tag to choose and construct
        // this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_music_explorer, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which only clears the dirty flag here.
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
        // Returns false so that a caller knows no variable on this layout accepts the value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
