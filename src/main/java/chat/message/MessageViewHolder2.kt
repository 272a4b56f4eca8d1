/*
 * Fills one chat row for a message from another member and keeps every view in step as the row is
 * recycled. bind sets the sender header and reply preview, then takes one of three branches: a
 * clip row, shown as stacked story cards in story mode or otherwise as one preview with optional
 * Kohii autoplay; a media row, showing either a file name in a text bubble or an image; or a text
 * row with emoji sizing and link previews. It then sets the comment count and reactions for every
 * message. The message that bind stores is read later by getAnchorView and getSwipeOffset.
 */
package chat.message

import app.chat.groupmember.MessageListAdapter as MessageAdapter
import app.chat.groupmember.ChatMessageHelpers as MessageBindingHelper
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatActionCallback2
import app.chat.callbacks.ChatActionCallbacks
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.ClickActionListener2
import app.click.CallbackDispatcher
import app.clicks2.SwitchingSupplier
import app.listeners.ClickDispatcher
import app.listeners.DispatchClickListener
import app.listeners.ViewClickDispatcher
import app.media3.hide
import app.media3.show
import app.ui.binding.MessageReceivedItemBinding
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod
import common.LinkPreviewFetcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as FeatureConfig
import glip.gg.R
import kohii.v1.core.Playback as k_2
import kohii.v1.media.MediaItem
import app.callbacks3.ServiceLocator as KohiiProvider
import app.chat.emoji.EmojiRowAdapter
import app.chat.groupmember.StoryImageAdapter
import tv.heyo.app.feature.chat.buildNameSpanWithBadges
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.parseLinkUrl
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.livecliping.adapter.RtlGridLayoutManager
import java.util.regex.Pattern

/**
 * The row of a message that another member sent: the sender's avatar and name above the same
 * bubble that MessageViewHolder3 draws for the current user's own messages.
 */
