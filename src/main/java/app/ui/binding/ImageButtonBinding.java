/*
 * Holds the close button and the nested settings binding of the live clip settings screen, plus
 * the RecorderSettingsViewModel that a concrete subclass receives through setViewModel. Both
 * inflate overloads go through DataBindingUtil. The single-argument one passes no parent and no
 * attachment, so its root gets no layout parameters from a parent.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;

import app.ui.publish.RecorderSettingsViewModel;

import glip.gg.R;

public abstract class ImageButtonBinding extends ViewDataBinding {
    public static final int NONE;
    public RecorderSettingsViewModel viewModel;
    public final ImageButton closeButton;
    public final SettingsBinding2 settingsLayout;

    static {
        NONE = 0;
    }

    public ImageButtonBinding(Object obj, View view, ImageButton closeButton, SettingsBinding2 settingsLayout) {
        // One observed field is declared to ViewDataBinding, unlike the bindings here that pass 0.
        super(obj, view, 1);
        this.closeButton = closeButton;
        this.settingsLayout = settingsLayout;
    }

    public abstract void setViewModel(RecorderSettingsViewModel viewModel);

    public static ImageButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_live_clip_settings, parent, attachToParent);
    }

    public static ImageButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
