/*
 * Abstract data-binding holder for recorder settings. It keeps an icon and two switches as final
 * fields, plus a RecorderSettingsViewModel listener that a subclass assigns through setListener.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.publish.RecorderSettingsViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding2 extends ViewDataBinding {
    public SettingsBaseBinding2(Object _bindingComponent, View _root
        , AppCompatImageView iconView
        , SwitchCompat toggleFirst
        , SwitchCompat toggleSecond
    ) {
        // Passes 2 as the local field count, so ViewDataBinding keeps two slots for observed
        // fields, unlike the other base bindings here, which pass 0.
        super(_bindingComponent, _root, 2);
        this.iconView = iconView;
        this.toggleFirst = toggleFirst;
        this.toggleSecond = toggleSecond;
    }
    public RecorderSettingsViewModel listener;
    public final AppCompatImageView iconView;
    public final SwitchCompat toggleFirst;
    public final SwitchCompat toggleSecond;
    public static final int includeId = 0;
    public abstract void setListener(@Nullable app.ui.publish.RecorderSettingsViewModel listener);

}
