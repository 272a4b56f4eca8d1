package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class SlotItemBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout layout;

  public final View topView;

  public final AppCompatTextView tvBookStatus;

  public final AppCompatTextView tvSlot;

  public SlotItemBinding(ConstraintLayout rootView, ConstraintLayout layout, View topView, AppCompatTextView tvBookStatus, AppCompatTextView tvSlot) {
    this.root = rootView;
    this.layout = layout;
    this.topView = topView;
    this.tvBookStatus = tvBookStatus;
    this.tvSlot = tvSlot;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
