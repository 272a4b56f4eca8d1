/*
 * Gathers the views of a profile screen into one holder of final fields, so callers reach each
 * view without looking it up again. The constructor takes every view already resolved and stores
 * each one as given. Nothing here inflates a layout or checks for null, so a null argument simply
 * becomes a null field. getRoot returns the coordinator layout passed as the first argument, which
 * is the view a caller attaches or returns as the screen's content.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ramijemli.percentagechartview.PercentageChartView;
import xyz.schwaab.avvylib.AvatarView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentProfileV6Binding {
  /**
   * Filled from the constructor's rootView parameter; getRoot hands back this same reference.
   */
  public final CoordinatorLayout root;

  public final TextView aiAvatar;

  public final AppCompatTextView btnAddInstagram;

  public final AppCompatTextView btnAddTwitch;

  public final AppCompatTextView btnAddYoutube;

  public final ImageButton btnBack;

  public final ImageButton btnMenu;

  public final FrameLayout containerLayout;

  public final LinearLayout countLayout;

  public final TextView editProfile;

  public final TextView friendNotext;

  public final TextView glipCount;

  public final RecyclerView glipRecyclerview;

  public final TextView glipScore;

  public final TextView leaderboardRank;

  public final FrameLayout leaderboardRankContainer;

  public final TextView message;

  public final TextView playerBio;

  /**
   * An avatar widget from the avvylib library rather than a plain ImageView, so callers drive it
   * through that library's own methods.
   */
  public final AvatarView profileImage;

  /**
   * A chart view from the percentagechartview library; callers set its progress through that
   * library's API.
   */
  public final PercentageChartView profileTierProgress;

  public final AppCompatTextView sortTitle;

  public final LinearLayout topLayout;

  public final TextView username;

  /**
   * Arguments bind to fields by position only. The three AppCompatTextView add buttons, the two
   * ImageButtons, the two FrameLayouts and the many TextViews share types, so swapping two of them
   * still compiles but wires the wrong view. Check the order against the field list whenever it
   * changes.
   */
  public FragmentProfileV6Binding(CoordinatorLayout rootView, TextView aiAvatar, AppCompatTextView btnAddInstagram, AppCompatTextView btnAddTwitch, AppCompatTextView btnAddYoutube, ImageButton btnBack, ImageButton btnMenu, FrameLayout containerLayout, LinearLayout countLayout, TextView editProfile, TextView friendNotext, TextView glipCount, RecyclerView glipRecyclerview, TextView glipScore, TextView leaderboardRank, FrameLayout leaderboardRankContainer, TextView message, TextView playerBio, AvatarView profileImage, PercentageChartView profileTierProgress, AppCompatTextView sortTitle, LinearLayout topLayout, TextView username) {
    this.root = rootView;
    this.aiAvatar = aiAvatar;
    this.btnAddInstagram = btnAddInstagram;
    this.btnAddTwitch = btnAddTwitch;
    this.btnAddYoutube = btnAddYoutube;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.containerLayout = containerLayout;
    this.countLayout = countLayout;
    this.editProfile = editProfile;
    this.friendNotext = friendNotext;
    this.glipCount = glipCount;
    this.glipRecyclerview = glipRecyclerview;
    this.glipScore = glipScore;
    this.leaderboardRank = leaderboardRank;
    this.leaderboardRankContainer = leaderboardRankContainer;
    this.message = message;
    this.playerBio = playerBio;
    this.profileImage = profileImage;
    this.profileTierProgress = profileTierProgress;
    this.sortTitle = sortTitle;
    this.topLayout = topLayout;
    this.username = username;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

}
