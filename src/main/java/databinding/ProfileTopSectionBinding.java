/*
 * Gives callers typed, final references to twelve views of one layout, root included. The class
 * has no inflate, bind or getRoot method, so whoever constructs it must already hold every view,
 * and reaches the root through the root field.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileTopSectionBinding {
  public final AppCompatImageView addPic;

  public final AppCompatImageView changePic;

  public final TextView editProfile;

  public final TextView glipCount;

  public final TextView message;

  public final TextView playingStatus;

  public final ConstraintLayout root;

  public final AvatarView profileImage;

  public final FrameLayout profileImageContainer;

  public final TextView switchProfile;

  public final TextView userStatus;

  public final TextView username;

  /**
   * Stores each argument in the field of the same name exactly as passed, with no null or type
   * checks, so a null argument stays null in its field and any code reading that field must allow
   * for it.
   */
  public ProfileTopSectionBinding(AppCompatImageView addPic, AppCompatImageView changePic, TextView editProfile, TextView glipCount, TextView message, TextView playingStatus, ConstraintLayout root, AvatarView profileImage, FrameLayout profileImageContainer, TextView switchProfile, TextView userStatus, TextView username) {
    this.addPic = addPic;
    this.changePic = changePic;
    this.editProfile = editProfile;
    this.glipCount = glipCount;
    this.message = message;
    this.playingStatus = playingStatus;
    this.root = root;
    this.profileImage = profileImage;
    this.profileImageContainer = profileImageContainer;
    this.switchProfile = switchProfile;
    this.userStatus = userStatus;
    this.username = username;
  }

}
