package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ActivityProfileBinding {
  public final ConstraintLayout root;

  public final View btnBack;

  public final View btnGlip;

  public final View btnMenu;

  public final View btnVoiceCall;

  public final View buttonsLayout;

  public final View countLayout;

  public final View editProfile;

  public final View follow;

  public final View followers;

  public final View following;

  public final View glipCount;

  public final View glipRecyclerview;

  public final View glipScore;

  public final View profileImage;

  public final View sortTitle;

  public final View username;

  public ActivityProfileBinding(ConstraintLayout rootView, View btnBack, View btnGlip, View btnMenu, View btnVoiceCall, View buttonsLayout, View countLayout, View editProfile, View follow, View followers, View following, View glipCount, View glipRecyclerview, View glipScore, View profileImage, View sortTitle, View username) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnGlip = btnGlip;
    this.btnMenu = btnMenu;
    this.btnVoiceCall = btnVoiceCall;
    this.buttonsLayout = buttonsLayout;
    this.countLayout = countLayout;
    this.editProfile = editProfile;
    this.follow = follow;
    this.followers = followers;
    this.following = following;
    this.glipCount = glipCount;
    this.glipRecyclerview = glipRecyclerview;
    this.glipScore = glipScore;
    this.profileImage = profileImage;
    this.sortTitle = sortTitle;
    this.username = username;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
