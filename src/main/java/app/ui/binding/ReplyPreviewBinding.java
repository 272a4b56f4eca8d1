/*
 * Holds the views of a reply preview. An instance is built either directly through one of three
 * constructors or by bind(), which finds each required child by id. Each constructor records a
 * layoutVariant (0, 1 or 2) that tells which root type and child types it received, and getRoot()
 * uses that number to cast the stored root back. bind() uses only the second constructor, so
 * instances it returns have variant 2.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import glip.gg.R;

public final class ReplyPreviewBinding {
  /**
   * Fixed by the constructor: 0 for the first, 1 for the NestedScrollView one, 2 for the one
   * bind() uses.
   */
  public final int layoutVariant;

  @NonNull
  public final ImageView closeReplyIcon;

  /**
   * Typed as View because it receives an ImageView or an AppCompatButton depending on the
   * constructor.
   */
  @NonNull
  public final View mediaImageReaction;

  /**
   * Receives a FrameLayout in variants 0 and 2 and a ProgressBar in variant 1.
   */
  @NonNull
  public final View mediaViewReaction;

  /**
   * Receives a TextView, a FrameLayout or an AppCompatTextView depending on the constructor.
   */
  @NonNull
  public final View mediaViewVideoReaction;

  /**
   * In variant 1 this holds a NestedScrollView, not a plain divider view.
   */
  @NonNull
  public final View replyDivider;

  @NonNull
  public final TextView replyMessageBody;

  @NonNull
  public final TextView replyMessageUsername;

  /**
   * Receives a TextView, a ConstraintLayout or an AppCompatTextView; bind() passes the root itself
   * here.
   */
  @NonNull
  public final View container;

  /**
   * Either a ConstraintLayout or a NestedScrollView; getRoot() casts it back by layoutVariant.
   */
  @NonNull
  public final ViewGroup root;

  /**
   * Variant 0: ConstraintLayout root, with text views in the video-reaction and container slots.
   */
  public ReplyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeReplyIcon, @NonNull ImageView mediaImageReaction,
      @NonNull TextView replyMessageBody, @NonNull TextView replyMessageUsername,
      @NonNull View replyDivider, @NonNull TextView mediaViewVideoReaction,
      @NonNull TextView container, @NonNull FrameLayout mediaViewReaction) {
    this.root = rootView;
    this.closeReplyIcon = closeReplyIcon;
    this.mediaImageReaction = mediaImageReaction;
    this.replyMessageBody = replyMessageBody;
    this.replyMessageUsername = replyMessageUsername;
    this.replyDivider = replyDivider;
    this.mediaViewVideoReaction = mediaViewVideoReaction;
    this.container = container;
    this.mediaViewReaction = mediaViewReaction;
    this.layoutVariant = 0;
  }

  /**
   * Variant 2, used by bind(); children arrive in the same order bind() looks them up.
   */
  public ReplyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeReplyIcon, @NonNull ImageView mediaImageReaction,
      @NonNull FrameLayout mediaViewReaction, @NonNull FrameLayout mediaViewVideoReaction,
      @NonNull View replyDivider, @NonNull TextView replyMessageBody,
      @NonNull TextView replyMessageUsername, @NonNull ConstraintLayout container) {
    this.root = rootView;
    this.closeReplyIcon = closeReplyIcon;
    this.mediaImageReaction = mediaImageReaction;
    this.mediaViewReaction = mediaViewReaction;
    this.mediaViewVideoReaction = mediaViewVideoReaction;
    this.replyDivider = replyDivider;
    this.replyMessageBody = replyMessageBody;
    this.replyMessageUsername = replyMessageUsername;
    this.container = container;
    this.layoutVariant = 2;
  }

  /**
   * Variant 1: NestedScrollView root, with buttons in the image-reaction and body slots and a
   * ProgressBar as mediaViewReaction.
   */
  public ReplyPreviewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton mediaImageReaction, @NonNull AppCompatButton replyMessageBody,
      @NonNull ImageView closeReplyIcon, @NonNull AppCompatTextView replyMessageUsername,
      @NonNull AppCompatTextView mediaViewVideoReaction, @NonNull AppCompatTextView container,
      @NonNull NestedScrollView replyDivider, @NonNull ProgressBar mediaViewReaction) {
    this.root = rootView;
    this.mediaImageReaction = mediaImageReaction;
    this.replyMessageBody = replyMessageBody;
    this.closeReplyIcon = closeReplyIcon;
    this.replyMessageUsername = replyMessageUsername;
    this.mediaViewVideoReaction = mediaViewVideoReaction;
    this.container = container;
    this.replyDivider = replyDivider;
    this.mediaViewReaction = mediaViewReaction;
    this.layoutVariant = 1;
  }

  // Looks up every required child view; a missing one throws with its resource name.
  @NonNull
  public static ReplyPreviewBinding bind(@NonNull View view) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A full match returns from inside this labeled block, so control reaches the code after it
    // only when some lookup found nothing.
    missingId: {
      id = R.id.ivCloseReply;
      // findChildViewById searches below view; a found view of another type throws
      // ClassCastException on the cast instead of being reported missing.
      final ImageView closeReplyIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (closeReplyIcon == null) {
        break missingId;
      }

      id = R.id.ivMediaImageReaction;
      final ImageView mediaImageReaction = (ImageView) ViewBindings.findChildViewById(view, id);
      if (mediaImageReaction == null) {
        break missingId;
      }

      id = R.id.mediaViewReaction;
      final FrameLayout mediaViewReaction = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (mediaViewReaction == null) {
        break missingId;
      }

      id = R.id.mediaViewVideoReaction;
      final FrameLayout mediaViewVideoReaction = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (mediaViewVideoReaction == null) {
        break missingId;
      }

      id = R.id.replyDivider;
      // Kept as a plain View, so any view type with this id is accepted.
      final View replyDivider = ViewBindings.findChildViewById(view, id);
      if (replyDivider == null) {
        break missingId;
      }

      id = R.id.replyMessageBody;
      final TextView replyMessageBody = (TextView) ViewBindings.findChildViewById(view, id);
      if (replyMessageBody == null) {
        break missingId;
      }

      id = R.id.replyMessageUsername;
      final TextView replyMessageUsername = (TextView) ViewBindings.findChildViewById(view, id);
      if (replyMessageUsername == null) {
        break missingId;
      }

      // Cast only after every child is found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      final ConstraintLayout rootView = (ConstraintLayout) view;
      // The root goes in twice, as root and as container.
      return new ReplyPreviewBinding(rootView, closeReplyIcon, mediaImageReaction, mediaViewReaction, mediaViewVideoReaction, replyDivider, replyMessageBody, replyMessageUsername, rootView);
    }
    // id still holds the last id tried; for example, if replyMessageBody is missing, it is
    // R.id.replyMessageBody, and its full resource name goes into the message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public ViewGroup getRoot() {
    // Variants 0 and 1 cast to their own root type; any other value, including 2 from bind(),
    // falls to the ConstraintLayout cast.
    switch (this.layoutVariant) {
      case 0: return (ConstraintLayout) root;
      case 1: return (NestedScrollView) root;
      default: return (ConstraintLayout) root;
    }
  }

}
