/*
 * Bundles a LinearLayout root with sixteen other views of a chooser screen in public final fields;
 * most of them are LinearLayout containers and AppCompatTextView labels. Only the constructor
 * writes these fields, so the set of views stays fixed for the object's life, and getRoot returns
 * the root passed in as rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GlippingChooserBinding {
  public final LinearLayout root;

  public final ImageView btnAddShortcut;

  public final AppCompatTextView btnRecentGlips;

  public final LinearLayout btxLayout;

  public final AppCompatTextView btxLayoutText;

  public final LinearLayout createAiAvatar;

  public final LinearLayout feedPostLayout;

  /**
   * Typed as plain View, so only generic View operations such as visibility or background are
   * available without a cast.
   */
  public final View indicator1;

  public final AppCompatTextView info;

  public final LinearLayout premiumLayout;

  public final AppCompatTextView status;

  public final AppCompatTextView subTitle;

  public final AppCompatTextView title;

  /**
   * Declared as TextView rather than AppCompatTextView like the other labels, so only TextView
   * methods are reachable through it.
   */
  public final TextView tvAdminOptions;

  public final LinearLayout viewMobileGlipping;

  public final LinearLayout viewMontage;

  public final LinearLayout viewStream;

  /**
   * Copies each argument into its field with no null check. The arguments must follow this
   * signature's order exactly, because several neighbours share a type and a swapped pair would
   * still compile.
   */
  public GlippingChooserBinding(LinearLayout rootView, ImageView btnAddShortcut, AppCompatTextView btnRecentGlips, LinearLayout btxLayout, AppCompatTextView btxLayoutText, LinearLayout createAiAvatar, LinearLayout feedPostLayout, View indicator1, AppCompatTextView info, LinearLayout premiumLayout, AppCompatTextView status, AppCompatTextView subTitle, AppCompatTextView title, TextView tvAdminOptions, LinearLayout viewMobileGlipping, LinearLayout viewMontage, LinearLayout viewStream) {
    this.root = rootView;
    this.btnAddShortcut = btnAddShortcut;
    this.btnRecentGlips = btnRecentGlips;
    this.btxLayout = btxLayout;
    this.btxLayoutText = btxLayoutText;
    this.createAiAvatar = createAiAvatar;
    this.feedPostLayout = feedPostLayout;
    this.indicator1 = indicator1;
    this.info = info;
    this.premiumLayout = premiumLayout;
    this.status = status;
    this.subTitle = subTitle;
    this.title = title;
    this.tvAdminOptions = tvAdminOptions;
    this.viewMobileGlipping = viewMobileGlipping;
    this.viewMontage = viewMontage;
    this.viewStream = viewStream;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
