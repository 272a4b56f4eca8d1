/*
 * Binds one received-message row of a chat list. inflate inflates item_message_received and
 * resolves each required child by id, in a fixed order, inside a labeled block. It wraps the
 * included link and reply preview views in their own binding classes. If every lookup succeeds,
 * the views go to the constructor, which only assigns them to final fields. Otherwise control
 * leaves the block with the failing id still held in id, and a NullPointerException names it.
 * Several children must exist even though they are never stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import xyz.schwaab.avvylib.AvatarView;

/**
 * Has no bind(View) entry point, so lookup and construction happen only through inflate.
 */
public final class MessageReceivedItemBinding {
    /**
     * The row's root, cast from the inflated view in inflate. A root that is not a LinearLayout
     * fails that cast.
     */
    public final LinearLayout rootView;

    public final TextView authoName;

    public final ImageView authorPic;

    public final EmojiSocialTextView caption;

    public final FrameLayout chatBackground;

    public final FrameLayout chatLongPressView;

    public final AspectRatioFrameLayout exoplayerView;

    /**
     * A ConstraintLayout Group, whose visibility setting applies to the views it references in the
     * layout.
     */
    public final Group groupText;

    public final ImageView ivMediaImage;

    public final ImageView ivPlayIcon;

    public final CardStackView ivStoryView;

    /**
     * Nested binding built from the included linkMessagePreview view, so its children are reached
     * through this object rather than as fields here.
     */
    public final LinkMessageBinding linkMessagePreview;

    public final LinearLayout mediaView;

    public final FrameLayout mediaViewVideo;

    public final TextViewContainerFlowLayout messageTextContainer;

    public final LinearLayout originalGlipAuthor;

    public final AvatarView profileImage;

    /**
     * Nested binding for the included replyMessagePreview view, created the same way as
     * linkMessagePreview.
     */
    public final ReplyPreviewBinding replyMessagePreview;

    public final RecyclerView rvReaction;

    public final EmojiSocialTextView textMessageBody;

    public final TextView textMessageClips;

    public final TextView textMessageName;

    public final TextView textMessageTime;

    public final TextView textMessageTimeMedia;

    public final AppCompatTextView tvClipsCount;

    public final TextView tvCommentsCount;

    /**
     * Receives views that are already checked, plus the two nested bindings. It does no lookup of
     * its own, so a direct caller skips the null checks that inflate performs.
     */
    public MessageReceivedItemBinding(LinearLayout rootView, TextView authoName,
            ImageView authorPic, EmojiSocialTextView caption,
            FrameLayout chatBackground, FrameLayout chatLongPressView,
            AspectRatioFrameLayout exoplayerView, Group groupText,
            ImageView ivMediaImage, ImageView ivPlayIcon,
            CardStackView ivStoryView, LinkMessageBinding linkMessagePreview, LinearLayout mediaView,
            FrameLayout mediaViewVideo, TextViewContainerFlowLayout messageTextContainer,
            LinearLayout originalGlipAuthor,
            AvatarView profileImage, ReplyPreviewBinding replyMessagePreview,
            RecyclerView rvReaction, EmojiSocialTextView textMessageBody,
            TextView textMessageClips, TextView textMessageName,
            TextView textMessageTime, TextView textMessageTimeMedia,
            AppCompatTextView tvClipsCount, TextView tvCommentsCount) {
        this.rootView = rootView;
        this.authoName = authoName;
        this.authorPic = authorPic;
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
        this.originalGlipAuthor = originalGlipAuthor;
        this.profileImage = profileImage;
        this.replyMessagePreview = replyMessagePreview;
        this.rvReaction = rvReaction;
        this.textMessageBody = textMessageBody;
        this.textMessageClips = textMessageClips;
        this.textMessageName = textMessageName;
        this.textMessageTime = textMessageTime;
        this.textMessageTimeMedia = textMessageTimeMedia;
        this.tvClipsCount = tvClipsCount;
        this.tvCommentsCount = tvCommentsCount;
    }

    public static MessageReceivedItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies LayoutParams for the root, but attach is false. The row is therefore
        // returned detached, and a list container such as a RecyclerView must add it.
        final View rootView = inflater.inflate(R.layout.item_message_received, parent, false);
        // Each required child is looked up in turn; the first one missing is reported after the block.
        int id;
        // Every break missingId jumps past the return to the throw below, with id holding the id
        // of the lookup that failed. For example, if caption is absent, id is R.id.caption at the
        // break and the message names that resource.
        missingId: {
            // id is written before each lookup, not after, so at any break it matches the view
            // just searched for.
            id = R.id.authoName;
            TextView authoName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (authoName == null) {
                break missingId;
            }

            id = R.id.authorPic;
            ImageView authorPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (authorPic == null) {
                break missingId;
            }

            // The barrier must be present but is not passed to the constructor; its lookup only
            // gates construction.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.caption;
            EmojiSocialTextView caption = (EmojiSocialTextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.chatBackground;
            FrameLayout chatBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatBackground == null) {
                break missingId;
            }

            id = R.id.chatLongPressView;
            FrameLayout chatLongPressView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatLongPressView == null) {
                break missingId;
            }

