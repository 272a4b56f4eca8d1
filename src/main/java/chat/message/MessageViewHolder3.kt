/*
 * Binds one chat message into an ItemMessageSentBinding row using one of three layouts: a reply, a
 * media attachment, or plain text. A reply is shown either as a stacked card view in story mode or
 * as one media thumbnail with an optional caption and autoplay video. A media attachment is shown
 * as a file row for type 3 and as an image or video thumbnail otherwise. Plain text can carry a
 * link preview, and text matching a one-character pattern gets a large style. bind stores the
 * shared message field first, and getAnchorView and getSwipeOffset read that field later using the
 * same reply-then-media order. Comment counts and reactions are drawn after the layout for every
 * kind, and the holder also listens to the card stack and to video playback.
 */
package chat.message

import app.chat.groupmember.MessageListAdapter as MessageAdapter
import app.chat.groupmember.ChatMessageHelpers as MessageBindingHelper
import app.chat.groupmember.StoryImageAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod
import common.LinkPreviewFetcher
import app.media3.hide
import app.media3.show
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as FeatureConfig
import app.ui.binding.ItemMessageSentBinding
import glip.gg.R
import app.chat.callbacks.ChatUtils
import kohii.v1.core.Playback as k_2
import kohii.v1.media.MediaItem
import app.callbacks3.ServiceLocator as KohiiProvider
import app.chat.emoji.EmojiRowAdapter as MessageReactionAdapter
import tv.heyo.app.feature.chat.getCurrentUserUid
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.chat.loadImage
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.parseLinkUrl
import tv.heyo.app.feature.livecliping.adapter.RtlGridLayoutManager
import java.util.regex.Pattern

/**
 * RecyclerView reuses this holder for different messages, so a view shown or given a listener for
 * one message keeps that state until a later bind changes it.
 */