class MessageViewHolder2(
    val context: Context,
    internal val group: Group,
    internal val actionListener: MessageAdapter.MessageListActionListener,
    val binding: MessageReceivedItemBinding,
    private val isStoryMode: Boolean
) : RecyclerView.ViewHolder(binding.rootView), CardStackListener, k_2.StateListener {

    /** Set by bind(); getAnchorView() and getSwipeOffset() read it. */
    lateinit var message: Message

    /** The context the story stack's layout manager is built with. */
    val hostContext: Context get() = context

    /** The same listener under the name the row's click handlers use. */
    internal val listener: MessageAdapter.MessageListActionListener get() = actionListener

    /**
     * Built on first use by the story branch and then kept for the holder's life, so a recycled
     * row reuses the same manager. The cast throws ClassCastException if the supplier returns any
     * other type.
     */
    private val cardStackManager by lazy { SwitchingSupplier(this, 4).invoke() as CardStackLayoutManager }

    fun bind(message: Message) {
        // Stored before anything else, since getAnchorView and getSwipeOffset read this field and
        // throw UninitializedPropertyAccessException until bind has run once.
        this.message = message
        bindSender(message)
        binding.run {
            // Only the file branch sets this listener, so it is cleared first; otherwise a
            // recycled row would keep a previous file's preview action.
            messageTextContainer.setOnClickListener(null)
            // This runs before the branches, so bindLongPress, at the end of the text branch,
            // reads the reply preview's visibility only after this call has set it.
            MessageBindingHelper.bindReplyPreview(itemView, message, actionListener, false, group)
            if (MessageBindingHelper.isReplyMessage(message)) {
                mediaView.show()
                groupText.hide()
                caption.hide()
                linkMessagePreview.root.hide()
                // These transparent backgrounds are undone in the text branch, where
                // setBackgroundResource replaces them when a recycled clip row turns into text.
                mediaView.setBackgroundColor(Color.TRANSPARENT)
                chatBackground.setBackgroundColor(Color.TRANSPARENT)
                textMessageTimeMedia.show()
                tvClipsCount.show()
                if (isStoryMode) {
                    ivMediaImage.hide()
                    ivStoryView.show()
                    message.messageBundle?.let { bundle ->
                        if (!bundle.messages.isNullOrEmpty()) {
                            // These settings are applied again on every bind, since the manager is
                            // shared across the messages this row shows.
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
                            ivStoryView.adapter =
                                StoryImageAdapter(bundle.messages!!, MediaIdsCollector(this@MessageViewHolder2, bundle))
                            // A bundle of 1 reads "Glip" and one of 4 reads "4 Glips".
                            tvClipsCount.text =
                                if (bundle.messages!!.size == 1) "Glip" else "${bundle.messages!!.size} Glips"
                        }
                    }
                } else {
                    ivStoryView.hide()
                    ivMediaImage.show()
                    ivPlayIcon.show()
                    tvClipsCount.text = "Glip"
                    ivMediaImage.setOnClickListener(ViewClickDispatcher(2, this@MessageViewHolder2, message))
                    message.media?.firstOrNull()?.let { media ->
                        // The clip's original author, when another member made it.
                        val author = media.sentby
                        // The author row shows only when media.sentby has a non-empty uid that
                        // differs from the sender's id; a clip the sender made themselves hides
                        // it.
                        if (author != null && author.uid.isNotEmpty() && author.uid != message.sentby.id) {
                            originalGlipAuthor.show()
                            authoName.text = author.name
                            loadImageWithOptions(getProfileImageUrl(author.uid), authorPic, isCircular = true)
                            originalGlipAuthor.setOnClickListener(DispatchClickListener(4, this@MessageViewHolder2, author))
                        } else {
                            originalGlipAuthor.hide()
                        }
                        // An empty caption leaves the caption hidden, as set when the branch
                        // began.
                        if (media.caption.isNotEmpty()) {
                            caption.show()
                            caption.text = media.caption
                            caption.setOnMentionClickListener { actionListener.onMentionClicked(it, message) }
                        }
                        loadImageWithOptions(media.preview, ivMediaImage, R.drawable.glip_placeholder_mini, true)
                        // The remote flag is read on every bind; when it is false, only the still
                        // preview with its play icon is shown.
                        if (FeatureConfig.getInstance().getBoolean("chat_video_autoplay")) {
                            exoplayerView.show()
                            val url = media.url
                            val item = MediaItem(Uri.parse(url), null, null)
                            val binder = KohiiProvider.getComponent(context).setUp(item) {
                                // Adding the adapter position to the URL gives distinct tags to
                                // two rows showing the same clip.
                                tag = "$url+${bindingAdapterPosition}"
                                threshold = 1.0f
                                controller = VideoAutoplayController()
                                callbacks.add(PlaybackListener(this@MessageViewHolder2))
                            }
                            binder.bind(exoplayerView) { CallbackDispatcher(this@MessageViewHolder2, 7).invoke(it) }
                        } else {
                            exoplayerView.hide()
                        }
                    }
                }
                bindTimestamp(textMessageTimeMedia, message)
                // The overlay is hidden so that it cannot catch the touch; the long press goes to
                // the preview image.
                chatLongPressView.hide()
                ivMediaImage.setOnLongClickListener(MultiTypeLongClickListener(this@MessageViewHolder2, message, 0))
            } else if (MessageBindingHelper.hasMediaAttachments(message)) {
                // This needs message.media to be non-null with at least one element; otherwise !!
                // or the index throws.
                val media = message.media!![0]
                originalGlipAuthor.hide()
                linkMessagePreview.root.hide()
                ivPlayIcon.hide()
                // Type 3 is the file case: the name goes in a text bubble and a tap opens the
                // document preview.
                if (media.type == 3) {
                    // A file is shown by its name in a text bubble.
                    groupText.show()
                    mediaView.hide()
                    textMessageTimeMedia.hide()
                    textMessageBody.show()
                    textMessageBody.text = media.fileName
                    messageTextContainer.setOnClickListener { actionListener.previewDocument(context, message) }
                    bindTimestamp(textMessageTime, message)
                } else {
                    mediaView.show()
                    ivMediaImage.show()
                    exoplayerView.hide()
                    groupText.hide()
                    tvClipsCount.hide()
                    caption.hide()
                    ivStoryView.hide()
                    textMessageTimeMedia.show()
                    mediaView.setBackgroundColor(Color.TRANSPARENT)
                    chatBackground.setBackgroundColor(Color.TRANSPARENT)
                    // The video marker over the still image shows only for video media.
                    if (MessageBindingHelper.hasVideoMedia(message)) mediaViewVideo.show() else mediaViewVideo.hide()
                    loadImageWithOptions(
                        ChatUtils.resolveMediaPath(message, media), ivMediaImage,
                        R.drawable.glip_placeholder_mini, true
                    )
                    ivMediaImage.setOnClickListener { actionListener.previewDocument(context, message) }
                    bindTimestamp(textMessageTimeMedia, message)
                }
                chatLongPressView.hide()
                ivMediaImage.setOnLongClickListener(MultiTypeLongClickListener(this@MessageViewHolder2, message, 0))
            } else {
                groupText.show()
                mediaView.hide()
                ivPlayIcon.hide()
                originalGlipAuthor.hide()
                textMessageTimeMedia.hide()
                linkMessagePreview.root.hide()
                // An empty text hides the body, but the timestamp and the long press are still
                // bound below.
                if (message.message.isEmpty()) {
                    textMessageBody.hide()
                } else {
                    textMessageBody.show()
                    textMessageBody.text = message.message
                    // A message of one emoji is drawn large on a transparent bubble.
                    val singleEmoji = Pattern.compile(
                        "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])"
                    ).matcher(message.message).matches()
                    if (singleEmoji) {
                        // Super chats keep their own background at either size; other messages get
                        // a transparent bubble here and a translucent one below.
                        textMessageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75F)
                        chatBackground.setBackgroundResource(
                            if (message.type == Message.TYPE_SUPER_CHAT) R.drawable.bg_superchat_message
                            else R.drawable.rounded_rectangle_transparent
                        )
                    } else {
                        textMessageBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
                        chatBackground.setBackgroundResource(
                            if (message.type == Message.TYPE_SUPER_CHAT) R.drawable.bg_superchat_message
                            else R.drawable.rounded_rectangle_translucent
                        )
                        val link = message.message.parseLinkUrl()
                        if (message.message.startsWith("http", true) && link != null) {
                            linkMessagePreview.root.show()
                            linkMessagePreview.linkMessageBody.text = message.message
                            // The body is emptied so that the URL appears only inside the preview
                            // card.
                            textMessageBody.text = ""
                            // Previews are cached by message id; on a miss, a fetch is started
                            // whose result goes to LinkPreviewCallback with this holder and
                            // message.
                            val preview = LinkPreviewCache.getCachedMetadata(message.id)
                            if (preview != null) {
                                MessageBindingHelper.bindLinkPreview(linkMessagePreview, preview, message.message, group.id)
                            } else {
                                // Any exception while starting the fetch is swallowed, so the row
                                // still shows the link text without a card.
                                try {
                                    val fetcher = LinkPreviewFetcher(LinkPreviewCallback(this@MessageViewHolder2, message))
                                    fetcher.url = link
                                    fetcher.FetchTask().execute()
                                } catch (e: Exception) {
                                    // the preview is optional; the message still shows
                                }
                            }
                        }
                    }
                    textMessageBody.setOnMentionClickListener { actionListener.onMentionClicked(it, message) }
                }
                bindTimestamp(textMessageTime, message)
                // This runs after the link preview's visibility is settled in this pass, which
                // bindLongPress depends on.
                bindLongPress(binding, message)
            }
        }

        val commentsCount = message.commentCount
        binding.tvCommentsCount.run {
            // For example, 1 gives "1 comment" and 3 give "3 comments"; zero or a negative count
            // hides the view.
            if (commentsCount > 0) {
                show()
                text = "$commentsCount ${if (commentsCount == 1) "comment" else "comments"}"
                setOnClickListener(ClickDispatcher(2, this@MessageViewHolder2, message))
            } else {
                hide()
            }
        }

        val reactions = message.reactions
        val reactionView = binding.rvReaction
        if (!reactions.isNullOrEmpty()) {
            reactionView.show()
            // A new layout manager and adapter are set on every bind, built from the grouped
            // reactions of this message only.
            reactionView.layoutManager = RtlGridLayoutManager()
            reactionView.adapter = EmojiRowAdapter(
                ChatUtils.groupReactions(reactions),
                { ChatActionCallbacks(3, this, message).invoke(it) },
                { ChatActionCallback2(2, this, message).invoke(it) }
            )
        } else {
            reactionView.hide()
        }
    }

    /** The sender's avatar and name; either opens the sender's profile. */
    private fun bindSender(message: Message) {
        val senderId = message.sentby.id
        binding.textMessageName.text = message.sentby.buildNameSpanWithBadges(group)
        loadImageWithOptions(getProfileImageUrl(senderId), binding.profileImage, isCircular = true)
        binding.profileImage.setupAvatarBadge(senderId, false)
        // One listener instance serves both the avatar and the name, so either tap does the same
        // thing.
        val openSender = ClickActionListener2(1, message, this)
        binding.profileImage.setOnClickListener(openSender)
        binding.textMessageName.setOnClickListener(openSender)
    }

    private fun bindTimestamp(view: android.widget.TextView, message: Message) {
        // A null timestamp hides the view, so a recycled row never shows the previous message's
        // time.
        if (message.timestamp != null) {
            view.show()
            view.text = ChatUtils.formatTime(message.timestamp!!)
        } else {
            view.hide()
        }
    }

    /**
     * The long press goes to the full-size overlay while no reply or link preview covers the
     * bubble, and to the bubble itself otherwise.
     */
    fun bindLongPress(binding: MessageReceivedItemBinding, message: Message) {
        // Both visibilities are read as they stand at call time, so this must run after the reply
        // and link previews have been bound.
        if (binding.replyMessagePreview.root.visibility != View.VISIBLE &&
            binding.linkMessagePreview.root.visibility != View.VISIBLE
        ) {
            binding.chatLongPressView.show()
            // Both paths also swap which view takes the long press, since the overlay is hidden in
            // the other case.
            binding.chatLongPressView.setOnLongClickListener(MessageOwnerLongClickListener(this, message))
        } else {
            binding.chatLongPressView.hide()
            binding.chatBackground.setOnLongClickListener(MessageLongClickListener(this, message))
        }
    }

    /**
     * The card-stack events change nothing in the row.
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

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    override fun onRendered(playback: k_2) {
        // Once the first frame renders, the play icon over the still image is removed.
        binding.ivPlayIcon.hide()
    }

    override fun onError(playback: k_2, exception: Exception) {
        // On a playback error the row falls back to the still preview with its play icon.
        super.onError(playback, exception)
        binding.exoplayerView.hide()
        binding.ivPlayIcon.show()
    }

    /** The header of a clip or media row, else the text bubble. */
    fun getAnchorView(): View = when {
        // Clip rows and media rows anchor to the same header view.
        MessageBindingHelper.isReplyMessage(message) -> binding.tvClipsCount
        MessageBindingHelper.hasMediaAttachments(message) -> binding.tvClipsCount
        else -> binding.chatBackground
    }

    /**
     * The same three cases as getAnchorView: -125 for a clip row, -30 for a media row and -250 for
     * a text row. Like getAnchorView, it needs bind to have run first.
     */
    fun getSwipeOffset(): Int =
        if (MessageBindingHelper.isReplyMessage(message)) -125
        else if (MessageBindingHelper.hasMediaAttachments(message)) -30
        else -250
}
