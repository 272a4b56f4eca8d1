package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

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
}
