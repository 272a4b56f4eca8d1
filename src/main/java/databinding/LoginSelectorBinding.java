/*
 * Collects a ConstraintLayout and seven views of a login chooser screen, among them a
 * LanguageSelectorView and a LoginSlideWidget, in final fields the constructor sets once.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.ui.login.widget.LoginSlideWidget;
import tv.heyo.app.widget.LanguageSelectorView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class LoginSelectorBinding {
  /**
   * Serves as the root here: the class has no getRoot, so callers read this field directly.
   */
  public final ConstraintLayout rootLayout;

  public final LinearLayout googleLogin;

  public final AppCompatTextView skipButton;

  public final AppCompatTextView termsSubtitle;

  public final LanguageSelectorView languageSelector;

  public final LoginSlideWidget loginWidget;

  public final TextView phoneLogin;

  public final AppCompatTextView slideLabel;

  /**
   * Copies each argument into its field with no null check; the first parameter becomes
   * rootLayout.
   */
  public LoginSelectorBinding(ConstraintLayout rootLayout, LinearLayout googleLogin, AppCompatTextView skipButton, AppCompatTextView termsSubtitle, LanguageSelectorView languageSelector, LoginSlideWidget loginWidget, TextView phoneLogin, AppCompatTextView slideLabel) {
    this.rootLayout = rootLayout;
    this.googleLogin = googleLogin;
    this.skipButton = skipButton;
    this.termsSubtitle = termsSubtitle;
    this.languageSelector = languageSelector;
    this.loginWidget = loginWidget;
    this.phoneLogin = phoneLogin;
    this.slideLabel = slideLabel;
  }

}
