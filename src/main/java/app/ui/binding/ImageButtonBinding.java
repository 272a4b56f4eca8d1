package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import app.ui.publish.RecorderSettingsViewModel;

/**
 * viewModel is not final and is set only through setViewModel. settingsLayout is a nested binding,
 * not a view.
 */
public abstract class ImageButtonBinding extends databinding.BindingUtils {
    public static final int NONE;
    public RecorderSettingsViewModel viewModel;
    public final ImageButton closeButton;
    public final SettingsBinding2 settingsLayout;

    static {
        NONE = 0;
    }

    public ImageButtonBinding(Object obj, View view, ImageButton closeButton, SettingsBinding2 settingsLayout) {
        super(1, view, obj);
        this.closeButton = closeButton;
        this.settingsLayout = settingsLayout;
    }

    public abstract void setViewModel(RecorderSettingsViewModel viewModel);
}
