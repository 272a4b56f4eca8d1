/*
 * Holds eleven views of a section header that the caller passes in already found. It has no
 * lookup, no inflation and no getRoot(). Each argument is stored under the field of the same name,
 * so callers must follow the constructor's parameter order, not the field order.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder of views. It does not extend ViewDataBinding and keeps no dirty state.
 */
public final class SectionHeaderBinding {
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView badge;

  /**
   * Set from the LinearLayout parameter named root; the ConstraintLayout rootView argument is not
   * kept in any field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: container comes second, titleText fourth and root
   * eleventh.
   */
  public SectionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView label, @NonNull TextView titleText, @NonNull LinearLayout actionBar,
      @NonNull LinearLayout footer, @NonNull ImageView icon, @NonNull View divider,
      @NonNull ImageView badge, @NonNull ProgressBar progress, @NonNull LinearLayout root,
      @NonNull TextView subtitleText) {
    // Assigned by name, so the out-of-order parameters still land in their matching fields.
    this.actionBar = actionBar;
    this.container = container;
    this.footer = footer;
    this.icon = icon;
    this.label = label;
    this.divider = divider;
    this.badge = badge;
    this.root = root;
    this.progress = progress;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
