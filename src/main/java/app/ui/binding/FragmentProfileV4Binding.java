/*
 * Plain holder for the profile screen's twenty-one views: mostly LinearLayout rows named as
 * buttons, divider Views, a LanguageSelectorView, and title and sign-in texts. The constructor
 * stores each argument as given, with no lookups or null checks, and getRoot returns the root
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import tv.heyo.app.widget.LanguageSelectorView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentProfileV4Binding {
  public final LinearLayout root;

  public final AppCompatImageView btnBack;

  public final LinearLayout btnExperimental;

  /**
   * Like editDivider, shareDivider and switchProfileDivider, this is a plain View, so a view of
   * any type can fill it.
   */
  public final View btnExperimentalDivider;

  public final LinearLayout btnFaq;

  public final LinearLayout btnJoinDiscord;

  public final LinearLayout btnLogout;

  public final LinearLayout btnQrCode;

  public final LinearLayout btnShare;

  public final LinearLayout btnSupportChat;

  public final LinearLayout btnSwitchProfile;

  public final View editDivider;

  public final LinearLayout gliphouse;

  public final LinearLayout gliptwitter;

  public final LanguageSelectorView languageSelector;

  public final View shareDivider;

  public final TextView signIn;

  public final View switchProfileDivider;

  public final AppCompatTextView switchProfileText;

  public final AppCompatTextView tvUserTitle;

  public final FrameLayout userInfoContainer;

  /**
   * Of the twenty-one parameters, eleven are LinearLayout and four are View, so only argument
   * order ties each view to its field; swapping two of the same type still compiles.
   */
  public FragmentProfileV4Binding(LinearLayout rootView, AppCompatImageView btnBack, LinearLayout btnExperimental, View btnExperimentalDivider, LinearLayout btnFaq, LinearLayout btnJoinDiscord, LinearLayout btnLogout, LinearLayout btnQrCode, LinearLayout btnShare, LinearLayout btnSupportChat, LinearLayout btnSwitchProfile, View editDivider, LinearLayout gliphouse, LinearLayout gliptwitter, LanguageSelectorView languageSelector, View shareDivider, TextView signIn, View switchProfileDivider, AppCompatTextView switchProfileText, AppCompatTextView tvUserTitle, FrameLayout userInfoContainer) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnExperimental = btnExperimental;
    this.btnExperimentalDivider = btnExperimentalDivider;
    this.btnFaq = btnFaq;
    this.btnJoinDiscord = btnJoinDiscord;
    this.btnLogout = btnLogout;
    this.btnQrCode = btnQrCode;
    this.btnShare = btnShare;
    this.btnSupportChat = btnSupportChat;
    this.btnSwitchProfile = btnSwitchProfile;
    this.editDivider = editDivider;
    this.gliphouse = gliphouse;
    this.gliptwitter = gliptwitter;
    this.languageSelector = languageSelector;
    this.shareDivider = shareDivider;
    this.signIn = signIn;
    this.switchProfileDivider = switchProfileDivider;
    this.switchProfileText = switchProfileText;
    this.tvUserTitle = tvUserTitle;
    this.userInfoContainer = userInfoContainer;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
