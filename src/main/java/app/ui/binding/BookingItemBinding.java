/*
 * Plain holder for one booking row's views. The constructor stores whatever views the caller
 * passes, with no lookup or null check, and getRoot returns the first argument.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class BookingItemBinding {
  /**
   * Filled from the rootView argument and returned by getRoot; layout is held separately and is
   * not what getRoot returns.
   */
  public final ConstraintLayout root;

  public final ConstraintLayout layout;

  public final AppCompatTextView bookingSlot;

  public final AppCompatTextView bookingTitle;

  public final AppCompatTextView chatBtn;

  public final AppCompatImageView ivSuccess;

  public BookingItemBinding(ConstraintLayout rootView, ConstraintLayout layout, AppCompatTextView bookingSlot, AppCompatTextView bookingTitle, AppCompatTextView chatBtn, AppCompatImageView ivSuccess) {
    this.root = rootView;
    this.layout = layout;
    this.bookingSlot = bookingSlot;
    this.bookingTitle = bookingTitle;
    this.chatBtn = chatBtn;
    this.ivSuccess = ivSuccess;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
