/*
 * Binding for a recorder settings screen with a back button, a capture button and an included
 * recorder_settting_pref_layout, whose binding becomes settingsBinding. Clicks go through two
 * ClickListener objects that call onClick with a source id, which tells the view model which tab
 * to select. Dirty bits record what executeBindings must redo: 4 wires the click listeners, 2 or 4
 * passes the view model to the included binding, and every pass ends by running the included
 * binding's own pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also forward
 * to the included binding, so both stay in step.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.publish.RecorderSettingsViewModel;

import callback.ClickListener;

import glip.gg.R;

public final class RecorderSettingsAltBinding extends RecorderSettingsBaseBinding implements ClickListener.ClickCallback {
    /**
     * Size 4 matches the bindings array. Entry 0 says the view in slot 0 contains one include,
     * recorder_settting_pref_layout, whose binding goes into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * -1 sets every bit; the constructor's invalidateAll narrows it to 4.
     */
    public long mDirtyFlags = -1L;
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;

    static {
        sIncludes.layouts[0] = new String[]{"recorder_settting_pref_layout"};
        sIncludes.indexes[0] = new int[]{3};
        sIncludes.layoutIds[0] = new int[]{R.layout.recorder_settting_pref_layout};
    }

    public RecorderSettingsAltBinding(DataBindingComponent bindingComponent, View root) {
        // No id table is passed, so the four slots are filled only from the layout's binding tags
        // and the include table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private RecorderSettingsAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[1], (AppCompatButton) bindings[2], (SettingsBaseBinding) bindings[3]);
        this.backButton.setTag((Object)null);
        this.captureButton.setTag((Object)null);
        ((LinearLayout)bindings[0]).setTag((Object)null);
        // the included settings layout reports its changes to this binding
        ViewDataBinding settingsBinding = this.settingsBinding;
        if (settingsBinding != null) {
            setContainedBinding(settingsBinding);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // mCallback1 carries source id 2 and is later put on the capture button; mCallback2
        // carries id 1 and goes on the back button.
        this.mCallback1 = new ClickListener(this, 2);
        this.mCallback2 = new ClickListener(this, 1);
        // This runs after both callbacks exist, because the bind it schedules installs them as
        // click listeners.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, so earlier flags are dropped. 4 alone still triggers
            // both the listener step and the view-model step in executeBindings(), since mask 6 contains 4.
            this.mDirtyFlags = 4L;
        }

        // The included binding is reset too, because hasPendingBindings() also reports its pending state.
        this.settingsBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if either binding has work. For example, flags of 0 here while the include is
        // still dirty returns true.
        return this.settingsBinding.hasPendingBindings();
    }

    @Override
    public final void setViewModel(RecorderSettingsViewModel viewModel) {
        // The field is written before the flag, so the bind scheduled below reads this value.
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 2 makes the next executeBindings() hand the view model to the included binding (mask 6
            // contains 2).
            this.mDirtyFlags |= 2L;
        }

        // Notifies this binding's property observers, then requestRebind schedules the pass that
        // uses flag 2.
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            // Field id 0 on local field 0 sets bit 1 and returns true, which tells the library a
            // rebind is needed; any other id returns false.
            if (fieldId == 0) {
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            } else {
                return false;
            }
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during the bind
            // set new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The view model may be null; it is then passed on as null to the included binding.
        RecorderSettingsViewModel viewModel = this.viewModel;
        // flag 4: initial bind; flags 2 and 4: view model set
        if ((dirtyFlags & 4L) != 0L) {
            this.backButton.setOnClickListener(this.mCallback2);
            this.captureButton.setOnClickListener(this.mCallback1);
        }

        // Example: after setViewModel alone the flags are 2, so 2 & 4 is 0 and the listeners are
        // left as they are, while 2 & 6 is 2 and the view model is passed on.
        if ((dirtyFlags & 6L) != 0L) {
            this.settingsBinding.setViewModel(viewModel);
        }

        // Runs the included binding's pending work in the same pass, after it has received the
        // view model.
        executeBindingsOn(this.settingsBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        this.settingsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId) {
        RecorderSettingsViewModel viewModel;
        // Source 1 comes from the back button and source 2 from the capture button. With no view
        // model a click does nothing, and any other id is ignored.
        switch(sourceId) {
        case 1:
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.setSelectedTab(R.id.back_btn);
            }
            break;
        case 2:
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.setSelectedTab(R.id.button_start_capture);
            }
        }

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
