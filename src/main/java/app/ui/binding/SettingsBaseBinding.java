/*
 * Abstract data binding for a recorder settings form: a container, two rows, two radio groups,
 * three switches and a label, plus a RecorderSettingsViewModel field. The constructor only stores
 * the views. setViewModel is left to the concrete subclass, which decides how a model reaches the
 * views.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.publish.RecorderSettingsViewModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  /**
   * Views are stored in final fields; the model field is the only mutable one.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final SwitchCompat quaternarySwitch;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final SwitchCompat secondarySwitch;

  @NonNull
  public final SwitchCompat tertiarySwitch;

  @NonNull
  public final AppCompatTextView optionLabel;

  /**
   * Not final and never assigned by the constructor, so it holds null until something stores a
   * model in it.
   */
  @Nullable
  public RecorderSettingsViewModel viewModel;

  /**
   * Parameter order differs from field order: optionLabel comes third and optionGroup ninth. Callers
   * match by position.
   */
  public SettingsBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull LinearLayout container, @NonNull RadioGroup modeGroup,
      @NonNull AppCompatTextView optionLabel, @NonNull SwitchCompat quaternarySwitch,
      @NonNull LinearLayout row1, @NonNull SwitchCompat secondarySwitch,
      @NonNull LinearLayout row2, @NonNull RadioGroup optionGroup,
      @NonNull SwitchCompat tertiarySwitch) {
    // Passes 5 where the other base classes pass 0. The value goes straight to the ViewDataBinding
    // constructor.
    super(_bindingComponent, _root, 5);
    // Each parameter is assigned to the field of the same name, so the unusual parameter order
    // does not shift values between fields.
    this.container = container;
    this.modeGroup = modeGroup;
    this.optionGroup = optionGroup;
    this.quaternarySwitch = quaternarySwitch;
    this.row1 = row1;
    this.row2 = row2;
    this.secondarySwitch = secondarySwitch;
    this.tertiarySwitch = tertiarySwitch;
    this.optionLabel = optionLabel;
  }

  /**
   * Accepts null, so an implementation must handle having no model.
   */
  public abstract void setViewModel(@Nullable RecorderSettingsViewModel viewModel);
}
