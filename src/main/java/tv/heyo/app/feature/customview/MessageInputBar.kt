/*
 * Turns typed text into Firestore chat messages, super chats, comment replies or media captions,
 * depending on the content type given to setup. setup must run first: it fills the lateinit
 * fields, wires the edit box's watcher, editor-action and click listeners, and half a second later
 * turns on mention and hashtag autocomplete. The send button goes through onSendClick's keyword
 * check and login gate to triggerSendClick, which sends by content type to sendMessage or
 * sendComment. The super chat button goes either to sendSuperChat or to the payment flow.
 * replyMessage and commentMessage hold the targets that the next outgoing message attaches to.
 * Both send buttons share one sendButtonShown flag for their scale animations.
 */
package tv.heyo.app.feature.customview

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import app.ui.autocomplete.MentionAdapter
import app.ui.autocomplete.MentionItem
import app.ui.autocomplete.SlashCommandAdapter
import app.chat.callbacks.ChatLiveData
import chat.GroupRoles
import com.google.firebase.firestore.FieldValue
import androidx.core.content.ContextCompat as ContextCompatChecker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.google.firebase.database.FirebaseDatabase as RealtimeDatabase
import databinding.MessageInputBarBinding
import events.EventBus
import glip.gg.R
import app.ui.callbacks.CaptionFailureListener
import app.ui.callbacks.MenuClickHandler
import app.ui.callbacks.MessageInputEditorListener
import app.ui.callbacks.MessageInputTextWatcher
import app.content.ContentInputListener
import app.social.ContentType
import app.valrolin.InteractionViewModel
import java.lang.ref.WeakReference
import app.callbacks7.showKeyboard
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.buildSenderName
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.findFirstUrl
import tv.heyo.app.feature.chat.getCurrentSender
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getUserChatColor
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.ChatSection
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.SlashCommand
import tv.heyo.app.feature.chat.models.UserPrivilegeInfo
import tv.heyo.app.feature.chat.requireLogin
import app.media3.hide
import app.media3.show

class MessageInputBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), KoinComponent {

  /**
   * Inflated and attached to this layout on first access, which normally happens in setup.
   */
  private val binding: MessageInputBarBinding by lazy {
    MessageInputBarBinding.inflate(LayoutInflater.from(context), this, true)
  }

  /**
   * Held weakly so the bar does not keep the activity alive; keyboard calls are skipped once the
   * activity is gone.
   */
  private var activityRef: WeakReference<Activity>? = null

  /**
   * setup requires this to be non-null for CHAT, and isSuperChatAvailable dereferences it only
   * after confirming CHAT.
   */
  private var chatSection: ChatSection? = null
  lateinit var group: Group
  internal lateinit var listener: ContentInputListener
  internal lateinit var messageInputBarType: ContentType
  lateinit var messageCollectionRef: String
  private var onReplyCancelListener: OnActionListener? = null
  private var replyMessage: Message? = null
  /**
   * Set to true by sendSuperChat just before sendMessage, which resets it to false.
   */
  private var superChatPending = false
  /**
   * Shown on the super chat button label by showSendButtons; zero until a caller sets it.
   */
  var superChatAmount: Long = 0

  /** Opens the super chat payment; set by the chat screen. */
  var superChatClickListener: OnActionListener? = null

  /** Set once a payment card has been set up; super chats then go out directly. */
  var didConfigureCard = false
  private var commentMessage: Message? = null

  /**
   * Shared by both buttons, so showButton animates only when the last call was a hide. For
   * example, two showSendButtons calls in a row animate once.
   */
  private var sendButtonShown = false

  private val interactionViewModel: InteractionViewModel by inject()

  /**
   * Read again on every mention keystroke, so items added later appear without rebuilding the
   * adapter.
   */
  val mentionCandidates = arrayListOf<MentionItem>()

  /** The group members as mention items, built once by the chat screen. */
  var memberMentions = arrayListOf<MentionItem>()
  private var hashtagCandidates = arrayListOf<MentionItem>()

