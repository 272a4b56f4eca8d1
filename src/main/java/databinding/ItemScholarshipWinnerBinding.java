/*
 * Holds a ConstraintLayout root and seven views of a list item, among them a LikeButtonView and a
 * YouTubePlayerView, as final fields the constructor fills once; getRoot returns the stored root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flipkart.youtubeview.YouTubePlayerView;

import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ItemScholarshipWinnerBinding {
  public final ConstraintLayout root;

  public final LikeButtonView addFavorite;

  public final TextView country;

  public final ImageView ivFullscreen;

  public final YouTubePlayerView player;

  public final ImageView profileImage;

  public final TextView profileImageText;

  public final TextView username;

  /**
   * Stores the arguments unchecked; country, profileImageText and username share the TextView
   * type, so only their position in the call keeps them apart.
   */
  public ItemScholarshipWinnerBinding(ConstraintLayout rootView, LikeButtonView addFavorite, TextView country, ImageView ivFullscreen, YouTubePlayerView player, ImageView profileImage, TextView profileImageText, TextView username) {
    this.root = rootView;
    this.addFavorite = addFavorite;
    this.country = country;
    this.ivFullscreen = ivFullscreen;
    this.player = player;
    this.profileImage = profileImage;
    this.profileImageText = profileImageText;
    this.username = username;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
