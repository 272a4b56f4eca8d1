/*
 * Groups the views of a profile screen into one object of public final fields, set once by the
 * constructor. It has no inflate or bind method and does no lookup, so the caller finds each view,
 * and whatever it passes, null included, is stored unchanged; getRoot returns the root it was
 * given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import tv.heyo.app.ui.utils.NonSwipeableViewPager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ProfileBinding {
  public final CoordinatorLayout rootView;

  /**
   * Fields typed as TextView let callers set text without a cast; those stored as plain View need
   * a cast for anything beyond View methods.
   */
  public final TextView addFriend;

  public final View btnBack;

  public final View btnEdit;

  public final View btnMenu;

  public final View checkOwnProfileBtn;

  public final TextView emptyText;

  public final View emptyView;

  public final View facebook;

  public final TextView friendNotext;

  public final View games;

  public final View glips;

  public final View instagram;

  public final View ivWalletCreated;

  public final TextView leaderboardRank;

  public final View message;

  public final View myWalletContainer;

  public final View nft;

  public final TextView playerBio;

  public final View plusFacebook;

  public final View plusInstagram;

  public final View plusTiktok;

  public final View plusTwitch;

  public final View plusYoutube;

  public final View profileBg;

  public final ImageView profileImg;

  public final View progressBar;

  public final View socialContainer;

  public final View tabContainer;

  public final View tiktok;

  public final View tournament;

  public final View twitch;

  public final TextView username;

  /**
   * Typed as NonSwipeableViewPager, so its own methods are reachable without a cast.
   */
  public final NonSwipeableViewPager viewPager;

  public final View walletProgressBar;

  public final View youtube;

  /**
   * Thirty-six arguments in field order. Since TextView is a View, a TextView passed into a View
   * slot still compiles, and neighbours of the same type, such as the many View ones, can be
   * swapped without any error; only a plain View passed into a TextView, ImageView or pager slot
   * fails to compile.
   */
  public ProfileBinding(CoordinatorLayout rootView, TextView addFriend, View btnBack, View btnEdit, View btnMenu, View checkOwnProfileBtn, TextView emptyText, View emptyView, View facebook, TextView friendNotext, View games, View glips, View instagram, View ivWalletCreated, TextView leaderboardRank, View message, View myWalletContainer, View nft, TextView playerBio, View plusFacebook, View plusInstagram, View plusTiktok, View plusTwitch, View plusYoutube, View profileBg, ImageView profileImg, View progressBar, View socialContainer, View tabContainer, View tiktok, View tournament, View twitch, TextView username, NonSwipeableViewPager viewPager, View walletProgressBar, View youtube) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.btnMenu = btnMenu;
    this.checkOwnProfileBtn = checkOwnProfileBtn;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.facebook = facebook;
    this.friendNotext = friendNotext;
    this.games = games;
    this.glips = glips;
    this.instagram = instagram;
    this.ivWalletCreated = ivWalletCreated;
    this.leaderboardRank = leaderboardRank;
    this.message = message;
    this.myWalletContainer = myWalletContainer;
    this.nft = nft;
    this.playerBio = playerBio;
    this.plusFacebook = plusFacebook;
    this.plusInstagram = plusInstagram;
    this.plusTiktok = plusTiktok;
    this.plusTwitch = plusTwitch;
    this.plusYoutube = plusYoutube;
    this.profileBg = profileBg;
    this.profileImg = profileImg;
    this.progressBar = progressBar;
    this.socialContainer = socialContainer;
    this.tabContainer = tabContainer;
    this.tiktok = tiktok;
    this.tournament = tournament;
    this.twitch = twitch;
    this.username = username;
    this.viewPager = viewPager;
    this.walletProgressBar = walletProgressBar;
    this.youtube = youtube;
  }

  /**
   * Returns the same CoordinatorLayout reference the constructor stored, with no null check.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