  /**
   * sendMessage compares these commands with the typed hashtags; while the list is empty, no
   * message is marked as a slash command.
   */
  internal val slashCommands = arrayListOf<SlashCommand>()

  /**
   * Derived from the group in setup; isSuperChatAvailable reads its follower flag.
   */
  private lateinit var userPriviligeInfo: UserPrivilegeInfo

  /**
   * Reads the edit box live, so it is empty right after any send clears the box.
   */
  val messageText: String get() = binding.etChatbox.text.toString()

  interface OnActionListener {
    fun onAction()
  }

  /**
   * Must run before any send, reply or mention method, since those read the lateinit group,
   * listener and type. For CHAT, a null chatSection throws IllegalArgumentException after the
   * fields are already assigned.
   */
  fun setup(
      activity: Activity,
      messageInputBarType: ContentType,
      messageCollectionRef: String,
      group: Group,
      chatSection: ChatSection?,
      listener: ContentInputListener
  ) {
    this.activityRef = WeakReference(activity)
    this.listener = listener
    this.userPriviligeInfo = UserPrivilegeInfo.fromGroup(group)
    this.group = group
    this.messageCollectionRef = messageCollectionRef
    this.messageInputBarType = messageInputBarType
    this.chatSection = chatSection

    if (messageInputBarType == ContentType.CHAT && chatSection == null) {
      throw IllegalArgumentException("chatSection is required if messageInputBarType == CHAT")
    }

    // Autocomplete adapters are attached once, 500 ms later on the main looper; until then typing
    // @ or # shows no dropdown.
    Handler(Looper.getMainLooper()).postDelayed({ setupMentionAndHashtag() }, 500)

    binding.etChatbox.addTextChangedListener(MessageInputTextWatcher(this))
    binding.etChatbox.isAutoProcessEnabled = false
    binding.etChatbox.setOnEditorActionListener(MessageInputEditorListener(this))

    // Caption mode turns off sticker and GIF keyboards, hides attach and divider, and wires no
    // send, attach, super chat or rich-content clicks.
    if (messageInputBarType == ContentType.CAPTION) {
      binding.etChatbox.hint = binding.etChatbox.context.getString(R.string.type_caption)
      binding.etChatbox.privateImeOptions =
          "disableSticker=true;disableGifKeyboard=true"
      binding.btnAttach.hide()
      binding.divider.hide()
      binding.etChatbox.setPadding(0, 0, 0, 0)
    } else {

      // Only the first item of the rich content is forwarded.
      binding.etChatbox.setOnRichContentListener { richContent ->
        this.listener.onRichContent(richContent[0])
      }

      binding.btnAttach.setOnClickListener {
        this.listener.onAttach()
      }

      binding.btnSend.setOnClickListener {
        onSendClick()
      }

      binding.btnSuperchatPayment.setOnClickListener {
        // Until a payment card is set up, the chat screen's payment flow runs first.
        val payment = superChatClickListener
        // With no card set up and a payment listener present, the click opens payment, and the
        // send waits for onSuperChatClickedPostCardSetup. With no listener, the super chat goes
        // out at once.
        if (didConfigureCard || payment == null) sendSuperChat() else payment.onAction()
      }

      // In CHAT, attach is hidden only when super chat is available, and is otherwise left as the
      // layout has it; other non-caption types always show it.
      if (messageInputBarType == ContentType.CHAT) {
        if (isSuperChatAvailable()) {
          binding.etChatbox.privateImeOptions = "disableSticker=true;disableGifKeyboard=true"
          binding.btnAttach.hide()
        }
      } else {
        binding.btnAttach.show()
      }
    }
  }

  /**
   * The click is posted to the edit box's queue; clickInputField then fires the click listener
   * that shows the keyboard.
   */
  fun postRefresh() {
    binding.etChatbox.post { clickInputField() }
  }

