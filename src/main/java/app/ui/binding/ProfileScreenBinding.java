/*
 * Holds the views of one of two unrelated layouts behind one set of generic fields, filled by
 * whichever constructor is called. Fields shared by both layouts are typed by what their two view
 * classes have in common, mostly View, and statsHeader falls back to Object, so callers cast to
 * the class the chosen constructor stored. The first constructor also fills a second set of fields
 * that alias the same objects under other names. The second constructor leaves that set null, so a
 * null root marks a binding built by the second constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.flipkart.youtubeview.YouTubePlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.mpt.android.stv.SpannableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import databinding.ProfileTopSectionBinding;
import xyz.schwaab.avvylib.AvatarView;

public final class ProfileScreenBinding {
  /**
   * A CoordinatorLayout after the first constructor and a FrameLayout after the second; getRoot
   * returns it as ViewGroup.
   */
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * An AppBarLayout after the first constructor and an AppCompatTextView after the second; other
   * View-typed fields differ the same way, for example countText is a TextView or a Barrier.
   */
  @NonNull
  public final View appBar;

  @NonNull
  public final View backButton;

  @NonNull
  public final View shareButton;

  /**
   * moreButton and menuButton are ImageButtons after the first constructor and AppCompatTextViews
   * after the second.
   */
  @NonNull
  public final View moreButton;

  @NonNull
  public final View menuButton;

  @NonNull
  public final View headerRow;

  @NonNull
  public final View footerRow;

  /**
   * This is a RecyclerView in both constructors, so it keeps a concrete type, as do commentsList,
   * actionRow, contentLayout, titleView, subtitleView and coverImage.
   */
  @NonNull
  public final RecyclerView postsList;

  @NonNull
  public final View emptyState;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TextView subtitleView;

  /**
   * Either a TextView or a ConstraintLayout, so only View methods apply here without a cast.
   */
  @NonNull
  public final View nameView;

  @NonNull
  public final View avatarView;

  /**
   * Object because it holds a ProfileTopSectionBinding in one constructor and a ProgressBar in
   * the other; they share no view type.
   */
  @NonNull
  public final Object statsHeader;

  @NonNull
  public final View followText;

  @NonNull
  public final View bioText;

  @NonNull
  public final View tabRow;

  @NonNull
  public final View countText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View moreText;

  /**
   * The first constructor's views (profile_layout) under the names ProfileFragmentV2 reads, in
   * the same order (appBar keeps its own field); null after the second constructor.
   */
  public final CoordinatorLayout root;
  public final LinearLayout addFriend;
  public final LinearLayout addGroupsChannels;
  public final ImageButton btnBack;
  public final ImageButton btnGlip;
  public final ImageButton btnMenu;
  public final ImageButton btnVoiceCall;
  public final LinearLayout contentContainer;
  public final LinearLayout findFriends;
  public final RecyclerView friendList;
  public final LinearLayout friendListparent;
  public final TextView friendNotext;
  public final RecyclerView groupChannelList;
  public final TextView groupsHeader;
  public final TextView playingStatus;
  public final AvatarView profileHeaderImg;
  public final ProfileTopSectionBinding profileTopSection;
  public final TextView subtitle;
  public final TextView title;
  public final LinearLayout valoContainer;
  public final TextView valoId;
  public final ImageView valoPic;
  public final TextView valoRank;

  /**
   * Builds the binding from the first layout's views; after storing the shared fields it points
   * each alias at the same object, so btnBack == backButton and profileTopSection == statsHeader.
   */
  public ProfileScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionRow, @NonNull LinearLayout contentLayout,
      @NonNull AppBarLayout appBar,
      @NonNull ImageButton backButton, @NonNull ImageButton shareButton,
      @NonNull ImageButton moreButton, @NonNull ImageButton menuButton,
      @NonNull LinearLayout headerRow, @NonNull LinearLayout footerRow,
      @NonNull RecyclerView postsList, @NonNull LinearLayout emptyState,
      @NonNull TextView titleView, @NonNull RecyclerView commentsList,
      @NonNull TextView subtitleView, @NonNull TextView nameView, @NonNull AvatarView avatarView,
      @NonNull ProfileTopSectionBinding statsHeader, @NonNull TextView followText,
      @NonNull TextView bioText, @NonNull LinearLayout tabRow, @NonNull TextView countText,
      @NonNull ImageView coverImage, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.contentLayout = contentLayout;
    this.appBar = appBar;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.menuButton = menuButton;
    this.headerRow = headerRow;
    this.footerRow = footerRow;
    this.postsList = postsList;
    this.emptyState = emptyState;
    this.titleView = titleView;
    this.commentsList = commentsList;
    this.subtitleView = subtitleView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.statsHeader = statsHeader;
    this.followText = followText;
    this.bioText = bioText;
    this.tabRow = tabRow;
    this.countText = countText;
    this.coverImage = coverImage;
    this.moreText = moreText;
    // The aliases follow the same order as the shared fields above: rootView goes to root,
    // actionRow to addFriend, and so on down to moreText going to valoRank.
    this.root = rootView;
    this.addFriend = actionRow;
    this.addGroupsChannels = contentLayout;
    this.btnBack = backButton;
    this.btnGlip = shareButton;
    this.btnMenu = moreButton;
    this.btnVoiceCall = menuButton;
    this.contentContainer = headerRow;
    this.findFriends = footerRow;
    this.friendList = postsList;
    this.friendListparent = emptyState;
    this.friendNotext = titleView;
    this.groupChannelList = commentsList;
    this.groupsHeader = subtitleView;
    this.playingStatus = nameView;
    this.profileHeaderImg = avatarView;
    this.profileTopSection = statsHeader;
    this.subtitle = followText;
    this.title = bioText;
    this.valoContainer = tabRow;
    this.valoId = countText;
    this.valoPic = coverImage;
    this.valoRank = moreText;
  }

  /**
   * Builds the binding from a second layout's views; the parameter names reuse the field slots, so
   * here statsHeader receives a ProgressBar and bioText a CircleImageView.
   */
  public ProfileScreenBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView appBar,
      @NonNull AppCompatTextView backButton, @NonNull ImageView coverImage,
      @NonNull ImageView footerRow, @NonNull SpannableTextView emptyState,
      @NonNull AppCompatTextView shareButton, @NonNull LinearLayout actionRow,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull ConstraintLayout nameView, @NonNull ProgressBar avatarView,
      @NonNull YouTubePlayerView followText, @NonNull CircleImageView bioText,
      @NonNull ProgressBar statsHeader, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView moreButton, @NonNull View tabRow,
      @NonNull RecyclerView postsList, @NonNull RecyclerView commentsList,
      @NonNull Barrier countText, @NonNull AppCompatImageView moreText,
      @NonNull AppCompatTextView menuButton, @NonNull AppCompatTextView headerRow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.footerRow = footerRow;
    this.emptyState = emptyState;
    this.shareButton = shareButton;
    this.actionRow = actionRow;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.followText = followText;
    this.bioText = bioText;
    this.statsHeader = statsHeader;
    this.contentLayout = contentLayout;
    this.moreButton = moreButton;
    this.tabRow = tabRow;
    this.postsList = postsList;
    this.commentsList = commentsList;
    this.countText = countText;
    this.moreText = moreText;
    this.menuButton = menuButton;
    this.headerRow = headerRow;
    // Every alias is null here, so code that reads them must know which constructor ran or check
    // for null first.
    this.root = null;
    this.addFriend = null;
    this.addGroupsChannels = null;
    this.btnBack = null;
    this.btnGlip = null;
    this.btnMenu = null;
    this.btnVoiceCall = null;
    this.contentContainer = null;
    this.findFriends = null;
    this.friendList = null;
    this.friendListparent = null;
    this.friendNotext = null;
    this.groupChannelList = null;
    this.groupsHeader = null;
    this.playingStatus = null;
    this.profileHeaderImg = null;
    this.profileTopSection = null;
    this.subtitle = null;
    this.title = null;
    this.valoContainer = null;
    this.valoId = null;
    this.valoPic = null;
    this.valoRank = null;
  }

  /**
   * Returns rootView, which both constructors set, so it is the inflated root in either case.
   */
  public ViewGroup getRoot() {
    return rootView;
  }
}
