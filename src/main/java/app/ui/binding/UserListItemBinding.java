package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class UserListItemBinding {
  public final ConstraintLayout root;

  public final ImageView follow;

  public final TextView name;

  public final AvatarView profileImage;

  public final TextView userStatus;

  public UserListItemBinding(ConstraintLayout rootView, ImageView follow, TextView name, AvatarView profileImage, TextView userStatus) {
    this.root = rootView;
    this.follow = follow;
    this.name = name;
    this.profileImage = profileImage;
    this.userStatus = userStatus;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
