/*
 * Holds settings-screen views in one of two arrangements, one per constructor. Most fields are
 * typed View or TextView so that both sets of widget kinds fit. The caller passes every view in
 * already found. The top view is read through the root field, since this class has no getRoot().
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {
  /**
   * root is a SwitchCompat in the first form and a ConstraintLayout in the second, so it is typed
   * View.
   */
  @NonNull
  public final View root;

  @NonNull
  public final View badge;

  @NonNull
  public final View container;

  /**
   * divider, footer and hint are typed TextView because each form passes a TextView subclass:
   * switches or radio buttons in the first form, and edit or text views in the second.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View input;

  /**
   * label is a LinearLayout in both forms, the only field whose declared kind does not widen.
   */
  @NonNull
  public final LinearLayout label;

  @NonNull
  public final View note;

  @NonNull
  public final TextView secondInput;

  @NonNull
  public final View section;

  @NonNull
  public final View switchNotify;

  /**
   * In this form every argument is a switch, radio control, layout or text view, and none is a
   * ConstraintLayout, so readers must not assume a container root.
   */
  public SettingsBinding(@NonNull SwitchCompat root, @NonNull SwitchCompat badge,
      @NonNull RelativeLayout container, @NonNull SwitchCompat divider,
      @NonNull AppCompatRadioButton footer, @NonNull AppCompatRadioButton hint,
      @NonNull RadioGroup input, @NonNull LinearLayout label, @NonNull LinearLayout note,
      @NonNull TextView secondInput, @NonNull TextView section, @NonNull TextView switchNotify) {
    this.root = root;
    this.badge = badge;
    this.container = container;
    this.divider = divider;
    this.footer = footer;
    this.hint = hint;
    this.input = input;
    this.label = label;
    this.note = note;
    this.secondInput = secondInput;
    this.section = section;
    this.switchNotify = switchNotify;
  }

  /**
   * In this form container is an ImageView, badge a ConstraintLayout and switchNotify a plain
   * View, so casts of those fields must match this constructor.
   */
  public SettingsBinding(@NonNull ConstraintLayout root, @NonNull ImageView container,
      @NonNull TextView secondInput, @NonNull EditText divider, @NonNull AppCompatTextView hint,
      @NonNull FrameLayout section, @NonNull View switchNotify, @NonNull AppCompatTextView input,
      @NonNull LinearLayout label, @NonNull AppCompatTextView note, @NonNull ConstraintLayout badge,
      @NonNull EditText footer) {
    this.root = root;
    this.container = container;
    this.secondInput = secondInput;
    this.divider = divider;
    this.hint = hint;
    this.section = section;
    this.switchNotify = switchNotify;
    this.input = input;
    this.label = label;
    this.note = note;
    this.badge = badge;
    this.footer = footer;
  }

}
