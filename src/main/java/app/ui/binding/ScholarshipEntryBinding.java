/*
 * Plain holder that does no inflation or lookup of its own: the caller finds every view, the root
 * included, and the constructor stores each one unchanged in a public final field. Among the views
 * are four text inputs, two input containers with two checkpoint images, a progress bar and a
 * success view, so the binding is only as complete as the caller's lookups.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ScholarshipEntryBinding {
  public final ConstraintLayout root;

  public final EditText age;

  public final AppCompatImageView backButton;

  public final TextView proceedButton;

  public final AppCompatImageView checkpointOne;

  public final AppCompatImageView checkpointTwo;

  public final TextView code;

  public final TextView country;

  public final AppCompatTextView headline;

  public final LinearLayout inputContainerOne;

  public final LinearLayout inputContainerTwo;

  public final EditText name;

  public final ProgressBar progressBar;

  public final EditText phoneNumber;

  public final LinearLayout successView;

  public final EditText videoLink;

  /**
   * Sixteen parameters are matched by position only, and several share a type (four EditText,
   * three TextView, two each of the image and container types). Swapping two of the same type
   * still compiles and stores the wrong view, and no argument is checked for null.
   */
  public ScholarshipEntryBinding(ConstraintLayout rootView, EditText age, AppCompatImageView backButton, TextView proceedButton, AppCompatImageView checkpointOne, AppCompatImageView checkpointTwo, TextView code, TextView country, AppCompatTextView headline, LinearLayout inputContainerOne, LinearLayout inputContainerTwo, EditText name, ProgressBar progressBar, EditText phoneNumber, LinearLayout successView, EditText videoLink) {
    this.root = rootView;
    this.age = age;
    this.backButton = backButton;
    this.proceedButton = proceedButton;
    this.checkpointOne = checkpointOne;
    this.checkpointTwo = checkpointTwo;
    this.code = code;
    this.country = country;
    this.headline = headline;
    this.inputContainerOne = inputContainerOne;
    this.inputContainerTwo = inputContainerTwo;
    this.name = name;
    this.progressBar = progressBar;
    this.phoneNumber = phoneNumber;
    this.successView = successView;
    this.videoLink = videoLink;
  }

  /**
   * Returns the same object that was passed in as rootView.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
