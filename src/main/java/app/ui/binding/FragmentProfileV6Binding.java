package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class FragmentProfileV6Binding {
  public final CoordinatorLayout root;

  public final View aiAvatar;

  public final View btnAddInstagram;

  public final View btnAddTwitch;

  public final View btnAddYoutube;

  public final View btnBack;

  public final View btnMenu;

  public final View containerLayout;

  public final View countLayout;

  public final View editProfile;

  public final View friendNotext;

  public final View glipCount;

  public final View glipRecyclerview;

  public final View glipScore;

  public final View leaderboardRank;

  public final View leaderboardRankContainer;

  public final View message;

  public final View playerBio;

  public final View profileImage;

  public final View profileTierProgress;

  public final View sortTitle;

  public final View topLayout;

  public final View username;

  public FragmentProfileV6Binding(CoordinatorLayout rootView, View aiAvatar, View btnAddInstagram, View btnAddTwitch, View btnAddYoutube, View btnBack, View btnMenu, View containerLayout, View countLayout, View editProfile, View friendNotext, View glipCount, View glipRecyclerview, View glipScore, View leaderboardRank, View leaderboardRankContainer, View message, View playerBio, View profileImage, View profileTierProgress, View sortTitle, View topLayout, View username) {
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