  /**
   * Stores the message as the reply target for the next sendMessage or sendComment and opens the
   * keyboard.
   */
  fun showReply(message: Message) {
    binding.replyUsername.text = buildSenderName(message.sentby, group)
    binding.replyMessageText.text = message.message

    binding.ivCloseReplyMain.show()
    binding.ivCloseReplyMain.setOnClickListener { replyCancelClick() }

    // The colour key is built without the group, while the displayed name above uses it.
    val color = getUserChatColor(buildSenderName(message.sentby, null).toString())

    if (color != null) {
      binding.replyUsername.setTextColor(color)
      binding.replyColorBar.setBackgroundColor(color)
    } else {
      // Fallback when the sender has no chat colour: name and bar share the default username
      // colour.
      val defaultColor = ContextCompatChecker.getColor(context, R.color.chat_username_color)
      binding.replyUsername.setTextColor(defaultColor)
      binding.replyColorBar.setBackgroundColor(defaultColor)
    }

    binding.rootMessageReplyLayoutMain.show()
    replyMessage = message
    activityRef?.get()?.let { binding.etChatbox.showKeyboard(it) }
  }

  /**
   * sendMessage calls this after every send, so a reply target applies to one message only.
   */
  fun hideReply() {
    binding.rootMessageReplyLayoutMain.hide()
    replyMessage = null
  }

  fun setCommentMessage(message: Message?) {
    commentMessage = message
  }

  /**
   * Threshold 1 with processFirstCharacter lets the dropdown open from the first typed character.
   * Hashtag (slash command) autocomplete is added only outside caption mode.
   */
  internal fun setupMentionAndHashtag() {
    binding.etChatbox.setMentionEnabled(true)
    binding.etChatbox.threshold = 1
    binding.etChatbox.processFirstCharacter = true
    if (messageInputBarType != ContentType.CAPTION) {
      binding.etChatbox.setHashtagEnabled(true)
      val hashtagAdapter = SlashCommandAdapter(context)
      binding.etChatbox.setHashtagAdapter(hashtagAdapter)
      binding.etChatbox.setHashtagTextChangedListener(MenuClickHandler(hashtagAdapter, this))
    }
    val mentionAdapter = MentionAdapter(context)
    binding.etChatbox.setMentionAdapter(mentionAdapter)
    binding.etChatbox.setMentionTextChangedListener { _, text ->
      mentionAdapter.clear()
      // An empty query shows the first four candidates. Otherwise the match is a case-sensitive
      // substring, capped at four: "an" matches "Dan" but not "Anna".
      if (text.isEmpty()) {
        binding.etChatbox.showDropDown()
        mentionAdapter.addAll(mentionCandidates.take(4))
      } else {
        mentionAdapter.addAll(mentionCandidates.filter { it.name.contains(text) }.take(4))
      }
    }

    // Tapping the field reopens the keyboard while the activity is still alive.
    binding.etChatbox.setOnClickListener { activityRef?.get()?.let { binding.etChatbox.showKeyboard(it) } }
  }

  // Admins and moderators skip the keyword filter; everyone else is blocked on @everyone or a banned keyword
  private fun onSendClick() {
    // The trimmed text is used only for this check; sendMessage reads the untrimmed box.
    val text = binding.etChatbox.text.toString().trim()
    var canSend = true
    if (!GroupRoles.isCurrentUserAdmin(group) &&
        !GroupRoles.isCurrentUserModerator(group) &&
        !text.isBlank()
    ) {
      val mentions = binding.etChatbox.mentions
      text.findFirstUrl()
      // An @everyone mention blocks at once. Otherwise banned keywords come from a comma-separated
      // remote config value with blank entries dropped and are matched as case-insensitive
      // substrings. Entries are not trimmed, so "spam, scam" yields " scam" with its leading
      // space.
      val isBlocked = mentions.contains(context.getString(R.string.everyone)) || run {
        val bannedKeywords = try {
          RemoteConfig.getInstance().getString("banned_chat_keywords").split(",")
              .filter { it.isNotBlank() }
        } catch (e: Exception) {
          // If remote config throws, the message goes out unfiltered.
          emptyList()
        }
        bannedKeywords.any { text.contains(it, ignoreCase = true) }
      }
      if (isBlocked) {
        // Blocked text is discarded, not left for editing.
        binding.etChatbox.text.clear()
        showMessageToast(context, context.getString(R.string.banned_keyword_text))
        canSend = false
      }
    }
    if (canSend) {
      // triggerSendClick runs only through requireLogin under the "send_msg" tag.
      context.requireLogin("send_msg") { triggerSendClick() }
    }
  }

