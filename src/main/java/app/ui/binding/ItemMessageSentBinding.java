/*
 * Inflates the sent-message list item and holds its views as a view binding, with the nested link
 * preview and reply preview wrapped in their own bindings. inflate looks up each required child id
 * in turn inside one labelled block. The first id found absent breaks out of the block and is
 * reported by resource name in a NullPointerException, so any binding that is returned has every
 * one of its 22 fields set. The constructor only stores what inflate found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.cyderen.base.widget.socialedit.EmojiSocialTextView;
import com.yuyakaido.android.cardstackview.CardStackView;

import glip.gg.R;

import tv.heyo.app.feature.customview.TextViewContainerFlowLayout;

@SuppressWarnings("unchecked")
public final class ItemMessageSentBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EmojiSocialTextView caption;

  @NonNull
  public final FrameLayout chatBackground;

  @NonNull
  public final FrameLayout chatLongPressView;

  @NonNull
  public final AspectRatioFrameLayout exoplayerView;

  @NonNull
  public final Group groupText;

  @NonNull
  public final ImageView ivMediaImage;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final CardStackView ivStoryView;

  /**
   * Binding for the included link preview, built by LinkMessageBinding.bind on the child view with
   * id linkMessagePreview.
   */
  @NonNull
  public final LinkMessageBinding linkMessagePreview;

  @NonNull
  public final LinearLayout mediaView;

  @NonNull
  public final FrameLayout mediaViewVideo;

  @NonNull
  public final TextViewContainerFlowLayout messageTextContainer;

  @NonNull
  public final ProgressBar pendingMediaProgress;

  @NonNull
  public final ProgressBar pendingPDFProgress;

  /**
   * Binding for the included reply preview, built by ReplyPreviewBinding.bind on the child with id
   * replyMessagePreview.
   */
  @NonNull
  public final ReplyPreviewBinding replyMessagePreview;

  @NonNull
  public final RecyclerView rvReaction;

  @NonNull
  public final EmojiSocialTextView textMessageBody;

  @NonNull
  public final TextView textMessageTime;

  @NonNull
  public final TextView textMessageTimeMedia;

  @NonNull
  public final AppCompatTextView tvClipsCount;

  @NonNull
  public final TextView tvCommentsCount;

  /**
   * Only stores the given references; all lookups and null checks happen in inflate before this is
   * called.
   */
  public ItemMessageSentBinding(@NonNull LinearLayout root, @NonNull EmojiSocialTextView caption,
      @NonNull FrameLayout chatBackground, @NonNull FrameLayout chatLongPressView,
      @NonNull AspectRatioFrameLayout exoplayerView, @NonNull Group groupText,
      @NonNull ImageView ivMediaImage, @NonNull ImageView ivPlayIcon,
      @NonNull CardStackView ivStoryView, @NonNull LinkMessageBinding linkMessagePreview,
      @NonNull LinearLayout mediaView, @NonNull FrameLayout mediaViewVideo,
      @NonNull TextViewContainerFlowLayout messageTextContainer,
      @NonNull ProgressBar pendingMediaProgress, @NonNull ProgressBar pendingPDFProgress,
      @NonNull ReplyPreviewBinding replyMessagePreview, @NonNull RecyclerView rvReaction,
      @NonNull EmojiSocialTextView textMessageBody, @NonNull TextView textMessageTime,
      @NonNull TextView textMessageTimeMedia, @NonNull AppCompatTextView tvClipsCount,
      @NonNull TextView tvCommentsCount) {
    this.root = root;
    this.caption = caption;
    this.chatBackground = chatBackground;
    this.chatLongPressView = chatLongPressView;
    this.exoplayerView = exoplayerView;
    this.groupText = groupText;
    this.ivMediaImage = ivMediaImage;
    this.ivPlayIcon = ivPlayIcon;
    this.ivStoryView = ivStoryView;
    this.linkMessagePreview = linkMessagePreview;
    this.mediaView = mediaView;
    this.mediaViewVideo = mediaViewVideo;
    this.messageTextContainer = messageTextContainer;
    this.pendingMediaProgress = pendingMediaProgress;
    this.pendingPDFProgress = pendingPDFProgress;
    this.replyMessagePreview = replyMessagePreview;
    this.rvReaction = rvReaction;
    this.textMessageBody = textMessageBody;
    this.textMessageTime = textMessageTime;
    this.textMessageTimeMedia = textMessageTimeMedia;
    this.tvClipsCount = tvClipsCount;
    this.tvCommentsCount = tvCommentsCount;
  }

  /**
   * The inflater must be non-null; root may be null, in which case the item's XML layout
   * parameters are not resolved against any parent.
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    // attachToRoot is false, so root only supplies layout parameters and the view is returned
    // unattached for the caller to add.
    View view = inflater.inflate(R.layout.item_message_sent, root, false);
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // absent.
    int id;
    // Each step sets id before its lookup and breaks out on null; the block ends in a return, so
    // reaching the code after it means that one lookup found nothing.
    missingId: {
      id = R.id.barrierSent;
      Barrier barrierSent = ViewBindings.findChildViewById(view, R.id.barrierSent);
      if (barrierSent == null) {
        break missingId;
      }

      id = R.id.caption;
      // findChildViewById is generic, so each assignment casts to the declared type; a view of
      // another class under the same id throws ClassCastException here instead of yielding null.
      EmojiSocialTextView caption = ViewBindings.findChildViewById(view, R.id.caption);
      if (caption == null) {
        break missingId;
      }

      id = R.id.chatBackground;
      FrameLayout chatBackground = ViewBindings.findChildViewById(view, R.id.chatBackground);
      if (chatBackground == null) {
        break missingId;
      }

      id = R.id.chatLongPressView;
      FrameLayout chatLongPressView = ViewBindings.findChildViewById(view, R.id.chatLongPressView);
      if (chatLongPressView == null) {
        break missingId;
      }

      id = R.id.exoplayer_view;
      AspectRatioFrameLayout exoplayerView = (AspectRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.exoplayer_view);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.groupText;
      Group groupText = ViewBindings.findChildViewById(view, R.id.groupText);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(view, R.id.guidelineStart);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineStartContent;
      Guideline guidelineStartContent = ViewBindings.findChildViewById(view, R.id.guidelineStartContent);
      if (guidelineStartContent == null) {
        break missingId;
      }

      id = R.id.ivMediaImage;
      ImageView ivMediaImage = ViewBindings.findChildViewById(view, R.id.ivMediaImage);
      if (ivMediaImage == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(view, R.id.iv_play_icon);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivStoryView;
      CardStackView ivStoryView = ViewBindings.findChildViewById(view, R.id.ivStoryView);
      if (ivStoryView == null) {
        break missingId;
      }

      id = R.id.linkMessagePreview;
      // Looked up as a plain View first, so the null check can report this id before bind wraps
      // the view.
      View linkMessagePreview = ViewBindings.findChildViewById(view, R.id.linkMessagePreview);
      if (linkMessagePreview == null) {
        break missingId;
      }
      // The included preview's own child views are reached through this nested binding rather than
      // through fields of this class.
      LinkMessageBinding binding_linkMessagePreview = LinkMessageBinding.bind(linkMessagePreview);

      id = R.id.mediaView;
      LinearLayout mediaView = ViewBindings.findChildViewById(view, R.id.mediaView);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.mediaViewVideo;
      FrameLayout mediaViewVideo = ViewBindings.findChildViewById(view, R.id.mediaViewVideo);
      if (mediaViewVideo == null) {
        break missingId;
      }

      id = R.id.message_text_container;
      TextViewContainerFlowLayout messageTextContainer = ViewBindings.findChildViewById(view, R.id.message_text_container);
      if (messageTextContainer == null) {
        break missingId;
      }

      id = R.id.pendingMediaProgress;
      ProgressBar pendingMediaProgress = ViewBindings.findChildViewById(view, R.id.pendingMediaProgress);
      if (pendingMediaProgress == null) {
        break missingId;
      }

      id = R.id.pendingPDFProgress;
      ProgressBar pendingPDFProgress = ViewBindings.findChildViewById(view, R.id.pendingPDFProgress);
      if (pendingPDFProgress == null) {
        break missingId;
      }

      id = R.id.replyMessagePreview;
      View replyMessagePreview = ViewBindings.findChildViewById(view, R.id.replyMessagePreview);
      if (replyMessagePreview == null) {
        break missingId;
      }
      // The same wrapping for the reply preview, stored in replyMessagePreview.
      ReplyPreviewBinding binding_replyMessagePreview = ReplyPreviewBinding.bind(replyMessagePreview);

      id = R.id.root_chat_item_layout;
      ConstraintLayout rootChatItemLayout = ViewBindings.findChildViewById(view, R.id.root_chat_item_layout);
      if (rootChatItemLayout == null) {
        break missingId;
      }

      id = R.id.rvReaction;
      RecyclerView rvReaction = ViewBindings.findChildViewById(view, R.id.rvReaction);
      if (rvReaction == null) {
        break missingId;
      }

      id = R.id.text_message_body;
      EmojiSocialTextView textMessageBody = ViewBindings.findChildViewById(view, R.id.text_message_body);
      if (textMessageBody == null) {
        break missingId;
      }

      id = R.id.text_message_time;
      TextView textMessageTime = ViewBindings.findChildViewById(view, R.id.text_message_time);
      if (textMessageTime == null) {
        break missingId;
      }

      id = R.id.text_message_time_media;
      TextView textMessageTimeMedia = ViewBindings.findChildViewById(view, R.id.text_message_time_media);
      if (textMessageTimeMedia == null) {
        break missingId;
      }

      id = R.id.tvClipsCount;
      AppCompatTextView tvClipsCount = ViewBindings.findChildViewById(view, R.id.tvClipsCount);
      if (tvClipsCount == null) {
        break missingId;
      }

      id = R.id.tv_comments_count;
      TextView tvCommentsCount = ViewBindings.findChildViewById(view, R.id.tv_comments_count);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvSeenBy;
      TextView tvSeenBy = ViewBindings.findChildViewById(view, R.id.tvSeenBy);
      if (tvSeenBy == null) {
        break missingId;
      }

      // The inflated view itself is cast to LinearLayout, so the layout's top element must be a
      // LinearLayout or this throws ClassCastException.
      return new ItemMessageSentBinding((LinearLayout) view, caption, chatBackground,
          chatLongPressView, exoplayerView, groupText, ivMediaImage, ivPlayIcon, ivStoryView,
          binding_linkMessagePreview, mediaView, mediaViewVideo, messageTextContainer,
          pendingMediaProgress, pendingPDFProgress, binding_replyMessagePreview, rvReaction,
          textMessageBody, textMessageTime, textMessageTimeMedia, tvClipsCount, tvCommentsCount);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing caption
    // view is reported with the entry name caption.
    String missingId = view.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout lacking a required view fails during inflation
    // rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
