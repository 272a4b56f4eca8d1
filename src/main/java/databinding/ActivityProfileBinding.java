/*
 * Holds a root and sixteen views that a caller has already found, each in a final public field.
 * There is no inflate or bind here, so the caller must look up each view and pass it to the
 * constructor in the declared order.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import xyz.schwaab.avvylib.AvatarView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ActivityProfileBinding {
  public final ConstraintLayout root;

  public final ImageButton btnBack;

  public final ImageButton btnGlip;

  public final ImageButton btnMenu;

  public final ImageButton btnVoiceCall;

  public final LinearLayout buttonsLayout;

  public final LinearLayout countLayout;

  public final TextView editProfile;

  public final TextView follow;

  public final TextView followers;

  public final TextView following;

  public final TextView glipCount;

  public final RecyclerView glipRecyclerview;

  public final TextView glipScore;

  public final AvatarView profileImage;

  public final AppCompatTextView sortTitle;

  public final TextView username;

  /**
   * Four ImageButtons and many TextViews sit next to each other in this list, so swapping two
   * same-typed arguments compiles and fills the wrong fields. Nothing is checked for null.
   */
  public ActivityProfileBinding(ConstraintLayout rootView, ImageButton btnBack, ImageButton btnGlip, ImageButton btnMenu, ImageButton btnVoiceCall, LinearLayout buttonsLayout, LinearLayout countLayout, TextView editProfile, TextView follow, TextView followers, TextView following, TextView glipCount, RecyclerView glipRecyclerview, TextView glipScore, AvatarView profileImage, AppCompatTextView sortTitle, TextView username) {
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

  /**
   * Returns the field root, which the constructor fills from its rootView parameter.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
