package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class AddMemberItemBinding {
  public final LinearLayout root;

  public final TextView name;

  public final AvatarView profileImage;

  public final ImageView selector;

  public final TextView userStatus;

  // The variant argument is accepted but not stored.
  public AddMemberItemBinding(LinearLayout rootView, TextView name, AvatarView profileImage, ImageView selector, TextView userStatus, int variant) {
    this.root = rootView;
    this.name = name;
    this.profileImage = profileImage;
    this.selector = selector;
    this.userStatus = userStatus;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