  /**
   * Hides the send button and shrinks it, and does the same for the super chat button only when it
   * is visible; sendButtonShown always ends false.
   */
  fun hideSendButtons() {
    binding.btnSend.hide()
    hideButton(binding.btnSend)
    if (binding.btnSuperchatPayment.visibility == View.VISIBLE) {
      binding.btnSuperchatPayment.hide()
      hideButton(binding.btnSuperchatPayment)
    }
  }

  /** Text typed outside caption mode: the send (or super chat) button shows. */
  internal fun updateSuperChatButton() = showSendButtons()

  /** An emptied input hides the send buttons; a caption input always keeps them. */
  internal fun updateSendButtons() {
    if (messageInputBarType == ContentType.CAPTION) showSendButtons() else hideSendButtons()
  }

  /** The keyboard's Send action takes the send button's path. */
  internal fun sendTextMessage() = onSendClick()

  /**
   * Shows exactly one of the two buttons, chosen by isSuperChatAvailable, and does not hide the
   * other.
   */
  fun showSendButtons() {
    if (isSuperChatAvailable()) {
      binding.btnSuperchatPayment.show()
      // The label is a currency sign followed by superChatAmount, e.g. 50 gives the sign then
      // "50".
      binding.btnSuperchatPayment.text = "\u20b9$superChatAmount"
      showButton(binding.btnSuperchatPayment)
    } else {
      binding.btnSend.show()
      showButton(binding.btnSend)
    }
  }

  /**
   * Blank text only shows a toast. Otherwise it clears the group's latestMessageSeen in Realtime
   * Database and builds the message from the box, current user, reply target, mentions and
   * hashtags. Type 6 marks a super chat, but the later slash-command check can overwrite it with
   * 5.
   */
  fun sendMessage(isSuperChat: Boolean) {
    if (binding.etChatbox.text.isNullOrBlank()) {
      showMessageToast(
          context,
          this.context.getString(R.string.write_to_send_msg)
      )
    } else {
      RealtimeDatabase.getInstance()
          .getReference("groups/" + group.id + "/latestMessageSeen")
          .setValue(null)

      val message = Message()
      val currentUser = context.getCurrentUser()
      message.message = binding.etChatbox.text.toString()
      message.groupId = group.id
      // Throws if the current user has no name.
      message.sentby = Message.Sender(currentUser.name!!, currentUser.uid)
      message.parentMessage = replyMessage
      if (isSuperChat) message.type = 6

      if (binding.etChatbox.mentions.isNotEmpty()) {
        // Each mention is resolved by matching it to a member's user name. Unmatched mentions are
        // dropped, and mentions stays unset when none match.
        val currentMentionedMembers =
            binding.etChatbox.mentions.mapNotNull { mentionId ->
              return@mapNotNull group.members.values.find { user -> user.buildUserName(null) == mentionId }
            }
        if (currentMentionedMembers.isNotEmpty()) message.mentions = ArrayList(currentMentionedMembers)
      }

      if (binding.etChatbox.hashtags.isNotEmpty()) {
        if (slashCommands.isNotEmpty()) {
          val hasSlashCommand =
              binding.etChatbox.hashtags.any { slashCommands.map { e -> e.command }.contains(it) }
          if (hasSlashCommand) message.type = 5
        }
      }

      // Cleared before the write completes; the failure handler restores the text only if the box
      // is still blank.
      binding.etChatbox.setText(SpannableStringBuilder(""))

      // document() creates the ID locally, so the message can carry its own uid before it is
      // written.
      val messageDocument =
          getFirestore().collection(messageCollectionRef).document()
      message.uid = messageDocument.id

      messageDocument.set(message).addOnSuccessListener { }
          .addOnFailureListener {
            if (binding.etChatbox.text.isNullOrBlank()) binding.etChatbox.setText(message.message)
            showMessageToast(context, it.message)
          }
      hideReply()

      // Mentioned users, and the replied-to author unless it is the sender, get active mentions as
      // soon as the write starts, not after it succeeds.
      if (!message.mentions.isNullOrEmpty()) {
        message.mentions!!.forEach { user ->
          UserOnlineStatusRepository.setActiveMention(group.id, user.uid)
        }
      }

      if (message.parentMessage != null &&
          message.parentMessage!!.sentby.id != message.sentby.id
      ) {
        UserOnlineStatusRepository.setActiveMention(group.id, message.parentMessage!!.sentby.id)
      }

      if (superChatPending) {
        superChatPending = false
      }

      // Assigning value directly needs the main thread; the callers here run from click and editor
      // handlers.
      ChatLiveData.messageLiveData.value = message
      EventBus.post(10, message)

      listener.onClear()
    }
  }