class MessageViewHolder3(
    val context: Context,
    internal val group: Group,
    internal val actionListener: MessageAdapter.MessageListActionListener,
    val binding: ItemMessageSentBinding,
    private val isStoryMode: Boolean
) : RecyclerView.ViewHolder(binding.root), CardStackListener, k_2.StateListener {

    /**
     * Set at the start of bind, and read later by getAnchorView and getSwipeOffset, so calling
     * either of those before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var message: Message

    companion object {
        const val DEFAULT_OFFSET = 0

        @JvmStatic
        fun bindTimestamp(binding: ItemMessageSentBinding, message: Message) {
            if (message.timestamp != null) {
                val timestampTextView = binding.textMessageTime
                timestampTextView.show()
                timestampTextView.text = ChatUtils.formatTime(message.timestamp!!)
            } else {
                binding.textMessageTime.hide()
            }
        }

        @JvmStatic
        fun bindMediaTimestamp(binding: ItemMessageSentBinding, message: Message) {
            if (message.timestamp != null) {
                val timestampTextView = binding.textMessageTimeMedia
                timestampTextView.show()
                timestampTextView.text = ChatUtils.formatTime(message.timestamp!!)
            } else {
                binding.textMessageTimeMedia.hide()
            }
        }
    }

    /**
     * Created on first use by the story branch and then kept for the holder's life, so later binds
     * reuse the same manager and only apply its settings again. The holder itself is passed in as
     * the CardStackListener.
     */
    private val cardStackManager by lazy { CardStackLayoutManager(context, this) }

    /**
     * Hides both pending indicators and drops the text container's click listener before
     * branching, because a reused row may still carry them from an earlier message.
     */
    fun bind(message: Message) {
        this.message = message
        binding.run {
            pendingMediaProgress.hide()
            pendingPDFProgress.hide()
            messageTextContainer.setOnClickListener(null)

            // Runs before any branch, so the reply preview's visibility is already settled when
            // the text branch later reads it to decide which view takes long presses.
            MessageBindingHelper.bindReplyPreview(itemView, message, actionListener, true)
            // A reply wins over a media attachment when a message is both; getAnchorView and
            // getSwipeOffset test in the same order.
            if (MessageBindingHelper.isReplyMessage(message)) {
                if (isStoryMode) {
                    mediaView.show()
                    ivMediaImage.hide()
                    groupText.hide()
                    tvClipsCount.show()
                    textMessageTimeMedia.show()
                    ivStoryView.show()
                    caption.hide()
                    linkMessagePreview.root.hide()
                    mediaView.setBackgroundColor(Color.TRANSPARENT)
                    chatBackground.setBackgroundColor(Color.TRANSPARENT)
                    // With no bundle, or a bundle with no messages, nothing more is bound here,
                    // and ivStoryView keeps whatever adapter and layout manager it last had.
                    message.messageBundle?.let { bundle ->
                        if (!bundle.messages.isNullOrEmpty()) {
                            val storyAdapter =
                                StoryImageAdapter(bundle.messages!!) {
                                    // A tap passes the group plus the id of the first media item
                                    // of each bundled message, in bundle order.
                                    actionListener.onMembersSelected(
                                        group, bundle.messages!!.map { it.media!!.first().id }.toTypedArray()
                                    )
                                }
                            // The stack shows three cards from the bottom; SwipeableMethod.None
                            // means the user cannot swipe them away.
                            cardStackManager.setStackFrom(StackFrom.Bottom)
                            cardStackManager.setVisibleCount(3)
                            cardStackManager.setTranslationInterval(6F)
                            cardStackManager.setScaleInterval(0.9f)
                            cardStackManager.setSwipeThreshold(0.3f)
                            cardStackManager.setMaxDegree(20.0f)
                            cardStackManager.setDirections(Direction.HORIZONTAL)
                            cardStackManager.setCanScrollHorizontal(true)
                            cardStackManager.setCanScrollVertical(true)
                            cardStackManager.setSwipeableMethod(SwipeableMethod.None)
                            ivStoryView.layoutManager = cardStackManager
                            ivStoryView.adapter = storyAdapter
                            // Change animations are turned off only when the animator is a
                            // SimpleItemAnimator, so updated cards are not cross-faded; any other
                            // animator is left as it is.
                            val itemAnimator = ivStoryView.itemAnimator
                            if (itemAnimator is SimpleItemAnimator) {
                                itemAnimator.supportsChangeAnimations = false
                            }

                            tvClipsCount.show()
                            // One bundled message gives the singular label; four give "4 "
                            // followed by the plural label.
                            tvClipsCount.text =
                                if (bundle.messages!!.size == 1) "Glip" else "${bundle.messages!!.size} Glips"
                            bindMediaTimestamp(binding, message)
                        }
                    }
                } else {
                    mediaView.show()
                    ivMediaImage.show()
                    groupText.hide()
                    tvClipsCount.show()
                    ivStoryView.hide()
                    caption.hide()
                    textMessageTimeMedia.show()
                    caption.hide()
                    linkMessagePreview.root.hide()
                    ivPlayIcon.show()
                    mediaView.setBackgroundColor(Color.TRANSPARENT)
                    chatBackground.setBackgroundColor(Color.TRANSPARENT)
                    tvClipsCount.show()
                    tvClipsCount.text = "Glip"
                    ivMediaImage.setOnClickListener {
                        actionListener.openMessageDetails(message)
                    }
                    bindMediaTimestamp(binding, message)
                    // Only the first media item is used. A reply without media keeps the caption
                    // hidden and never sets up the player.
                    message.media?.firstOrNull()?.let { media ->
                        // Display message mediaUri
                        if (!media.caption.isNullOrEmpty()) {
                            mediaView.setBackgroundResource(R.drawable.rounded_rectangle_accent_messages)
                            caption.show()
                            caption.text = media.caption
                            caption.setOnClickListener(null)
                            caption.setOnMentionClickListener {
                                actionListener.onMentionClicked(it, message)
                            }
                        } else {
                            // With no caption, only the sender gets a prompt whose tap opens the
                            // caption editor; other viewers see no caption at all.
                            if (media.sentby?.uid == getCurrentUserUid()) {
                                mediaView.setBackgroundResource(R.drawable.rounded_rectangle_accent_messages)
                                caption.show()
                                caption.text = caption.context.getString(R.string.plus_caption)
                                caption.setOnClickListener {
                                    actionListener.openAddCaption(message)
                                }
                            }
                        }
                        loadImage(media.preview, ivMediaImage, R.drawable.glip_placeholder_mini, true)
                        // The Remote Config flag chat_video_autoplay decides whether the player is
                        // set up. When the flag is false, the player view is hidden and only the
                        // thumbnail shows.
                        if (FeatureConfig.getInstance().getBoolean("chat_video_autoplay")) {
                            exoplayerView.show()
                            val url = media.url
                            val engine = KohiiProvider.getComponent(context)
                            val item = MediaItem(Uri.parse(url), null, null)
                            val binder = engine.setUp(item) {
                                // The tag joins the url and the adapter position: "v.mp4" at
                                // position 4 gives "v.mp4+4", so the same video in two rows gets
                                // two different tags.
                                tag = "$url+${bindingAdapterPosition}"
                                threshold = 1.0f
                                controller = VideoAutoplayController()
                                callbacks.add(PlayerStateListener(this@MessageViewHolder3))
                            }
                            binder.bind(exoplayerView) { }
                        } else {
                            exoplayerView.hide()
                        }
                    }
                }
                // For replies the long press is taken by the thumbnail instead of the overlay,
                // which stays hidden.
                chatLongPressView.hide()
                ivMediaImage.setOnLongClickListener {
                    actionListener.onMessageLongPressed(message, it)
                    true
                }
            } else if (MessageBindingHelper.hasMediaAttachments(message)) {
                // Display message mediaUri
                val media = message.media!![0]
                when (media.type) {
                    // Type 3 is laid out as a file row: fileName goes in the text body, the PDF
                    // progress shows while pending, and once sent a tap opens the url with
                    // ACTION_VIEW. A null url makes the tap do nothing.
                    3 -> {
                        if (message.pending) {
                            pendingPDFProgress.show()
                        } else {
                            pendingPDFProgress.hide()
                        }

                        groupText.show()
                        mediaView.hide()
                        textMessageTimeMedia.hide()
                        ivPlayIcon.hide()
                        linkMessagePreview.root.hide()
                        chatBackground.setBackgroundResource(R.drawable.rounded_rectangle_accent_messages)
                        if (!message.pending) {
                            messageTextContainer.setOnClickListener {
                                media.url?.let { url ->
                                    root.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            }
                        }
                        textMessageBody.show()
                        textMessageBody.text = media.fileName
                        bindTimestamp(binding, message)
                    }

                    else -> {
                        // Any other type is drawn as an image thumbnail, with a video badge when
                        // hasVideoMedia reports video.
                        if (message.pending) pendingMediaProgress.show()
                        else pendingMediaProgress.hide()

                        // display regular mediaUri inside chat
                        mediaView.show()
                        ivMediaImage.show()
                        groupText.hide()
                        tvClipsCount.hide()
                        caption.hide()
                        ivStoryView.hide()
                        textMessageTimeMedia.show()
                        ivPlayIcon.hide()
                        linkMessagePreview.root.hide()
                        mediaView.setBackgroundColor(Color.TRANSPARENT)
                        chatBackground.setBackgroundColor(Color.TRANSPARENT)
                        Log.d("lol", "loadMedia: $media")
                        // While pending, the preview is shown. After sending, the path from
                        // resolveMediaPath is loaded instead.
                        if (message.pending) {
                            loadImage(media.preview, ivMediaImage, R.drawable.glip_placeholder_mini, true)
                        } else {
                            if (MessageBindingHelper.hasVideoMedia(message)) {
                                mediaViewVideo.show()
                            } else {
                                mediaViewVideo.hide()
                            }
                            val resolvedMediaUri = ChatUtils.resolveMediaPath(message, media)
                            loadImage(resolvedMediaUri, ivMediaImage, R.drawable.glip_placeholder_mini, true)
                        }
                        if (MessageBindingHelper.hasVideoMedia(message)) {
                            mediaViewVideo.show()
                        } else {
                            mediaViewVideo.hide()
                        }
                        // Opening the preview is wired only once the message is no longer pending;
                        // while pending, the listener left from an earlier bind of this row is not
                        // replaced.
                        if (!message.pending) {
                            ivMediaImage.setOnClickListener {
                                actionListener.previewDocument(context, message)
                            }
                        }
                        bindMediaTimestamp(binding, message)
                    }
                }
                chatLongPressView.hide()
                ivMediaImage.setOnLongClickListener {
                    actionListener.onMessageLongPressed(message, it)
                    true
                }
            } else {
                // Plain text branch: the media block is hidden and the bubble shows the text.
                groupText.show()
                mediaView.hide()
                ivPlayIcon.hide()
                textMessageTimeMedia.hide()
                linkMessagePreview.root.hide()

                // Empty text hides the body but still goes on to the timestamp, comment count and
                // reactions.
                if (message.message.isEmpty()) {
                    textMessageBody.hide()
                } else {
                    textMessageBody.show()
                    textMessageBody.text = message.message
                    val l_exceptEnglishChars =
                        "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])"
                    // matches() needs the whole text to fit the pattern, which is one bracketed
                    // character class. So only a message made of exactly one such character takes
                    // the large-text branch, and anything longer gets the normal bubble.
                    val emojiFirstChar = Pattern.compile(l_exceptEnglishChars)
                    val emojiFirstMatcher =
                        emojiFirstChar.matcher(message.message)
                    if (!emojiFirstMatcher.matches()) {
                        // Type 6 gets the bg_superchat_message background; every other type gets
                        // the accent bubble.
                        if (this@MessageViewHolder3.message.type == 6) {
                            chatBackground.setBackgroundResource(R.drawable.bg_superchat_message)
                        } else {
                            chatBackground.setBackgroundResource(R.drawable.rounded_rectangle_accent_messages)
                        }
                        textMessageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                        textMessageTime.setTextColor(ContextCompat.getColor(context, R.color.white))
                        try {
                            // link preview
                            val link = message.message.parseLinkUrl()
                            // A preview appears only when the text begins with "http" in any
                            // letter case and parseLinkUrl finds a link, so a link in the middle
                            // of a sentence stays plain text.
                            if (message.message.startsWith("http", true)
                                && link != null
                            ) {
                                linkMessagePreview.root.show()
                                linkMessagePreview.linkMessageBody.text = message.message
                                // The body is cleared because the preview's own body already shows
                                // the full text.
                                textMessageBody.text = ""
                                // Metadata cached under the message id is bound right away. On a
                                // cache miss, the fetch runs in the background and reports to a
                                // TextLinkPreviewCallback that holds this holder and message.
                                val preview = LinkPreviewCache.getCachedMetadata(message.id)
                                if (preview != null) {
                                    MessageBindingHelper.bindLinkPreview(
                                        linkMessagePreview,
                                        preview,
                                        message.message,
                                        group.id
                                    )
                                } else {
                                    // If the fetch cannot be started, the error is dropped and the
                                    // row keeps the link text without metadata.
                                    try {
                                        val fetcher = LinkPreviewFetcher(TextLinkPreviewCallback(this@MessageViewHolder3, message))
                                        fetcher.url = link
                                        fetcher.FetchTask().execute()
                                    } catch (e: Exception) {
                                        // the preview is optional; the message still shows
                                    }
                                }
                                chatLongPressView.hide()
                                chatBackground.setOnLongClickListener {
                                    actionListener.onMessageLongPressed(message, it)
                                    true
                                }
                            } else {
                                linkMessagePreview.root.hide()
                                textMessageBody.text = message.message
                            }
                            // The overlay takes the long press only when neither the reply nor the
                            // link preview is visible. Otherwise the overlay is hidden and the
                            // bubble takes it.
                            if (replyMessagePreview.root.visibility != View.VISIBLE &&
                                linkMessagePreview.root.visibility != View.VISIBLE
                            ) {
                                chatLongPressView.show()
                                chatLongPressView.setOnLongClickListener {
                                    actionListener.onMessageLongPressed(message, it)
                                    true
                                }
                            } else {
                                chatLongPressView.hide()
                                chatBackground.setOnLongClickListener {
                                    actionListener.onMessageLongPressed(message, it)
                                    true
                                }
                            }
                        } catch (e: Exception) {
                            // a failed link preview leaves the plain text message
                        }
                    } else {
                        // Large single-character style: 75sp text, secondary-color time, and a
                        // transparent bubble unless the type is 6. The media time label is shown
                        // here as well.
                        textMessageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75F)
                        textMessageTime.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_secondary
                            )
                        )
                        if (this@MessageViewHolder3.message.type == 6) {
                            chatBackground.setBackgroundResource(R.drawable.bg_superchat_message)
                        } else {
                            chatBackground.setBackgroundResource(R.drawable.rounded_rectangle_transparent)
                        }
                        bindMediaTimestamp(binding, message)
                    }
                    // Mention taps are wired for both text styles, after either branch has run.
                    textMessageBody.setOnMentionClickListener {
                        actionListener.onMentionClicked(it, message)
                    }

                }
                // timestampTextView
                bindTimestamp(binding, message)
            }
        }

        // number of comments
        val commentsCount = message.commentCount
        // A count of 1 gives "1 comment" and 5 gives "5 comments". Zero or less hides the view,
        // and a tap opens the message details.
        binding.tvCommentsCount.run {
            if (commentsCount > 0) {
                show()
                "$commentsCount ${if (commentsCount == 1) "comment" else "comments"}".also { text = it }
                setOnClickListener {
                    actionListener.messageDetails(message)
                }
            } else {
                hide()
            }
        }

        // reactions
        val reactions = message.reactions
        val reactionView = binding.rvReaction
        // A null or empty reaction map hides the row, so a reused holder never shows an earlier
        // message's reactions.
        if (!reactions.isNullOrEmpty()) {
            reactionView.show()

            // The RTL grid plus the RTL layout direction place the reactions starting from the
            // right edge. A new manager and adapter are made on every bind.
            reactionView.layoutManager = RtlGridLayoutManager()
            reactionView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            // Reactions go through ChatUtils.groupReactions before display. A tap reports the
            // chosen item, and a long press reports only the message.
            val reactionList = ChatUtils.groupReactions(reactions)
            reactionView.adapter =
                MessageReactionAdapter(reactionList, { item ->
                    actionListener.onReactionClicked(item, message)
                }, {
                    actionListener.onMessageLongClicked(message)
                })
        } else {
            reactionView.hide()
        }

    }

    /**
     * The card stack callbacks do nothing here; the holder implements CardStackListener so it can
     * be passed to the CardStackLayoutManager.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {

    }

    override fun onCardSwiped(direction: Direction?) {

    }

    override fun onCardRewound() {

    }

    override fun onCardCanceled() {

    }

    override fun onCardAppeared(view: View?, position: Int) {

    }

    /**
     * Once playback renders, the play icon is hidden because the video itself is now visible.
     */
    override fun onRendered(playback: k_2) {
        binding.run {
            ivPlayIcon.hide()
        }
    }

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    /**
     * After the default handling, the player view is hidden and the play icon shown again, so the
     * row falls back to its thumbnail.
     */
    override fun onError(playback: k_2, exception: Exception) {
        super.onError(playback, exception)
        binding.run {
            exoplayerView.hide()
            ivPlayIcon.show()
        }
    }

    /**
     * Replies and media anchor on tvClipsCount, and text anchors on the bubble, using the same
     * precedence as bind.
     */
    fun getAnchorView(): View = when {
        MessageBindingHelper.isReplyMessage(message) -> binding.tvClipsCount
        MessageBindingHelper.hasMediaAttachments(message) -> binding.tvClipsCount
        else -> binding.chatBackground
    }

    /**
     * Returns the lazy manager, which creates it if no story row has been bound yet.
     */
    fun getCardLayoutManager(): CardStackLayoutManager = cardStackManager
    /**
     * Replies give -125, media gives -30 and text gives -250, checked in the same reply-then-media
     * order as bind.
     */
    fun getSwipeOffset(): Int =
        if (MessageBindingHelper.isReplyMessage(message)) -125
        else if (MessageBindingHelper.hasMediaAttachments(message)) -30
        else -250
}
