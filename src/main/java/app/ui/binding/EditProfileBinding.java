/*
 * Plain holder for the edit-profile screen's views: two AppCompatEditText inputs, a RadioGroup for
 * privacy choices, and image and button views. All are stored as the caller passes them, without
 * lookups or null checks.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class EditProfileBinding {
  /**
   * The root, taken from the constructor's first argument and returned by getRoot.
   */
  public final LinearLayout inflateView;

  public final AppCompatImageView addPic;

  public final ImageButton btnBack;

  public final AppCompatImageView changePic;

  public final AppCompatEditText descriptionInput;

  public final RadioGroup privacySettings;

  public final TextView save;

  public final AppCompatEditText username;

  public LinearLayout getRoot() {
    return inflateView;
  }

  public EditProfileBinding(LinearLayout inflateView, AppCompatImageView addPic, ImageButton btnBack, AppCompatImageView changePic, AppCompatEditText descriptionInput, RadioGroup privacySettings, TextView save, AppCompatEditText username) {
    this.inflateView = inflateView;
    this.addPic = addPic;
    this.btnBack = btnBack;
    this.changePic = changePic;
    this.descriptionInput = descriptionInput;
    this.privacySettings = privacySettings;
    this.save = save;
    this.username = username;
  }

}
