/*
 * Renders a group chat's message list in a RecyclerView and picks one of ten row codes for each
 * item. getItemViewType sorts each Message2 by its class, its numeric type field and whether the
 * sender id equals the current user id. onCreateViewHolder turns that code into a holder, and
 * onBindViewHolder casts both the holder and the item back by the same code before it fills the
 * row. Sticker and web-page rows are filled here, while text, system, recording, date and divider
 * rows use their holders' bind methods. After each bind, shared adapter state adds a one-shot
 * highlight and, on the row at position 0, a "seen by" line built from seenByIds and the group's
 * members.
 */
package app.chat.groupmember

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatUtils
import app.chat.emoji.EmojiRowAdapter
import app.chat.model.Message2
import app.media3.WebViewHelper
import app.media3.dpToPx
import app.media3.hide
import app.media3.show
import app.ui.binding.DialogBinding
import app.ui.binding.ItemMessageSentBinding
import app.ui.binding.MessageReceivedItemBinding
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.ReplyPreviewBinding
import app.ui.binding.W2EJobListBinding
import bindings.MessageBinding
import chat.message.ErrorWebViewClient
import chat.message.GifMessageViewHolder
import chat.message.GroupViewHolder
import chat.message.MessageViewHolder
import chat.message.MessageViewHolder2
import chat.message.MessageViewHolder3
import chat.message.MessageViewHolder4
import glip.gg.R
import app.logging.AppLogger
import messages.DateMessage
import messages.UnreadNewMessagesDivider
import emoji.Emoji
import tv.heyo.app.feature.chat.buildNameSpanWithBadges
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.getUserChatColor
import tv.heyo.app.feature.chat.getUserDisplayName
import tv.heyo.app.feature.chat.loadImage
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.livecliping.adapter.RtlGridLayoutManager
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import xyz.schwaab.avvylib.AvatarView

/**
 * The group is used for member name lookups and is handed to holders. The one listener is shared
 * by every holder the adapter creates, so all row actions reach the same object.
 */
