/*
 * Holds the views of an NFT game detail screen: a LinearLayout root, a header and thumbnail, a
 * title, link icons, a RecyclerView with a title text, and a separator. All thirteen fields are
 * final and filled once by the constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class NftGameDetailBinding {
  public final LinearLayout root;

  public final AppCompatImageView btnBack;

  public final AppCompatTextView btnViewGame;

  public final CircleImageView gameThumbnailSmall;

  public final AppCompatTextView gameTitle;

  public final AppCompatImageView headerImage;

  /**
   * The four link icons share one type, so the constructor cannot catch them being passed in the
   * wrong order.
   */
  public final AppCompatImageView ivDiscord;

  public final AppCompatImageView ivOpensea;

  public final AppCompatImageView ivTwitter;

  public final AppCompatImageView ivWebsite;

  public final RecyclerView nftItemRv;

  public final TextView noNftTitle;

  public final FrameLayout separator;

  /**
   * Thirteen positional arguments. Eight of them are AppCompatImageView or AppCompatTextView, so
   * an order mistake compiles.
   */
  public NftGameDetailBinding(LinearLayout rootView, AppCompatImageView btnBack, AppCompatTextView btnViewGame, CircleImageView gameThumbnailSmall, AppCompatTextView gameTitle, AppCompatImageView headerImage, AppCompatImageView ivDiscord, AppCompatImageView ivOpensea, AppCompatImageView ivTwitter, AppCompatImageView ivWebsite, RecyclerView nftItemRv, TextView noNftTitle, FrameLayout separator) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnViewGame = btnViewGame;
    this.gameThumbnailSmall = gameThumbnailSmall;
    this.gameTitle = gameTitle;
    this.headerImage = headerImage;
    this.ivDiscord = ivDiscord;
    this.ivOpensea = ivOpensea;
    this.ivTwitter = ivTwitter;
    this.ivWebsite = ivWebsite;
    this.nftItemRv = nftItemRv;
    this.noNftTitle = noNftTitle;
    this.separator = separator;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
