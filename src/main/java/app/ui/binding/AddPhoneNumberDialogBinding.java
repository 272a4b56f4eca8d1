/*
 * Keeps seven views in final fields: a ConstraintLayout root, three TextViews (btnAdd, cancel,
 * code), two ImageViews (cross, line) and the phoneNumber EditText. No lookup or inflation happens
 * here.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AddPhoneNumberDialogBinding {
  public final ConstraintLayout root;

  public final TextView btnAdd;

  public final TextView cancel;

  public final TextView code;

  public final ImageView cross;

  public final ImageView line;

  public final EditText phoneNumber;

  /**
   * No null check is made, so a null argument is stored as is and fails only when a caller uses
   * that field.
   */
  public AddPhoneNumberDialogBinding(ConstraintLayout rootView, TextView btnAdd, TextView cancel, TextView code, ImageView cross, ImageView line, EditText phoneNumber) {
    this.root = rootView;
    this.btnAdd = btnAdd;
    this.cancel = cancel;
    this.code = code;
    this.cross = cross;
    this.line = line;
    this.phoneNumber = phoneNumber;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