class MessageListAdapter(
    private val context: Context,
    private val group: Group,
    private val actionListener: MessageListActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Always false here, and passed unchanged to the MessageViewHolder2 and MessageViewHolder3
     * text-row holders.
     */
    private val compact = false

    /**
     * Only assigning a new list runs this setter and refreshes the rows. Adding to or removing
     * from the current list in place triggers no notify, so the caller must notify the adapter
     * itself.
     */
    var messages: MutableList<Message2> = arrayListOf()
        set(value) {
            field = value
            // Rebinds every row, since the adapter does not compare the old list with the new one.
            notifyDataSetChanged()
        }

    /**
     * Adapter position to flash once; -1 means none. onBindViewHolder sets it back to -1 after the
     * first bind of that position, so it must be set before that row is bound or rebound.
     */
    var highlightPosition = -1
    /**
     * User ids that have seen the chat. It is read only when the row at position 0 is bound and is
     * not tied to any one message, so that row must be rebound after this changes.
     */
    var seenByIds: List<String> = emptyList<String>()
    /**
     * Toggle state for the seen-by tap, held in a single field for the whole adapter. It is reset
     * to true each time the position-0 row shows its short summary, so the first tap shows the
     * full list.
     */
    var active = true


    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Cases are tried top to bottom and the first true one wins. For a Message, own and other are
     * exact opposites, so types 0, 2 and 3 always end in one of the first six branches: type 3
     * from someone else gives 4. Type 7 gives the web-page code, types 1 and 8 share the
     * radio-recording code, and DateMessage and UnreadNewMessagesDivider get their own codes. Any
     * other Message type is sorted by sender; for example, type 5 from the current user gives 1.
     * An item that matches none of these gets 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isTextMessage(position) && isOwnMessage(position) -> VIEW_TYPE_TEXT_MESSAGE_OWN_MESSAGE
            isTextMessage(position) && isOtherUsersMessage(position) -> VIEW_TYPE_TEXT_MESSAGE_OTHER_USERS
            isSystemMessage(position) && isOwnMessage(position) -> MESSAGE_SYSTEM_OWN_MESSAGE
            isSystemMessage(position) && isOtherUsersMessage(position) -> MESSAGE_SYSTEM_OTHER_USER_MESSAGE
            isStickerMessage(position) && isOtherUsersMessage(position) -> VIEW_TYPE_STICKER_OTHER_USER_MESSAGE
            isStickerMessage(position) && isOwnMessage(position) -> VIEW_TYPE_STICKER_OWN_MESSAGE


            isWebPage(position) -> MESSAGE_WEB_PAGE
            isDateMessage(position) -> VIEW_TYPE_DATE_MESSAGE
            isRadioRecording(position) -> VIEW_TYPE_RADIO_RECORDING
            isUnreadNewMessagesDivider(position) -> VIEW_TYPE_UNREAD_NEW_MESSAGE_DIVIDER
            isChatRss(position) -> VIEW_TYPE_RADIO_RECORDING
            isOwnMessage(position) -> VIEW_TYPE_TEXT_MESSAGE_OWN_MESSAGE
            else -> VIEW_TYPE_TEXT_MESSAGE_OTHER_USERS
        }
    }

    /**
     * Each branch must build the holder class that onBindViewHolder casts to for the same code, so
     * a new view type needs a matching branch in both methods.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            // Date, divider and recording rows (Message types 1 and 8) share one layout and one
            // holder class; only the bind call differs.
            VIEW_TYPE_DATE_MESSAGE, VIEW_TYPE_RADIO_RECORDING, VIEW_TYPE_UNREAD_NEW_MESSAGE_DIVIDER -> {
                val binding = MessageBinding.inflate(LayoutInflater.from(context), parent)
                MessageViewHolder(binding, actionListener)
            }

            VIEW_TYPE_TEXT_MESSAGE_OTHER_USERS -> {
                val binding = MessageReceivedItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent
                )
                MessageViewHolder2(context, group, actionListener, binding, compact)
            }

            VIEW_TYPE_TEXT_MESSAGE_OWN_MESSAGE -> {
                val binding = ItemMessageSentBinding.inflate(LayoutInflater.from(context), parent)
                MessageViewHolder3(context, group, actionListener, binding, compact)
            }

            // The sticker layouts are inflated against parent without being attached, and their
            // bindings are built by hand from looked-up children.
            VIEW_TYPE_STICKER_OWN_MESSAGE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_message_sticker_sent, parent, false)

                // Required views are looked up in order; the first missing one is reported by name.
                val ivGifImage = ViewBindings.findChildViewById<View>(view, R.id.ivGifImage) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivGifImage)
                    )
                val replyMessagePreview = ViewBindings.findChildViewById<View>(view, R.id.replyMessagePreview)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.replyMessagePreview)
                    )
                // The reply preview is a nested layout, so its own binding is made from the found
                // child.
                val replyPreviewBinding = ReplyPreviewBinding.bind(replyMessagePreview)
                val rvReaction = ViewBindings.findChildViewById<View>(view, R.id.rvReaction) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rvReaction)
                    )
                val textMessageTimeMedia = ViewBindings.findChildViewById<View>(view, R.id.text_message_time_media) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.text_message_time_media)
                    )
                val tvSeenBy = ViewBindings.findChildViewById<View>(view, R.id.tvSeenBy) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSeenBy)
                    )

                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                MessageViewHolder4(
                    context, actionListener,
                    PlayerControlsBinding(
                        view as LinearLayout,
                        ivGifImage,
                        replyPreviewBinding,
                        rvReaction,
                        textMessageTimeMedia,
                        tvSeenBy
                    )
                )

            }

            // Uses the same lookup pattern as the sent sticker, plus the sender's avatar. The
            // holder also keeps the group, which the bind step passes on to the reply preview.
            VIEW_TYPE_STICKER_OTHER_USER_MESSAGE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_message_sticker_received, parent, false)

                val ivGifImage = ViewBindings.findChildViewById<View>(view, R.id.ivGifImage) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivGifImage)
                    )
                val profileImage = ViewBindings.findChildViewById<View>(view, R.id.profile_image) as AvatarView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.profile_image)
                    )
                val replyMessagePreview = ViewBindings.findChildViewById<View>(view, R.id.replyMessagePreview)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.replyMessagePreview)
                    )
                val replyPreviewBinding = ReplyPreviewBinding.bind(replyMessagePreview)
                val rvReaction = ViewBindings.findChildViewById<View>(view, R.id.rvReaction) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rvReaction)
                    )
                val textMessageTime = ViewBindings.findChildViewById<View>(view, R.id.text_message_time) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.text_message_time)
                    )
                val tvSeenBy = ViewBindings.findChildViewById<View>(view, R.id.tvSeenBy) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSeenBy)
                    )

                GifMessageViewHolder(
                    actionListener,
                    W2EJobListBinding(
                        view as LinearLayout,
                        ivGifImage,
                        profileImage,
                        replyPreviewBinding,
                        rvReaction,
                        textMessageTime,
                        tvSeenBy
                    ),
                    group
                )

            }

            // A web-page row needs eight child views, and its root must be a ConstraintLayout.
            MESSAGE_WEB_PAGE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_message_webview, parent, false)

                val errorText = ViewBindings.findChildViewById<View>(view, R.id.error_text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.error_text)
                    )
                val profileImage = ViewBindings.findChildViewById<View>(view, R.id.profile_image) as AvatarView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.profile_image)
                    )
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar)
                    )
                val rvReaction = ViewBindings.findChildViewById<View>(view, R.id.rvReaction) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rvReaction)
                    )
                val textMessageName = ViewBindings.findChildViewById<View>(view, R.id.text_message_name) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.text_message_name)
                    )
                val textMessageTime = ViewBindings.findChildViewById<View>(view, R.id.text_message_time) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.text_message_time)
                    )
                val tvSeenBy = ViewBindings.findChildViewById<View>(view, R.id.tvSeenBy) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSeenBy)
                    )
                val webViewWrapper = ViewBindings.findChildViewById<View>(view, R.id.webViewWrapper) as GGTVWebViewWrapper?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.webViewWrapper)
                    )

                GroupViewHolder(
                    DialogBinding(
                        view as ConstraintLayout,
                        errorText,
                        profileImage,
                        progressBar,
                        rvReaction,
                        textMessageName,
                        textMessageTime,
                        tvSeenBy,
                        webViewWrapper
                    ),
                    group,
                    actionListener
                )
            }

            // System rows reuse the text-row layouts and holders. They still get their own view
            // type codes, so RecyclerView pools them apart from text rows.
            MESSAGE_SYSTEM_OWN_MESSAGE -> {
                val binding = ItemMessageSentBinding.inflate(LayoutInflater.from(context), parent)
                MessageViewHolder3(context, group, actionListener, binding, compact)
            }

            MESSAGE_SYSTEM_OTHER_USER_MESSAGE -> {
                val binding = MessageReceivedItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent
                )
                MessageViewHolder2(context, group, actionListener, binding, compact)
            }

            else -> {
                val binding = MessageReceivedItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent
                )
                MessageViewHolder2(context, group, actionListener, binding, compact)
            }

        }

    }

    /**
     * The holder's itemViewType picks the branch, and each cast relies on onCreateViewHolder
     * having built that class for the same code. After the branch, every row goes through the
     * highlight and seen-by steps.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The item is read from the current list at bind time, so the position must still be valid
        // in messages.
        val message = messages[position]

        when (holder.itemViewType) {
            VIEW_TYPE_TEXT_MESSAGE_OTHER_USERS ->
                (holder as MessageViewHolder2).bind(message as Message)

            VIEW_TYPE_TEXT_MESSAGE_OWN_MESSAGE -> {
                (holder as MessageViewHolder3).bind(message as Message)
            }

            // Views that an earlier bind may have hidden are shown again, and the reaction adapter
            // is replaced, because a recycled holder keeps the last message's view state.
            VIEW_TYPE_STICKER_OWN_MESSAGE -> {
                holder as MessageViewHolder4
                message as Message
                val stickerView = holder.itemView
                stickerView.show()
                val binding = holder.binding
                val reactions = message.reactions
                // Null or empty reactions hide the list. Otherwise the reactions are grouped by
                // ChatUtils.groupReactions; tapping a chip reports the emoji with the message, and
                // a long press reports the message.
                if (!reactions.isNullOrEmpty()) {
                    binding.rvReaction.show()
                    // The right-to-left grid and layout direction start the reaction row at the
                    // right edge.
                    binding.rvReaction.layoutManager = RtlGridLayoutManager()
                    binding.rvReaction.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    binding.rvReaction.adapter = EmojiRowAdapter(
                        ChatUtils.groupReactions(reactions),
                        { emoji -> holder.messageListActionListener.onReactionClicked(emoji, message) },
                        { holder.messageListActionListener.onMessageLongClicked(message) }
                    )
                } else {
                    binding.rvReaction.hide()
                }
                // For sent stickers the flag argument is passed as true; the received variant
                // passes the holder's group instead.
                ChatMessageHelpers.bindReplyPreview(stickerView, message, holder.messageListActionListener, true)
                val media = message.media
                // Only the first media entry is loaded. With no media, the whole row is hidden.
                if (!media.isNullOrEmpty()) {
                    val firstMedia = media[0]
                    AppLogger.log("GG - gif played")
                    loadImage(
                        ChatUtils.fallbackMediaPath(firstMedia),
                        binding.ivGifImage,
                        R.drawable.glip_placeholder_mini,
                        false
                    )
                } else {
                    stickerView.hide()
                }
                val timeText = binding.textMessageTimeMedia
                val timestamp = message.timestamp
                // If the timestamp is null, the time text is left as it was.
                if (timestamp != null) {
                    timeText.text = ChatUtils.formatTime(timestamp)
                }
                timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.text_color_secondary))
                // Returning true consumes the long press, so no click follows it.
                binding.root.setOnLongClickListener {
                    holder.messageListActionListener.onMessageLongClicked(message)
                    true
                }
            }

            // Follows the sent-sticker bind without the right-to-left setup. It adds the sender's
            // avatar with its badge, and tapping the avatar reports the sender id through
            // onUserClicked.
            VIEW_TYPE_STICKER_OTHER_USER_MESSAGE -> {
                holder as GifMessageViewHolder
                message as Message
                val stickerView = holder.itemView
                stickerView.show()
                val binding = holder.binding
                val reactions = message.reactions
                if (!reactions.isNullOrEmpty()) {
                    binding.rvReaction.show()
                    binding.rvReaction.adapter = EmojiRowAdapter(
                        ChatUtils.groupReactions(reactions),
                        { emoji -> holder.messageListActionListener.onReactionClicked(emoji, message) },
                        { holder.messageListActionListener.onMessageLongClicked(message) }
                    )
                } else {
                    binding.rvReaction.hide()
                }
                setupAvatarBadge(binding.profileImage, message.sentby.id, true)
                // Image loading is skipped for an empty sender id, but the badge setup above still
                // runs.
                if (message.sentby.id.isNotEmpty()) {
                    loadImageWithOptions(
                        getProfileImageUrl(message.sentby.id),
                        binding.profileImage,
                        R.drawable.ggtv_logo_original
                    )
                }
                ChatMessageHelpers.bindReplyPreview(stickerView, message, holder.messageListActionListener, groupObject = holder.group)
                val media = message.media
                if (!media.isNullOrEmpty()) {
                    val firstMedia = media[0]
                    AppLogger.log("GG - gif played")
                    loadImage(
                        ChatUtils.fallbackMediaPath(firstMedia),
                        binding.ivGifImage,
                        R.drawable.rounded_rectangle_ggtv_logo,
                        false
                    )
                } else {
                    stickerView.hide()
                }
                binding.profileImage.setOnClickListener {
                    holder.messageListActionListener.onUserClicked(message.sentby.id)
                }
                val timeText = binding.textMessageTime
                val timestamp = message.timestamp
                if (timestamp != null) {
                    timeText.text = ChatUtils.formatTime(timestamp)
                }
                timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.text_color_secondary))
                binding.root.setOnLongClickListener {
                    holder.messageListActionListener.onMessageLongClicked(message)
                    true
                }
            }

            // Fills the avatar, name, reactions and time like the other rows, then loads the first
            // media URL into the embedded WebView.
            MESSAGE_WEB_PAGE -> {
                holder as GroupViewHolder
                message as Message
                val binding = holder.binding
                setupAvatarBadge(binding.profileImage, message.sentby.id, true)
                if (message.sentby.id.isNotEmpty()) {
                    loadImageWithOptions(
                        getProfileImageUrl(message.sentby.id),
                        binding.profileImage,
                        R.drawable.ggtv_logo_original
                    )
                }
                binding.profileImage.setOnClickListener {
                    holder.messageListActionListener.onUserClicked(message.sentby.id)
                }
                val nameText = binding.textMessageName
                nameText.text = message.sentby.buildNameSpanWithBadges(holder.group)
                // The shown name carries badges from the group. The colour key is the name built
                // with no group, turned into plain text. When getUserChatColor returns null, the
                // name uses chat_username_color.
                val nameColor = getUserChatColor(message.sentby.buildNameSpanWithBadges(null).toString())
                if (nameColor != null) {
                    nameText.setTextColor(nameColor)
                } else {
                    nameText.setTextColor(ContextCompat.getColor(nameText.context, R.color.chat_username_color))
                }
                val reactions = message.reactions
                if (!reactions.isNullOrEmpty()) {
                    binding.rvReaction.show()
                    binding.rvReaction.adapter = EmojiRowAdapter(
                        ChatUtils.groupReactions(reactions),
                        { emoji -> holder.messageListActionListener.onReactionClicked(emoji, message) },
                        { holder.messageListActionListener.onMessageLongClicked(message) }
                    )
                } else {
                    binding.rvReaction.hide()
                }
                val timeText = binding.textMessageTime
                val timestamp = message.timestamp
                if (timestamp != null) {
                    timeText.text = ChatUtils.formatTime(timestamp)
                }
                timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.text_color_secondary))
                binding.root.setOnLongClickListener {
                    holder.messageListActionListener.onMessageLongClicked(message)
                    true
                }
                val webViewWrapper = binding.webViewWrapper
                // The WebView may be null; in that case only the height reset below takes effect.
                val webView = webViewWrapper.webView
                // On the first bind, the layout's own height is saved as a tag on the wrapper, and
                // every later bind restores it. This stops one page's "h" height from carrying
                // over to a recycled row. Example: with a layout height of 400, a message whose
                // URL has h=250 resizes the wrapper; a later message with no h is reset to 400.
                val defaultHeight = webViewWrapper.getTag(R.id.webViewWrapper) as? Int
                    ?: webViewWrapper.layoutParams.height.also { webViewWrapper.setTag(R.id.webViewWrapper, it) }
                webViewWrapper.layoutParams.height = defaultHeight
                if (webView != null) {
                    // The row's context must be an AppCompatActivity, or this cast throws.
                    WebViewHelper.setUpWebView(webView, binding.root.context as AppCompatActivity, null)
                    val url = message.media?.firstOrNull()?.url
                    // The client is attached before loadUrl, so it is in place for this load.
                    webView.webViewClient = ErrorWebViewClient(holder, webView, url)
                    // A null or empty URL shows the error text and loads nothing.
                    if (url.isNullOrEmpty()) {
                        binding.progressBar.hide()
                        binding.errorText.show()
                    } else {
                        binding.errorText.hide()
                        binding.progressBar.show()
                        webView.loadUrl(url)
                        // The page height in dp may be given by the "h" query parameter.
                        try {
                            // Example: a URL with ?h=300 sets the wrapper to 300.dpToPx(context),
                            // truncated to Int. A missing or non-numeric h keeps the restored
                            // default height. Any exception is printed and only the resize is
                            // skipped, because the load has already started.
                            val heightParameter = Uri.parse(url).getQueryParameter("h")
                            if (heightParameter != null) {
                                val height = heightParameter.toIntOrNull()
                                if (height != null) {
                                    val heightPx = height.dpToPx(binding.root.context)
                                    webViewWrapper.layoutParams.height = heightPx.toInt()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            MESSAGE_SYSTEM_OWN_MESSAGE -> {
                (holder as MessageViewHolder3).bind(message as Message)
            }

            MESSAGE_SYSTEM_OTHER_USER_MESSAGE -> {
                (holder as MessageViewHolder2).bind(message as Message)
            }

            // Recording rows cast the item to Message, while date and divider rows pass the
            // Message2 as it is.
            VIEW_TYPE_RADIO_RECORDING -> {
                (holder as MessageViewHolder).bindMessage(message as Message)
            }

            VIEW_TYPE_DATE_MESSAGE, VIEW_TYPE_UNREAD_NEW_MESSAGE_DIVIDER -> {
                (holder as MessageViewHolder).bindMessage(message)
            }

            else -> {
            }
        }
        // Logs the view type code once per bind.
        AppLogger.log("Item type = ${holder.itemViewType}")

        val highlightPos = highlightPosition
        val itemView = holder.itemView

        // The row turns dark grey and its background is set to null after 1000 ms. Resetting
        // highlightPosition makes the flash one-shot, so scrolling back to the row does not flash
        // it again.
        if (highlightPos != -1 && position == highlightPos) {

            itemView?.background = android.graphics.drawable.ColorDrawable(Color.DKGRAY)

            Handler().postDelayed({
                itemView?.background = null
            }, 1000)

            highlightPosition = -1
        }
        // Only Message items get a seen-by line.
        if (message is Message) {
            // The view is looked up by id in whatever layout the holder uses, and rows without
            // tvSeenBy skip this step. It is hidden and its listener cleared first, so a recycled
            // row does not keep an earlier state.
            val seenByTextView = itemView.findViewById<TextView>(R.id.tvSeenBy)
            if (seenByTextView != null) {
                seenByTextView.hide()
                seenByTextView.setOnClickListener(null)

                // Only the row at position 0 shows seen-by; on every other row it stays hidden.
                if (position == 0) {
                    // Drops the current user and this message's sender. Example: seenByIds [me, s,
                    // a, b, c] with sender s gives [a, b, c].
                    val seenBy = seenByIds.filter { it != getCurrentUserId() && it != message.sentby.id }
                    // With more than two readers, the short text names the first two and counts
                    // the rest, and the full list is prepared for a tap. With [a, b, c] the count
                    // is 1.
                    if (seenBy.size > 2) {
                        if (seenBy.isNotEmpty()) {
                            val fullList = seenByTextView.context.getString(
                                R.string.seen_by,
                                seenBy
                                    .map { group.members[it]?.getUserDisplayName() ?: "" }
                                    .joinToString(", ")
                            )
                            val seenByShortText = seenByTextView.context.getString(
                                R.string.seen_by_others,
                                group.members[seenBy[0]]?.getUserDisplayName(),
                                group.members[seenBy[1]]?.buildUserName(null),
                                (seenBy.size - 2)
                            )
                            seenByTextView.text = seenByShortText
                            active = true
                            seenByTextView.show()

                            // The tap toggle is only set for fewer than 20 readers; at 20 or more,
                            // the short summary stays.
                            if (seenBy.size < 20) {
                                // Tapping switches between the short summary and the full list of names.
                                seenByTextView.setOnClickListener {
                                    seenByTextView.text = if (active) fullList else seenByShortText
                                    active = !active
                                }
                            }
                        } else {
                            seenByTextView.hide()
                        }
                    } else {

                        // One or two readers are all listed, for example "a, b" through
                        // R.string.seen_by.
                        if (seenBy.isNotEmpty()) {
                            seenByTextView.text = seenByTextView.context.getString(
                                R.string.seen_by, seenBy
                                    .map { group.members[it]?.getUserDisplayName() ?: "" }
                                    .joinToString(", ")
                            )
                            seenByTextView.show()
                        } else {
                            seenByTextView.hide()
                        }
                    }
                } else {
                    seenByTextView.hide()
                }
            }
        }
    }

    /**
     * The position must be inside messages. Non-Message items give false here and in isOwnMessage,
     * so the two are not opposites for date or divider items.
     */
    fun isOtherUsersMessage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.sentby.id != getCurrentUserId())
    }

    fun isOwnMessage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.sentby.id == getCurrentUserId())
    }

    /**
     * Each type check reads the numeric type field of a Message and gives false for non-Message
     * items.
     */
    fun isSystemMessage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.type == 2)
    }

    fun isTextMessage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.type == 0)
    }

    fun isStickerMessage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.type == 3)
    }


    /**
     * The codes must stay distinct, because RecyclerView view pools and onCreateViewHolder both
     * key on them.
     */
    private companion object {

        const val VIEW_TYPE_TEXT_MESSAGE_OWN_MESSAGE = 1

        const val VIEW_TYPE_TEXT_MESSAGE_OTHER_USERS = 2

        const val VIEW_TYPE_STICKER_OTHER_USER_MESSAGE = 4

        const val VIEW_TYPE_STICKER_OWN_MESSAGE = 3

        const val VIEW_TYPE_RADIO_RECORDING = 7

        const val MESSAGE_SYSTEM_OTHER_USER_MESSAGE = 6

        const val MESSAGE_SYSTEM_OWN_MESSAGE = 5

        const val VIEW_TYPE_UNREAD_NEW_MESSAGE_DIVIDER = 10
        const val VIEW_TYPE_DATE_MESSAGE = 8

        const val MESSAGE_WEB_PAGE = 9
    }

    private fun isWebPage(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.type == 7)
    }

    private fun isDateMessage(position: Int): Boolean {
        val message = messages[position]

        return message is DateMessage
    }

    private fun isRadioRecording(position: Int): Boolean {
        val message = messages[position]

        return message is Message && (message.type == 1)
    }

    private fun isUnreadNewMessagesDivider(position: Int): Boolean {
        val message = messages[position]

        return message is UnreadNewMessagesDivider
    }
    /**
     * Type 8 gets the same view type as type 1, so it uses the same layout and bind path.
     */
    private fun isChatRss(position: Int): Boolean {
        val message = messages[position]
        return message is Message && (message.type == 8)
    }

    /**
     * Implementers supply the abstract callbacks; the methods with bodies at the end forward to
     * them.
     */
    interface MessageListActionListener {

        fun onMessageClicked(message: Message)

        fun onMessageLongClicked(message: Message)

        fun onUserClicked(userId: String)

        fun onReactionClicked(emoji: Emoji?, message: Message)

        fun onMembersSelected(members: Group, selectedMembers: Array<String>)

        fun onReplyClicked(message: Message)

        /** The media viewer opens on the message's comments. */
        fun onMediaCommentsClicked(message: Message, group: Group)

        /** A clip or photo of the message opens in the media viewer. */
        fun onMediaClicked(message: Message)

        /** The row's comment count was tapped. */
        fun navigateToMessage(message: Message)

        /** A mention in a message's text was tapped. */
        fun onMentionClicked(mention: CharSequence, message: Message)

        /** The sender's "+caption" on a media message without a caption was tapped. */
        fun openAddCaption(message: Message)

        /**
         * The default methods from here on forward to abstract callbacks and drop their extra
         * arguments. openUserProfile goes to onUserClicked; openMessage, openMessageDetails and
         * previewDocument go to onMediaClicked without the group or context; messageDetails goes
         * to navigateToMessage; onMessageLongPressed goes to onMessageClicked without the view.
         */
        fun openUserProfile(userId: String) = onUserClicked(userId)

        fun openMessage(message: Message, group: Group) = onMediaClicked(message)

        fun openMessageDetails(message: Message) = onMediaClicked(message)

        fun previewDocument(context: Context, message: Message) = onMediaClicked(message)

        fun messageDetails(message: Message) = navigateToMessage(message)

        fun onMessageLongPressed(message: Message, view: View) = onMessageClicked(message)

    }

}
