/*
 * Holds one of two unrelated sets of views behind a single type. One set has a gif image, a
 * profile image, a reply preview binding, a reaction list, a message time and a seen-by text; the
 * other has copy-address, open-link and support buttons, an image, a back image and a title. Each
 * constructor fills its own set and sets every field of the other set to null, so callers must
 * know which constructor built an instance before reading a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReplyPreviewBinding;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class W2EJobListBinding {
  /**
   * Typed as View because one constructor passes a LinearLayout and the other a ConstraintLayout,
   * and getRoot returns it without a cast.
   */
  public final View root;

  public final ImageView ivGifImage;

  public final AvatarView profileImage;

  public final ReplyPreviewBinding replyPreviewBinding;

  public final RecyclerView rvReaction;

  public final TextView textMessageTime;

  public final TextView tvSeenBy;

  public final TextView btnCopyAddress;

  public final TextView btnOpenLink;

  public final AppCompatTextView btnSupportChat;

  public final ImageView image;

  public final ImageView ivBack;

  public final TextView tvTitle;

  /**
   * Builds the LinearLayout variant and leaves btnCopyAddress through tvTitle null.
   */
  public W2EJobListBinding(LinearLayout rootView, ImageView ivGifImage, AvatarView profileImage, ReplyPreviewBinding replyPreviewBinding, RecyclerView rvReaction, TextView textMessageTime, TextView tvSeenBy) {
    this.root = rootView;
    this.ivGifImage = ivGifImage;
    this.profileImage = profileImage;
    this.replyPreviewBinding = replyPreviewBinding;
    this.rvReaction = rvReaction;
    this.textMessageTime = textMessageTime;
    this.tvSeenBy = tvSeenBy;
    this.btnCopyAddress = null;
    this.btnOpenLink = null;
    this.btnSupportChat = null;
    this.image = null;
    this.ivBack = null;
    this.tvTitle = null;
  }

  /**
   * Builds the ConstraintLayout variant and leaves ivGifImage through tvSeenBy null,
   * replyPreviewBinding included.
   */
  public W2EJobListBinding(ConstraintLayout rootView, TextView btnCopyAddress, TextView btnOpenLink, AppCompatTextView btnSupportChat, ImageView image, ImageView ivBack, TextView tvTitle) {
    this.root = rootView;
    this.btnCopyAddress = btnCopyAddress;
    this.btnOpenLink = btnOpenLink;
    this.btnSupportChat = btnSupportChat;
    this.image = image;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivGifImage = null;
    this.profileImage = null;
    this.replyPreviewBinding = null;
    this.rvReaction = null;
    this.textMessageTime = null;
    this.tvSeenBy = null;
  }

  public View getRoot() {
    return root;
  }

}
