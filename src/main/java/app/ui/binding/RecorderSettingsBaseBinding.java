package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import glip.gg.R;

import app.ui.publish.RecorderSettingsViewModel;

/**
 * Base of the recorder settings screen bindings: back and capture buttons, the included settings
 * layout and the view model they share.
 */
public abstract class RecorderSettingsBaseBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final AppCompatButton captureButton;
    public final SettingsBaseBinding settingsBinding;

    protected RecorderSettingsViewModel viewModel;

    protected RecorderSettingsBaseBinding(Object bindingComponent, View root, ImageButton backButton,
            AppCompatButton captureButton, SettingsBaseBinding settingsBinding) {
        super(bindingComponent, root, 1);
        this.backButton = backButton;
        this.captureButton = captureButton;
        this.settingsBinding = settingsBinding;
    }

    public abstract void setViewModel(RecorderSettingsViewModel viewModel);

    public RecorderSettingsViewModel getViewModel() {
        return viewModel;
    }

    /** The capture button, under the name RecorderSettingsFragment gives it. */
    public AppCompatButton getStartRecorderButton() {
        return captureButton;
    }

    /** Inflates fragment_recorder_settings; DataBinderMapperImpl picks the portrait or landscape binding. */
    public static RecorderSettingsBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recorder_settings, parent, attachToParent);
    }
}
