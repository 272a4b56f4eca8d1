package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.publish.RecorderSettingsViewModel;

/**
 * Holds the recorder settings toggles. viewModel is not final and changes only through
 * setViewModel.
 */
public abstract class SettingsBinding2 extends databinding.BindingUtils {
    public RecorderSettingsViewModel viewModel;
    public final SwitchCompat toggleFirst;
    public final SwitchCompat toggleSecond;
    public final SwitchCompat toggleThird;
    public final RadioGroup optionGroup;
    public final SwitchCompat toggleFourth;

    public SettingsBinding2(Object obj, View view, SwitchCompat toggleFirst,
                            SwitchCompat toggleSecond, SwitchCompat toggleThird, RadioGroup optionGroup,
                            SwitchCompat toggleFourth) {
        // Passes 2 as the first superclass argument, where the other bindings here pass 0 or 1.
        super(2, view, obj);
        this.toggleFirst = toggleFirst;
        this.toggleSecond = toggleSecond;
        this.toggleThird = toggleThird;
        this.optionGroup = optionGroup;
        this.toggleFourth = toggleFourth;
    }

    /**
     * Subclasses store the model and decide how the toggles follow it.
     */
    public abstract void setViewModel(RecorderSettingsViewModel viewModel);
}