  /**
   * Requires message.media to be non-null and non-empty, or it throws. The caption goes to the
   * first item, and the write targets rooms/{group.id}/messages/{uid} rather than
   * messageCollectionRef; on success applyCaption runs.
   */
  fun sendMediaMessage(message: Message) {
    if (binding.etChatbox.text.isNullOrBlank()) {
      showMessageToast(
          context,
          this.context.getString(R.string.wrtite_to_add_caption)
      )
    } else {
      val caption = binding.etChatbox.text.toString()
      message.media!![0].caption = caption

      if (binding.etChatbox.mentions.isNotEmpty()) {
        val currentMentionedMembers =
            binding.etChatbox.mentions.mapNotNull { mentionId ->
              return@mapNotNull group.members.values.find { user -> user.buildUserName(null) == mentionId }
            }
        if (currentMentionedMembers.isNotEmpty()) message.mentions = ArrayList(currentMentionedMembers)
      }

      binding.etChatbox.setText(SpannableStringBuilder(""))

      getFirestore().collection("rooms")
          .document(group.id)
          .collection("messages")
          .document(message.uid)
          .set(message)
          .addOnSuccessListener { applyCaption(caption, message) }
          .addOnFailureListener(CaptionFailureListener(this))

      if (!message.mentions.isNullOrEmpty()) {
        message.mentions!!.forEach { user ->
          UserOnlineStatusRepository.setActiveMention(group.id, user.uid)
        }
      }
    }
  }

  /** Sends the super chat that waited for the payment card to be set up. */
  fun onSuperChatClickedPostCardSetup() = sendSuperChat()

  /**
   * Does nothing while the listener reports input disabled. Otherwise, after login it sends a type
   * 6 message and then calls onPayment.
   */
  fun sendSuperChat() {
    if (listener.isInputEnabled()) {
      context.requireLogin("send_super_chat") {
        superChatPending = true

        sendMessage(true)
        listener.onPayment()
      }
    }
  }

  /**
   * COMMENT and MEDIA both reply through sendComment; any other type, such as CAPTION, does
   * nothing.
   */
  private fun triggerSendClick() {
    when (messageInputBarType) {
      // For CHAT, the send button sends a plain message; super chats go through their own button.
      ContentType.CHAT -> {
        if (listener.isInputEnabled()) sendMessage(false)
      }
      ContentType.COMMENT -> {
        sendComment()
      }
      ContentType.MEDIA -> {
        sendComment()
      }
      else -> {
      }
    }
  }

  /**
   * The && order means chatSection!! is reached only for CHAT follow groups with a non-null
   * section.
   */
  internal fun isSuperChatAvailable(): Boolean {
    val superChatEnabled = messageInputBarType == ContentType.CHAT &&
        group.isFollowGroup() &&
        chatSection!!.superChatEnabled &&
        userPriviligeInfo.isFollower
    return superChatEnabled
  }