            id = R.id.exoplayer_view;
            AspectRatioFrameLayout exoplayerView = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (exoplayerView == null) {
                break missingId;
            }

            id = R.id.groupText;
            Group groupText = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupText == null) {
                break missingId;
            }

            // The three guidelines, like the barrier, are presence checks only. A layout without
            // them throws here even though the binding keeps no field for them.
            id = R.id.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guidelineStartChat;
            Guideline guidelineStartChat = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartChat == null) {
                break missingId;
            }

            id = R.id.guidelineStartContent;
            Guideline guidelineStartContent = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartContent == null) {
                break missingId;
            }

            id = R.id.ivMediaImage;
            ImageView ivMediaImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMediaImage == null) {
                break missingId;
            }

            id = R.id.iv_play_icon;
            ImageView ivPlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlayIcon == null) {
                break missingId;
            }

            id = R.id.ivStoryView;
            CardStackView ivStoryView = (CardStackView) ViewBindings.findChildViewById(rootView, id);
            if (ivStoryView == null) {
                break missingId;
            }

            id = R.id.linkMessagePreview;
            // The include's root is fetched as a plain View and checked for null before
            // LinkMessageBinding.bind wraps it, so bind never receives null from this path.
            View linkMessagePreview = ViewBindings.findChildViewById(rootView, id);
            if (linkMessagePreview == null) {
                break missingId;
            }
            // Exceptions from the nested bind are not caught here and propagate out of inflate.
            LinkMessageBinding binding_linkMessagePreview = LinkMessageBinding.bind(linkMessagePreview);

            id = R.id.mediaView;
            LinearLayout mediaView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.mediaViewVideo;
            FrameLayout mediaViewVideo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaViewVideo == null) {
                break missingId;
            }

            id = R.id.message_text_container;
            TextViewContainerFlowLayout messageTextContainer = (TextViewContainerFlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (messageTextContainer == null) {
                break missingId;
            }

            id = R.id.originalGlipAuthor;
            LinearLayout originalGlipAuthor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (originalGlipAuthor == null) {
                break missingId;
            }

            id = R.id.profile_image;
            AvatarView profileImage = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.replyMessagePreview;
            View replyMessagePreview = ViewBindings.findChildViewById(rootView, id);
            if (replyMessagePreview == null) {
                break missingId;
            }
            // Wrapped like linkMessagePreview. The nested binding is created before the remaining
            // lookups, so it already exists even if a later lookup fails and the method throws.
            ReplyPreviewBinding binding_replyMessagePreview = ReplyPreviewBinding.bind(replyMessagePreview);

            // findChildViewById never matches the root, so this ConstraintLayout is a descendant,
            // distinct from the LinearLayout row root. It is checked for presence only.
            id = R.id.root_chat_item_layout;
            ConstraintLayout rootChatItemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootChatItemLayout == null) {
                break missingId;
            }

            id = R.id.rvReaction;
            RecyclerView rvReaction = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvReaction == null) {
                break missingId;
            }

            id = R.id.text_message_body;
            EmojiSocialTextView textMessageBody = (EmojiSocialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textMessageBody == null) {
                break missingId;
            }

            id = R.id.text_message_clips;
            TextView textMessageClips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textMessageClips == null) {
                break missingId;
            }

            id = R.id.text_message_name;
            TextView textMessageName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textMessageName == null) {
                break missingId;
            }

            id = R.id.text_message_time;
            TextView textMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textMessageTime == null) {
                break missingId;
            }

            id = R.id.text_message_time_media;
            TextView textMessageTimeMedia = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textMessageTimeMedia == null) {
                break missingId;
            }

            id = R.id.tvClipsCount;
            AppCompatTextView tvClipsCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvClipsCount == null) {
                break missingId;
            }

            id = R.id.tv_comments_count;
            TextView tvCommentsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCommentsCount == null) {
                break missingId;
            }

            // tvSeenBy is the last required id. It is checked but not stored, so a row layout
            // lacking it fails even though no field reads it.
            id = R.id.tvSeenBy;
            TextView tvSeenBy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSeenBy == null) {
                break missingId;
            }

            // Reached only after all 31 lookups pass. Twenty-five of them feed the constructor;
            // the barrier, the three guidelines, root_chat_item_layout and tvSeenBy are dropped.
            // The root is cast to LinearLayout here, after the lookups.
            return new MessageReceivedItemBinding((LinearLayout) rootView, authoName, authorPic,
                    caption, chatBackground, chatLongPressView, exoplayerView, groupText, ivMediaImage,
                    ivPlayIcon, ivStoryView, binding_linkMessagePreview, mediaView, mediaViewVideo,
                    messageTextContainer, originalGlipAuthor, profileImage, binding_replyMessagePreview,
                    rvReaction, textMessageBody, textMessageClips, textMessageName, textMessageTime,
                    textMessageTimeMedia, tvClipsCount, tvCommentsCount);
        }
        // Reached only through a break. getResourceName turns the failing id into its qualified
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout out of step with this class fails at inflation, not later
        // at a field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
