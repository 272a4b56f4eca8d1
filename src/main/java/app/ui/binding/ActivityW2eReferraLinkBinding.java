/*
 * Holds ten views of a form as the caller passes them: three EditTexts, two Buttons, two
 * LinearLayouts and two TextViews under a LinearLayout root. Three more fields alias three of the
 * EditTexts under other names.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ActivityW2eReferraLinkBinding {
  public final LinearLayout root;

  public final Button btnInspectDb;

  public final Button btnSave;

  public final EditText etCompleteBaseUrl;

  public final EditText etCountryCode;

  public final EditText etCryptoHomeUrl;

  public final LinearLayout textInputCompleteUrl;

  public final LinearLayout textInputCountryCode;

  public final TextView tvInspectDbAddress;

  public final TextView txtVersionCode;

  /** The inputs under the names the save click (app/callbacks4/ClickRouter) reads. */
  public final EditText baseApiUrlInput;

  /**
   * The same EditText object as etCryptoHomeUrl, not a copy, so both fields read the same text.
   */
  public final EditText cryptoHomeUrlInput;

  /**
   * The same object as etCountryCode.
   */
  public final EditText countryCodeInput;

  public ActivityW2eReferraLinkBinding(LinearLayout rootView, Button btnInspectDb, Button btnSave, EditText etCompleteBaseUrl, EditText etCountryCode, EditText etCryptoHomeUrl, LinearLayout textInputCompleteUrl, LinearLayout textInputCountryCode, TextView tvInspectDbAddress, TextView txtVersionCode) {
    this.root = rootView;
    this.btnInspectDb = btnInspectDb;
    this.btnSave = btnSave;
    this.etCompleteBaseUrl = etCompleteBaseUrl;
    this.etCountryCode = etCountryCode;
    this.etCryptoHomeUrl = etCryptoHomeUrl;
    this.textInputCompleteUrl = textInputCompleteUrl;
    this.textInputCountryCode = textInputCountryCode;
    this.tvInspectDbAddress = tvInspectDbAddress;
    this.txtVersionCode = txtVersionCode;
    // These three assignments alias inputs that were already stored, so each pair of names always
    // refers to one view and stays in step.
    this.baseApiUrlInput = etCompleteBaseUrl;
    this.cryptoHomeUrlInput = etCryptoHomeUrl;
    this.countryCodeInput = etCountryCode;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