  /**
   * Does nothing without a comment target. Text that is empty, though not whitespace, only shows a
   * toast. Replies go under messageComments/{uid}/comments with a fresh document ID.
   */
  fun sendComment() {
    val commentMessage = this.commentMessage
    if (commentMessage != null) {
      val replyText = binding.etChatbox.text.toString()
      if (replyText.isNotEmpty()) {
        val replyDocument = getFirestore()
            .collection("messageComments")
            .document(commentMessage.uid)
            .collection("comments")
            .document()

        val reply =
            Message(
                message = replyText,
                sentby = getCurrentSender(),
                groupId = commentMessage.groupId,
                uid = replyDocument.id
            )

        if (replyMessage != null) reply.parentMessage = replyMessage

        if (binding.etChatbox.mentions.isNotEmpty()) {
          val currentMentionedMembers =
              binding.etChatbox.mentions.mapNotNull { mentionId ->
                return@mapNotNull group.members.values.find { user -> user.buildUserName(null) == mentionId }
              }
          if (currentMentionedMembers.isNotEmpty()) reply.mentions = ArrayList(currentMentionedMembers)
        }

        binding.etChatbox.setText(SpannableStringBuilder(""))
        // Computed before the write from the local copy: a commentCount of 3 passes 4 to
        // updateCommentCount.
        val replyCount = commentMessage.commentCount + 1

        replyDocument
            .set(reply)
            .addOnSuccessListener {
              updateCommentCount(commentMessage, replyCount)
            }
            .addOnFailureListener { showMessageToast(context, it.message) }
        listener.onClear()
      } else {
        showMessageToast(
            context,
            this.context.getString(R.string.write_something_to_send_comment)
        )
      }
    }
  }

  /**
   * For type 2 with a first media ID, the total count goes to the interaction view model. The
   * Firestore field always uses an atomic increment of 1, so concurrent replies add up instead of
   * overwriting each other.
   */
  fun updateCommentCount(message: Message, commentCount: Int) {
    if (message.type == 2) {
      message.media?.firstOrNull()?.id?.let { reelId ->
        interactionViewModel.sendInteraction(
            videoId = reelId,
            comments = commentCount
        )
      }
    }
    getFirestore()
        .collection(messageCollectionRef)
        .document(message.uid)
        .update("commentCount", FieldValue.increment(1))
        .addOnSuccessListener { }
  }

  /**
   * Only notifies the cancel listener, if one is set; the reply target stays until hideReply.
   */
  private fun replyCancelClick() {
    onReplyCancelListener?.onAction()
  }

  internal fun clickInputField() {
    binding.etChatbox.performClick()
  }

  /**
   * Inserts the caption and shows a toast, then reports it only when the first media item has an
   * ID.
   */
  private fun applyCaption(caption: String, message: Message) {
    listener.insertText(caption)
    showMessageToast(context, context.getString(R.string.caption_added))
    val messageMedium = message.media?.firstOrNull() ?: return
    val mediaId = messageMedium.id ?: return
    interactionViewModel.sendInteraction(
        videoId = mediaId,
        caption = caption
    )
  }

  /**
   * Shrinks to half scale over 300 ms; callers handle visibility. It always clears sendButtonShown
   * so the next showButton animates.
   */
  fun hideButton(view: View) {
    view.animate()
        .scaleX(0.5f)
        .scaleY(0.5f)
        .setDuration(300)
        .setInterpolator(DecelerateInterpolator())
        .start()

    sendButtonShown = false
  }

  /**
   * Restores full scale only after a hide, so repeated shows do not restart the animation.
   */
  fun showButton(view: View) {
    if (!sendButtonShown) {
      view
          .animate()
          .scaleX(1f)
          .scaleY(1f)
          .setDuration(300)
          .setInterpolator(DecelerateInterpolator())
          .start()
      sendButtonShown = true
    }
  }

  internal fun showMessageToast(context: Context?, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }
}
