/*
 * Binds a layout with a close ImageButton and an included settings layout to a
 * RecorderSettingsViewModel. The constructor maps three view slots, adopts the included binding as
 * a child and calls invalidateAll(), so the first pass installs the click callback and hands the
 * view model down. Pending work is kept as bits in mDirtyFlags under this object's lock: setters
 * and invalidation set bits and request a rebind, and executeBindings() takes and clears them
 * together. onClick selects the back_btn tab on the view model.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import callback.ClickListener;
import app.ui.publish.RecorderSettingsViewModel;

import glip.gg.R;

public final class BraleVexSettingPrefBinding extends ImageButtonBinding implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    /**
     * Starts with all bits set; the constructor's invalidateAll() replaces it with 4 before any
     * binding pass.
     */
    public long mDirtyFlags = -1L;
    public final ClickListener mCallback;

    static {
        // the settings layout is included at index 2 of the root
        String[] layoutNames = {"live_clip_settting_pref_layout"};
        int[] indexes = {2};
        int[] layoutIds = {R.layout.live_clip_settting_pref_layout};
        INCLUDES.layouts[0] = layoutNames;
        INCLUDES.indexes[0] = indexes;
        INCLUDES.layoutIds[0] = layoutIds;
    }

    public BraleVexSettingPrefBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the LinearLayout root, 1 is the close button and 2 is the included
        // settings binding that INCLUDES places.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private BraleVexSettingPrefBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[1], (SettingsBinding2) bindings[2]);
        closeButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ViewDataBinding settingsBinding = this.settingsLayout;
        if (settingsBinding != null) {
            setContainedBinding(settingsBinding);
        }
        // Stores this binding on the root view so DataBindingUtil lookups on that view return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int _idClose) {
        // localize variables for thread safety
        final RecorderSettingsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The click id is not read; with no view model set, a click does nothing.
            viewModel.setSelectedTab(R.id.back_btn);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits under one lock keeps any bit set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecorderSettingsViewModel viewModel = this.viewModel;
        // 0x4: full rebind, 0x2: view model changed
        if ((dirtyFlags & 0x4L) != 0) {
            closeButton.setOnClickListener(mCallback);
        }
        // Example: after setViewModel alone the flags are 2, so 2 & 4 is 0 and the listener is
        // left alone, while 2 & 6 is 2 and the view model is passed down; after invalidateAll the
        // flags are 4 and both steps run.
        if ((dirtyFlags & 0x6L) != 0) {
            settingsLayout.setViewModel(viewModel);
        }
        // The included binding's own pending work runs on every pass, even when no bit here was
        // set.
        executeBindingsOn(settingsLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (settingsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces pending bits rather than adding to them. 4 matches both checks in executeBindings().
            mDirtyFlags = 4L;
        }
        // The included layout is invalidated too, so a full rebind reaches its views as well.
        settingsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the included settings binding, is observed here.
        if (localFieldId != 0) {
            return false;
        }
        SettingsBinding2 settingsBinding = (SettingsBinding2) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        settingsLayout.setLifecycleOwner(owner);
    }

    @Override
    public final void setViewModel(RecorderSettingsViewModel newId) {
        this.viewModel = newId;
        synchronized (this) {
            // Bit 2 makes the next pass hand the new view model to the included layout.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the view model's id, as setViewModel reports it to notifyPropertyChanged.
        if (variableId == 3) {
            setViewModel((RecorderSettingsViewModel) variable);
            return true;
        }
        return false;
    }
}
