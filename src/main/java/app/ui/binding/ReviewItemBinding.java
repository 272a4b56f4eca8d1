package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aids61517.easyratingview.EasyRatingView;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ReviewItemBinding {
  public final ConstraintLayout root;

  public final AvatarView profileImage;

  public final EasyRatingView rating;

  public final AppCompatTextView review;

  public final AppCompatTextView username;

  public ReviewItemBinding(ConstraintLayout rootView, AvatarView profileImage, EasyRatingView rating, AppCompatTextView review, AppCompatTextView username) {
    this.root = rootView;
    this.profileImage = profileImage;
    this.rating = rating;
    this.review = review;
    this.username = username;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
