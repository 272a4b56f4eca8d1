/*
 * Abstract data binding for the recorder settings block. It holds the camera overlay, device
 * audio, microphone and shake-to-save switches and the recorder tab group, plus a
 * RecorderSettingsViewModel that a concrete subclass receives through setViewModel.
 * ImageButtonBinding holds one of these as its nested settings layout.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.publish.RecorderSettingsViewModel;

public abstract class SettingsBinding2 extends ViewDataBinding {
    public RecorderSettingsViewModel viewModel;
    public final SwitchCompat cameraOverlaySwitch;
    public final SwitchCompat deviceAudioSwitch;
    public final SwitchCompat microphoneSwitch;
    public final RadioGroup recorderTabGroup;
    public final SwitchCompat shakeSaveSwitch;

    public SettingsBinding2(Object obj, View view, SwitchCompat cameraOverlaySwitch,
                            SwitchCompat deviceAudioSwitch, SwitchCompat microphoneSwitch, RadioGroup recorderTabGroup,
                            SwitchCompat shakeSaveSwitch) {
        // 2 observed fields: the selected tab and the tab lock.
        super(obj, view, 2);
        this.cameraOverlaySwitch = cameraOverlaySwitch;
        this.deviceAudioSwitch = deviceAudioSwitch;
        this.microphoneSwitch = microphoneSwitch;
        this.recorderTabGroup = recorderTabGroup;
        this.shakeSaveSwitch = shakeSaveSwitch;
    }

    public abstract void setViewModel(RecorderSettingsViewModel viewModel);
}
