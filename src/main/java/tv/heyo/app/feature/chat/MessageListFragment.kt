/*
 * A chat screen that shows one section of a group's messages and sends taps on them to dialogs,
 * activities and reaction writes. onCreate reads the section arguments and builds the Firestore
 * messages collection; onCreateView builds ChatScreenBinding by hand; onViewCreated observes the
 * group from ChatDatabase through MessageGroupObserver. setupChatList needs `group` to be set
 * before it runs: it creates the adapter, keeps a live listener on the newest 20 messages and
 * wires the RecyclerView with MessageListPaginationLoader, which loads older pages of 30. The
 * listener and the loader share lastDocumentSnapshot as the paging cursor and edit
 * adapter.messages in place.
 */
package tv.heyo.app.feature.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import app.logging.AppLogger
import app.callbacks3.ServiceLocator as KohiiProvider
import app.chat.callbacks.InviteViewStubInflater
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.MessageGroupObserver
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.SuperChatClickListener
import glip.gg.R
import analytics.AnalyticsManager
import app.chat.groupmember.MessageListAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.widget.decor.SpacingItemDecoration as MessageItemDecoration
import emoji.Emoji
import messages.DateMessage as DateHeader
import messages.UnreadNewMessagesDivider as DocDiff
import app.chat.model.Message2 as ChatItem
import app.ui.autocomplete.MentionItem
import rd.VipSectionBinding
import app.social.ContentType as SenderType
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.ChatSection
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageBundle
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.UserPrivilegeInfo
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.livecliping.screen.BraleVexStoryActivity
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.notification.NotifiedMessagesStore
import app.media3.EndlessScrollListener
import app.callbacks7.gone
import app.media3.logException
import app.media3.show
import app.media4.UiUtils as CoroutineErrorHandler
import events.EventBus as LiveEventBus
import app.ui.binding.ChatScreenBinding
import app.ui.binding.ViewEmptyChatGroupBinding
import app.callbacks7.hideKeyboard
import app.callbacks7.showFragmentToast
import java.util.Date
import kotlin.math.abs

class MessageListFragment : BaseFragment(), MessageListAdapter.MessageListActionListener {

    /**
     * Built on first use from the RecyclerView's layout manager. The first access must therefore
     * come after setupChatList has set a LinearLayoutManager, or the `!!` throws.
     */
    val scrollListener by lazy {
        MessageListPaginationLoader(
            this,
            binding!!.rvMessageList.layoutManager!!
        )
    }

    lateinit var chatSection: ChatSection
    lateinit var messagesCollectionRef: CollectionReference
    lateinit var adapter: MessageListAdapter
    lateinit var group: Group
    lateinit var userPrivilegeInfo: UserPrivilegeInfo
    /**
     * The paging cursor, holding the oldest loaded document. When it is null, onLoadMore turns
     * pagination off instead of querying.
     */
    var lastDocumentSnapshot: DocumentSnapshot? = null
    /**
     * Set in onResume and cleared in onPause. The snapshot listener uses it to choose between
     * updating last-seen directly and updating it on a background coroutine.
     */
    var isFragmentResumed: Boolean = false
    var selectedMessage: Message? = null
    /**
     * Null until onCreateView runs. Most methods dereference it with `!!`, so they must run while
     * the view exists.
     */
    var binding: ChatScreenBinding? = null
    /**
     * While this is null, showEmptyState inflates the ViewStub instead of showing views it already
     * has.
     */
    var noMessageBinding: ViewEmptyChatGroupBinding? = null
    /**
     * True until the first snapshot has been handled. It limits the seen-by realtime listener to a
     * single registration.
     */
    var isInitialLoad = true
    /**
     * Set by bus event 17 and cleared by reactions or after the list jumps to position 0.
     */
    var scrollToLatestPending = false
    lateinit var source: String
    /**
     * Seeded from the section's unread count. It is used once to show the banner and scroll, then
     * reset to 0.
     */
    var newMessageCount = 0
    var showNewMessageBar = false
    /**
     * Placed into the items at index unreadCount while cached snapshots arrive. The first server
     * snapshot drops it.
     */
    var newMessagesDivider: DocDiff? = null
    /**
     * Read once by setupChatList to post a booking message, then set to null so the message is not
     * posted again.
     */
    var bookingDetail: BookingDetail? = null
    /** Set once a seen-by snapshot has arrived; later ones mark their users online. */
    var unusedFlag = false
    /**
     * Both the reference and the listener are kept so onDestroy can detach the seen-by listener
     * from the same node.
     */
    private var latestMessageSeenRef: DatabaseReference? = null
    private var latestMessageSeenListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are read here. A missing "chat_section" fails at once with a
        // NullPointerException, while "pwm_bd" may be absent.
        chatSection = requireArguments().getParcelable<ChatSection>("chat_section")!!
        bookingDetail = requireArguments().getParcelable("pwm_bd")

        // Every later query, reaction write and media screen uses this same section path.
        messagesCollectionRef =
            getFirestore().collection(getSectionMessagesPath(chatSection))

        // The label is passed as `source` to analytics, the profile screen, the story screen and
        // the media viewer. Types other than 0, 1 and 2 share the unknown label.
        source = when (chatSection.type) {
            0 -> "chat_screen"
            1 -> "fan_chat_screen"
            2 -> "generic_chat_screen"
            else -> "unknown_chat_screen"
        }

        newMessageCount = chatSection.unreadCount
        // With an unread count of 3, a divider is made that carries 3. The snapshot listener then
        // inserts it at index 3, above the three newest items, and the date headers count toward
        // that index.
        if (newMessageCount > 0) {
            newMessagesDivider = DocDiff(
                message = getString(R.string.new_messages),
                unreadCount = newMessageCount
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built with findViewById, not a generated inflate. Each missing ID throws
        // a NullPointerException that names the resource.
        val view = layoutInflater.inflate(R.layout.fragment_message_list, container, false)

        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val messageInputBar = view.findViewById<MessageInputBar>(R.id.message_input_bar)
            ?: throw missingView(view, R.id.message_input_bar)
        val pinnedMessageContainer = view.findViewById<FrameLayout>(R.id.pinned_message_container)
            ?: throw missingView(view, R.id.pinned_message_container)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw missingView(view, R.id.progressBar)
        val rvMessageList = view.findViewById<RecyclerView>(R.id.rvMessageList)
            ?: throw missingView(view, R.id.rvMessageList)
        val stubEmptyGroup = view.findViewById<ViewStub>(R.id.stub_empty_group)
            ?: throw missingView(view, R.id.stub_empty_group)
        val tvVipCount = view.findViewById<TextView>(R.id.tv_vip_count)
            ?: throw missingView(view, R.id.tv_vip_count)
        val viewNewMessage = view.findViewById<TextView>(R.id.view_new_message)
            ?: throw missingView(view, R.id.view_new_message)
        val viewVipSection = view.findViewById<View>(R.id.view_vip_section)
            ?: throw missingView(view, R.id.view_vip_section)

        // Children of the VIP section are looked up inside that section's own layout
        val progressView = viewVipSection.findViewById<TextView>(R.id.progress_view)
            ?: throw missingView(viewVipSection, R.id.progress_view)
        val tvEmptySubtitle = viewVipSection.findViewById<TextView>(R.id.tvEmptySubtitle)
            ?: throw missingView(viewVipSection, R.id.tvEmptySubtitle)
        val tvEmptyTitle = viewVipSection.findViewById<TextView>(R.id.tvEmptyTitle)
            ?: throw missingView(viewVipSection, R.id.tvEmptyTitle)
        // The VIP section root must be a ConstraintLayout; any other type throws
        // ClassCastException. It is passed as both the root and the VIP-only container.
        val vipSectionOnlyContainer = viewVipSection as ConstraintLayout
        val vipSection = VipSectionBinding(
            vipSectionOnlyContainer,
            progressView,
            tvEmptySubtitle,
            tvEmptyTitle,
            vipSectionOnlyContainer
        )

        val vipCountContainer = view.findViewById<LinearLayout>(R.id.vip_count_container)
            ?: throw missingView(view, R.id.vip_count_container)

        // The layout root must be a CoordinatorLayout for this cast to succeed.
        val root = view as CoordinatorLayout
        binding = ChatScreenBinding(
            root,
            messageInputBar,
            pinnedMessageContainer,
            progressBar,
            rvMessageList,
            stubEmptyGroup,
            tvVipCount,
            viewNewMessage,
            vipSection,
            vipCountContainer
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "group_id" is required. The group read from the local database drives
        // MessageGroupObserver, which is handed this fragment.
        val groupId = requireArguments().getString("group_id")!!
        ChatDatabase.getInstance().groupDao().getGroupLiveData(groupId)
            .observe(this, MessageGroupObserver(groupId, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any failure here is swallowed, including a null binding or the lazy scroll listener
        // failing to build. This lets the event-bus unsubscribe and the listener removal below
        // still run.
        try {
            if (requireContext() != null) {
                KohiiProvider.getComponent(requireContext()).cancel(binding!!.rvMessageList)
            }
            binding!!.rvMessageList.removeOnScrollListener(scrollListener)
        } catch (_: Exception) {
        }
        LiveEventBus.unsubscribe(17)
        // This runs only if the small-group branch of the snapshot listener registered a seen-by
        // listener.
        latestMessageSeenListener?.let { latestMessageSeenRef?.removeEventListener(it) }
    }

    override fun onPause() {
        super.onPause()
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentResumed = true

        // Marks the newest item as seen. It runs on GlobalScope, so it outlives the fragment.
        // Failures, including uninitialized lateinit fields, go to CoroutineErrorHandler.exceptionHandler.
        GlobalScope.launch(Dispatchers.IO + CoroutineErrorHandler.exceptionHandler) {
            // adapter.messages is ordered newest first, so its first id is the latest item. An
            // empty list passes null.
            ChatSectionUnreadCountManager.updateLastSeen(
                group.id,
                chatSection.id,
                adapter.messages.firstOrNull()?.id
            )
        }
    }

    /**
     * Toggles the current user's reaction: if the user already reacted with this emoji, the
     * reaction is removed, otherwise it is added.
     */
    override fun onReactionClicked(emoji: Emoji?, itemModel: Message) {
        if (emoji == null) return

        val emojiUnicode = emoji.unicode

        // Stays true, which selects adding, unless a reaction has an id equal to the emoji
        // (case-insensitive) and was sent by the current user. For example, re-tapping your own 👍
        // sets it false and removes the reaction.
        var didUserReacted = true

        itemModel.reactions?.forEachIndexed { _, reaction ->
            if (reaction.id.equals(emojiUnicode.toString(), ignoreCase = true)
                && reaction.sentby.id.equals(getCurrentUserId(), ignoreCase = true)
            ) {
                didUserReacted = false
            }
        }


        if (didUserReacted) {
            addReaction(itemModel, emojiUnicode.toString())
        } else {
            removeReaction(itemModel, emojiUnicode.toString())
        }

    }

    override fun onMembersSelected(group: Group, videos: Array<String>) {
        val context = requireContext()
        // The chosen video ids and the screen's source label are passed to the story activity
        // through its args.
        val args = BraleVexStoryActivity.StoryArgs(group = group, videos = videos, source = source)
        context.startActivity(
            Intent(context, BraleVexStoryActivity::class.java).withArgs(args)
        )
    }

    override fun onMessageClicked(message: Message) {
        // Non-members get no action dialog at all.
        if (!userPrivilegeInfo.isMember) return

        selectedMessage = message
        // The dialog gets the selected message, the privileges, whether sending is allowed, two
        // fixed true flags and whether the group type is 1. Actions come back through
        // MessageActionsListener.
        val dialog = MessageActionsDialog.Factory.create(
            MessageActionDialogData(
                selectedMessage!!,
                userPrivilegeInfo,
                canSendMessage(chatSection, group),
                true,
                true,
                group.type == 1
            ),
            MessageActionsListener(this)
        )

        dialog.show(childFragmentManager, "messageActionDialog")
        binding!!.root.hideKeyboard()
    }

    override fun onMessageLongClicked(message: Message) {
        ReactionListPagerFragment.Factory.newInstance(message, group)
            .show(childFragmentManager, "ReactionList")
    }

    override fun onUserClicked(userId: String) {
        AnalyticsManager.logEventWithCategory(
            "profile_picture_click",
            "android_message",
            mapOf("source" to source)
        )
        // The analytics event is logged before the profile opens, with the screen label as its
        // source.
        IntentLauncher.openProfile(requireContext(), ProfileActivity.ProfileArgs(userId, source))
    }

    override fun onReplyClicked(message: Message) {
        // Finds the replied-to message in the loaded list. Media replies (type 2) open the story
        // viewer, a loaded original is scrolled to and highlighted, and anything else opens the
        // message screen.
        if (!isFragmentActive()) return

        var originalMessageBundle: MessageBundle? = null
        var originalMessageIndex = -1
        // Scans every item. A bundle that contains the uid records both the bundle and the index;
        // a direct uid match records only the index. A later match overwrites an earlier one.
        adapter.messages.forEachIndexed { index, t ->
            if (t is Message) {
                if (t.messageBundle?.messages != null && t.messageBundle!!.messages!!.any { it.uid == message.uid }) {
                    originalMessageBundle = t.messageBundle
                    originalMessageIndex = index
                } else if (t.uid == message.uid) {
                    originalMessageIndex = index
                }
            }
        }

        // A media reply whose original sits in a bundle of more than one message opens the story
        // viewer with the reply's first media id.
        if (message.type == 2 && originalMessageBundle != null && originalMessageBundle!!.messages!!.size > 1) {
            onMembersSelected(
                group,
                arrayOf(message.media!!.first().id)
            )
            return
        }

        // A media reply whose original is not loaded at all also opens the story viewer, not the
        // message screen.
        if (message.type == 2
            && originalMessageBundle == null && originalMessageIndex == -1
        ) {
            onMembersSelected(
                group,
                arrayOf(message.media!!.first().id)
            )
            return
        }

        // Scrolls to the found index and marks it for the adapter to highlight. Only that one row
        // is redrawn.
        if (originalMessageIndex != -1) {
            binding!!.rvMessageList.scrollToPosition(originalMessageIndex)
            adapter.highlightPosition = originalMessageIndex
            adapter.notifyItemChanged(originalMessageIndex)
        } else {
            // For a non-media reply whose original is not in the loaded pages, the message screen
            // opens with "scroll_to_message".
            IntentLauncher.openMessageMedia(
                requireContext(),
                message,
                getSectionMessagesPath(chatSection),
                "scroll_to_message"
            )
        }
    }

    override fun onMediaCommentsClicked(
        pos: Message,
        group: Group
    ) {
        // The group parameter is not used; the call only tags the viewer with the "media_comments"
        // CTA label.
        viewMedia(pos, "media_comments")
    }

    override fun onMediaClicked(pos: Message) {
        viewMedia(pos, "media_image")
    }

    override fun navigateToMessage(message: Message) {
        // Goes through the comments handler, so the media viewer opens with the "media_comments"
        // label.
        onMediaCommentsClicked(message, group)
    }

    /**
     * The caption is what the user has typed in the input bar; with nothing typed the bar asks
     * for it.
     */
    override fun openAddCaption(message: Message) {
        binding!!.messageInputBar.sendMediaMessage(message)
    }

    /** Opens the profile of the mentioned member, or of a user the message mentions. */
    override fun onMentionClicked(mention: CharSequence, message: Message) {
        // "@sam" becomes "sam" before it is compared.
        val name = mention.toString().removePrefix("@")
        // The message's mentions come before the group members, so a mention with a matching name
        // wins. If nothing matches, the method returns without doing anything.
        val user = (message.mentions.orEmpty() + group.members.values)
            .firstOrNull { it.buildUserName(group) == name || it.name == name } ?: return
        onUserClicked(user.uid)
    }

    /**
     * The `source` parameter is the CTA label. The screen label is read as `this.source`, which
     * the parameter would otherwise shadow.
     */
    fun viewMedia(pos: Message, source: String) {
        if (!isFragmentActive()) return

        if (pos.type == 2) {
            try {
                // For media (type 2), the gallery holds every loaded media message whose first
                // media has a sender with a non-null user name.
                val sameTypeMessages = adapter.messages
                    .asSequence()
                    .map { it as? Message }
                    .filterNotNull()
                    .filter {
                        it.type == 2
                                && it.media?.firstOrNull()?.sentby
                            ?.buildUserName(null) != null
                    }
                    .toMutableList()

                // adapter.messages is newest first, so reversing puts the gallery oldest first.
                // The tapped message's position is then looked up by uid.
                val list = sameTypeMessages.reversed()
                val index = list.indexOfFirst { it.uid == pos.uid }
                IntentLauncher.openViewMedia(
                    requireContext(),
                    ViewMediaActivity.ViewMediaArgs(
                        messages = list,
                        position = index,
                        groupId = group.id,
                        messageCollectionRef = getSectionMessagesPath(chatSection),
                        source = this.source,
                        enableComment = true,
                        ctaSource = source
                    )
                )
            } catch (exception: Exception) {
                // If building the gallery throws, the exception is logged and the viewer opens
                // with only the tapped message.
                logException(exception)

                IntentLauncher.openViewMedia(
                    requireContext(),
                    ViewMediaActivity.ViewMediaArgs(
                        messages = listOf(pos),
                        position = 0,
                        groupId = group.id,
                        messageCollectionRef = getSectionMessagesPath(chatSection),
                        source = this.source,
                        enableComment = true,
                        ctaSource = source
                    )
                )
            }
        } else {
            // Non-media messages always open alone at position 0.
            IntentLauncher.openViewMedia(
                requireContext(),
                ViewMediaActivity.ViewMediaArgs(
                    messages = listOf(pos),
                    position = 0,
                    groupId = group.id,
                    messageCollectionRef = getSectionMessagesPath(chatSection),
                    source = this.source,
                    enableComment = true,
                    ctaSource = source
                )
            )
        }
    }

    fun setupChatList() {
        // Does nothing while the fragment is detached. Otherwise every call refreshes the
        // privileges and the input bar from the current `group`.
        if (activity == null) return

        userPrivilegeInfo = UserPrivilegeInfo.fromGroup(group)
        // The notification id is the absolute hashCode of "groupId_sectionId", so the same pair
        // always cancels the same id.
        NotificationManagerCompat.from(requireContext()).cancel(
            abs("${group.id}_${chatSection.id}".hashCode())
        )

        binding!!.messageInputBar.show()
        binding!!.messageInputBar.show()

        // Whether the bar stays visible is decided only here, by canSendMessage.
        if (canSendMessage(chatSection, group)) {
            binding!!.messageInputBar.show()
        } else {
            binding!!.messageInputBar.gone()
        }

        binding!!.messageInputBar.setup(
            requireActivity(),
            SenderType.CHAT,
            getSectionMessagesPath(chatSection),
            group,
            chatSection,
            ActionObserver(this@MessageListFragment)
        )
        // The section's super chat amount is converted to Long for the bar. The listener receives
        // this fragment.
        binding!!.messageInputBar.superChatAmount = chatSection.superChatAmount.toLong()
        binding!!.messageInputBar.superChatClickListener = SuperChatClickListener(this)

        if (chatSection.id == "vip") {
            binding!!.vipCountContainer.show()
            // Only members who are neither admin nor mod are counted, and only when isSmallOrVip
            // holds; otherwise the count is 0. For example, 5 members with 1 admin and 1 mod show
            // 3.
            binding!!.tvVipCount.text = getString(
                R.string.vip_members_no,
                if (!group.isSmallOrVip()) {
                    0
                } else {
                    group.members
                        .filter { !it.value.isAdmin && !it.value.isMod }
                        .size
                }
            )

            // VIP access needs all of: a group in "follow" mode, the user present in both members
            // and member_uids, and isSmallOrVip.
            val isUserInVip = group.groupMode == "follow"
                    && group.members.containsKey(getCurrentUserId()) &&
                    group.member_uids.contains(getCurrentUserId()) &&
                    group.isSmallOrVip()

            // Outsiders see the VIP-only panel. INVISIBLE keeps the list's layout, and the early
            // return skips the adapter, the listener and the RecyclerView setup.
            if (!isUserInVip) {
                binding!!.rvMessageList.visibility = View.INVISIBLE
                binding!!.viewVipSection.vipSectionOnlyContainer.show()
                return
            }
        }

        // The adapter, the snapshot listener and the notification merge are set up only on the
        // first call, and the RecyclerView once per view. Later calls still reconfigure the input
        // bar and the observers.
        if (!this::adapter.isInitialized) {
            adapter = if (group.type == 2) {
                MessageListAdapter(requireContext(), group, this)
            } else {
                MessageListAdapter(requireContext(), group, this)
            }

            // The spinner stays until the snapshot listener gets an error or a snapshot it
            // handles.
            binding!!.progressBar.show()

            // Messages that were already shown from push notifications before the first snapshot
            val notifiedMessages = ArrayList<Message>()

            // Only the main section merges notification messages, and the work runs on IO.
            if (chatSection.isMainSection()) {
                GlobalScope.launch(Dispatchers.IO + CoroutineErrorHandler.exceptionHandler) {
                    // Returns early when no notifications are stored for this group. In that case
                    // the store entry is not cleared.
                    if (!NotifiedMessagesStore.getAll().containsKey(group.id)) return@launch

                    // Stored notifications become Message items only when the remote flag
                    // "message_background_sync" is false. The store entry below is cleared either
                    // way.
                    if (!RemoteConfig.getInstance()
                            .getBoolean("message_background_sync")
                    ) {
                        val originalList = NotifiedMessagesStore.getAll()[group.id]!!
                        // Sorted newest first to match the adapter's order.
                        val messages = originalList.sortedByDescending { it.timestamp }.map {
                            val messageId = it.messageId
                            val messageType = it.messageType
                            // Removes the "name: " prefix from the notification text, so "Sam: hi"
                            // becomes "hi".
                            val messageContent = it.message.replace("${it.groupUserName}: ", "")
                            val message = Message(
                                message = messageContent,
                                timestamp = Date(it.timestamp),
                                sentby = Message.Sender(it.groupUserName),
                                type = messageType,
                                groupId = group.id,
                                uid = messageId,
                            )

                            // Media notifications get a single MessageMedia holding the thumbnail,
                            // or an empty preview when there is none.
                            if (it.messageType == 2) {
                                message.media = listOf(
                                    MessageMedia(
                                        preview = it.messageThumbnail ?: ""
                                    )
                                )
                            }

                            message
                        }

                        // adapter.messages is changed only on the main thread. notifiedMessages is
                        // filled here so the snapshot listener can check it later.
                        withContext(Dispatchers.Main) {
                        notifiedMessages.addAll(messages)

                        val newItems = ArrayList<ChatItem>(messages)
                        if (adapter.messages.isNotEmpty()) {
                            // Drop date headers that the new items bring again
                            val duplicateHeaders = ArrayList<ChatItem>()
                            val currentHeaders = adapter.messages.filterIsInstance<DateHeader>().toMutableList()
                            val incomingHeaders = newItems.filterIsInstance<DateHeader>().toMutableList()
                            var hasDuplicates = false
                            // Compares every current header text with every incoming header text,
                            // ignoring case. Each match collects the first adapter header with
                            // that text for removal.
                            if (currentHeaders.isNotEmpty() && incomingHeaders.isNotEmpty()) {
                                for (currentHeader in currentHeaders) {
                                    for (incomingHeader in incomingHeaders) {
                                        if (currentHeader.messageText.equals(incomingHeader.messageText, ignoreCase = true)) {
                                            val match = adapter.messages.firstOrNull {
                                                it is DateHeader && it.text.equals(currentHeader.messageText, ignoreCase = true)
                                            }
                                            if (match != null) {
                                                duplicateHeaders.add(match)
                                            }
                                            hasDuplicates = true
                                        }
                                    }
                                }
                            }
                            if (hasDuplicates) {
                                adapter.messages.removeAll(duplicateHeaders)
                            }
                        }
                        // The merged items are added at the end of adapter.messages, then the
                        // whole list is redrawn and mentions are rebuilt.
                        adapter.messages.addAll(newItems)
                        adapter.notifyDataSetChanged()
                        updateMentionList()
                        }
                    }

                    // Removing the group's entry and saving the store keeps the same notifications
                    // from being merged on a later open.
                    val groupId = group.id
                    val notifiedGroupsStore = NotifiedMessagesStore.getAll()
                    if (notifiedGroupsStore.containsKey(groupId)) {
                        notifiedGroupsStore.remove(groupId)
                        NotifiedMessagesStore.saveAll(notifiedGroupsStore)
                    }
                }
            }

            // A live query on the 20 newest messages by timestamp. Its registration is passed to
            // removeOnLifecycleDestroy.
            removeOnLifecycleDestroy(
                messagesCollectionRef
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(20)
                    .addSnapshotListener { value, error ->
                        if (error != null) {
                            // An error only hides the spinner and leaves the list as it is.
                            binding!!.progressBar.gone()
                        } else if (value == null
                            || !value.metadata.isFromCache
                            || !value.isEmpty
                        ) {
                            binding!!.progressBar.gone()

                            if (value != null && !value.isEmpty) {
                                val messages = value.toObjects(Message::class.java)
                                val currentUserId = getCurrentUserId()

                                // A system message may announce that the current user was removed from the group
                                if (group.member_uids.contains(currentUserId)) {
                                    val currentUserName = getCurrentUser().buildUserName(null)
                                    val isFollowGroup = group.isFollowGroup()
                                    for (message in messages) {
                                        if (message.type == 1) {
                                            if (message.message.contains(getString(R.string.removed_from_group))) {
                                                val removedName = message.message
                                                    .replace(getString(R.string.removed_from_group), "")
                                                    .trim()
                                                if (removedName == currentUserName?.toString()) {
                                                    group.member_uids.remove(currentUserId)
                                                    // The ban end is epoch milliseconds. With
                                                    // ban_days_time = 2 it is 2 × 86,400,000 =
                                                    // 172,800,000 ms after the current time.
                                                    group.removedUsers[currentUserId] =
                                                        RemoteConfig.getInstance().getLong("ban_days_time") * 86400000 +
                                                                System.currentTimeMillis()
                                                    // Follow groups lose one from followerCount. Other
                                                    // groups drop the user from members.
                                                    if (isFollowGroup) {
                                                        group.followerCount = group.followerCount - 1
                                                    } else {
                                                        group.members.remove(currentUserId)
                                                    }
                                                    LiveEventBus.post(15, group)
                                                }
                                            }
                                        }
                                    }
                                }

                                // Deleted messages are removed before grouping, so they never
                                // reach the list or the emptiness checks.
                                messages.removeAll { it.isDeleted }

                                if (messages.size > 0) {
                                    val items = if (group.type == 2) {
                                        ChatUtils.groupMessagesByDate(ArrayList(messages), true)
                                    } else {
                                        ChatUtils.groupMessagesByDate(ArrayList(messages), true)
                                    }

                                    // The divider goes in only when the list holds more items than
                                    // the divider's unreadCount. With unreadCount 3 and 10 items
                                    // it lands at index 3; with 3 items it is left out.
                                    newMessagesDivider?.let { divider ->
                                        if (divider.unreadCount < items.size) {
                                            items.add(divider.unreadCount, divider)
                                        }
                                    }

                                    if (value.metadata.isFromCache) {
                                        // The oldest document of a cached page becomes the paging
                                        // cursor.
                                        lastDocumentSnapshot = value.documents[value.documents.size - 1]
                                        val firstUid = (items.firstOrNull() as? Message)?.uid
                                        // If the newest cached item is one that was shown from a
                                        // notification, the cached page replaces the list and
                                        // pagination stops.
                                        if (firstUid != null
                                            && notifiedMessages.isNotEmpty()
                                            && notifiedMessages.any { it.uid == firstUid }
                                        ) {
                                            adapter.messages = items
                                            scrollListener.canLoadMore = false
                                            scrollListener.previousTotal = 0
                                        } else {
                                            // Pending uploads are removed so they are not
                                            // duplicated when they are added again below.
                                            val uploadingMessages = UploadMediaService.uploadsByGroup[group.id]
                                            if (!uploadingMessages.isNullOrEmpty()) {
                                                adapter.messages.removeAll(uploadingMessages)
                                            }
                                            // Merges by id and keeps the current order: incoming
                                            // items replace entries with the same id in place, and
                                            // new ids go at the end. Current [a, b] with incoming
                                            // [b', c] gives [a, b', c].
                                            val currentItems = adapter.messages.associateBy { it.id }
                                            val incomingItems = items.associateBy { it.id }
                                            adapter.messages = (currentItems + incomingItems).values.toMutableList()
                                        }
                                    } else {
                                        // The cursor is set only when the list is empty. Later
                                        // live updates of the newest 20 leave the pagination
                                        // cursor where older pages put it.
                                        if (adapter.itemCount == 0) {
                                            lastDocumentSnapshot = value.documents[value.documents.size - 1]
                                        }
                                        // A server snapshot replaces the list, and the unread
                                        // divider is not shown again.
                                        adapter.messages = items
                                        newMessagesDivider = null
                                    }

                                    if (chatSection.isMainSection()) {
                                        val uploadingMessages = UploadMediaService.uploadsByGroup[group.id]
                                        if (!uploadingMessages.isNullOrEmpty()) {
                                            // Uploads still in progress are put at index 0, the
                                            // newest end.
                                            adapter.messages.addAll(0, uploadingMessages.toMutableList())
                                            adapter.notifyDataSetChanged()
                                        }
                                    }

                                    if (chatSection.isMainSection() && isFragmentActive()) {
                                        // In small groups the user's flag under latestMessageSeen
                                        // in the realtime database is set to true.
                                        // SeenStatusManager is called for every main section.
                                        if (group.isSmallGroup()) {
                                            val groupId = group.id
                                            val userId = getCurrentUserId()
                                            if (userId.isNotEmpty()) {
                                                FirebaseDatabase.getInstance()
                                                    .getReference("groups/$groupId/latestMessageSeen/$userId")
                                                    .setValue(true)
                                            }
                                        }
                                        SeenStatusManager.markSeen(group.id)
                                    }

                                    // Show the empty state when the chat holds only a few system messages
                                    val userMessages = messages.filter { it.type != 1 }
                                    // With no user messages, fewer than 4 system messages show the
                                    // empty state; 3 show it and 4 hide it.
                                    if (userMessages.isEmpty() && messages.filter { it.type == 1 }.size < 4) {
                                        showEmptyState()
                                    } else {
                                        noMessageBinding?.let {
                                            it.noMessageChatView.gone()
                                            it.viewInviteFriends.gone()
                                        }
                                    }

                                    // The seen-by realtime listener is registered only on the
                                    // first handled snapshot, and the references are stored for
                                    // onDestroy to detach.
                                    if (chatSection.isMainSection() && isInitialLoad && group.isSmallGroup()) {
                                        val seenRef = FirebaseDatabase.getInstance()
                                            .getReference("groups/${group.id}/latestMessageSeen")
                                        latestMessageSeenListener = seenRef
                                            .addValueEventListener(UserIdsSnapshotListener(this))
                                        latestMessageSeenRef = seenRef
                                    }

                                    // A pending scroll goes to position 0, which is the newest
                                    // message because the layout is reversed.
                                    if (scrollToLatestPending) {
                                        (binding!!.rvMessageList.layoutManager as LinearLayoutManager)
                                            .scrollToPosition(0)
                                        scrollToLatestPending = false
                                    } else if (newMessageCount > 0) {
                                        binding!!.viewNewMessage.show()
                                        if (newMessageCount == 1) {
                                            binding!!.viewNewMessage.text = getString(R.string.one_new_emssage)
                                        } else {
                                            binding!!.viewNewMessage.text =
                                                getString(R.string.new_emssages_no, newMessageCount)
                                        }
                                        binding!!.viewNewMessage.setOnClickListener {
                                            binding!!.rvMessageList.scrollToPosition(0)
                                            binding!!.viewNewMessage.gone()
                                        }
                                        (binding!!.rvMessageList.layoutManager as LinearLayoutManager)
                                            .scrollToPosition(newMessageCount)
                                        // Reset so that only the first handled snapshot shows the
                                        // banner and scrolls.
                                        newMessageCount = 0
                                    }

                                    if (isFragmentActive()) {
                                        // While resumed, last-seen is updated on the listener's
                                        // thread. Otherwise it runs on an IO coroutine, without
                                        // the shared exception handler.
                                        if (isFragmentResumed) {
                                            ChatSectionUnreadCountManager.updateLastSeen(
                                                group.id,
                                                chatSection.id,
                                                items.firstOrNull()?.id
                                            )
                                        } else {
                                            GlobalScope.launch(Dispatchers.IO) {
                                                ChatSectionUnreadCountManager.updateLastSeen(
                                                    group.id,
                                                    chatSection.id,
                                                    items.firstOrNull()?.id
                                                )
                                            }
                                        }
                                    }
                                    updateMentionList()
                                } else {
                                    // A page made up only of deleted messages still moves the
                                    // cursor and turns pagination off.
                                    lastDocumentSnapshot = value.documents[value.documents.size - 1]
                                    scrollListener.canLoadMore = false
                                    scrollListener.previousTotal = 0
                                }

                                // A full first page with few visible items: fetch the next page right away
                                if (value.size() == 20 && adapter.itemCount < 10) {
                                    // For example, 20 documents grouped into 8 items trigger an
                                    // immediate fetch of 30 older messages.
                                    scrollListener.onLoadMore()
                                }
                            } else {
                                // Reached for a null snapshot or an empty server snapshot.
                                showEmptyState()
                            }
                            // Cleared after any handled snapshot, including empty ones.
                            isInitialLoad = false
                        }
                    }
            )

            updateMentionList()
        }

        // Posts one booking message built from the booking_timing string with the player name and
        // slots. The new document's id is used as the message uid.
        if (bookingDetail != null) {
            val inputBar = binding!!.messageInputBar
            val detail = bookingDetail!!
            val message = Message()
            val user = getCurrentUser()
            message.message = inputBar.context
                .getString(R.string.booking_timing, detail.playerName, detail.slots)
            message.groupId = inputBar.group.id
            message.sentby = Message.Sender(user.name, user.uid)
            val messageRef = getFirestore().collection(inputBar.messageCollectionRef).document()
            message.uid = messageRef.id
            messageRef.set(message)
            bookingDetail = null
        }

        // Each call registers observers for bus events 10, 11 and 17, bound to the view's
        // lifecycle.
        LiveEventBus.observe(10, viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        LiveEventBus.observe(11, viewLifecycleOwner) { loadPinnedMessage() }
        LiveEventBus.observe(17, viewLifecycleOwner) { scrollToLatestPending = true }

        // Set up once per view. reverseLayout puts index 0, the newest item, at the bottom, and
        // item animations are turned off.
        if (binding!!.rvMessageList.adapter == null) {
            binding!!.rvMessageList.adapter = adapter
            binding!!.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
            val layoutManager = binding!!.rvMessageList.layoutManager!! as LinearLayoutManager
            layoutManager.reverseLayout = true
            binding!!.rvMessageList.itemAnimator = null
            binding!!.rvMessageList.addItemDecoration(MessageItemDecoration())

            // The fragment is registered with the component from KohiiProvider, and the list is
            // added as a bucket. onDestroy cancels the list on the same component.
            val manager = KohiiProvider.getComponent(requireContext()).register(this)
            manager.addBucket(binding!!.rvMessageList)

            binding!!.rvMessageList.addOnScrollListener(scrollListener)
        }
        // The pinned message is reloaded on every call, even when the rest of the setup was
        // skipped.
        loadPinnedMessage()
    }

    fun showEmptyState() {
        // Public groups never show the empty state.
        if (group.isPublicGroup()) return

        val emptyBinding = noMessageBinding
        if (emptyBinding == null) {
            binding!!.stubEmptyGroup.setOnInflateListener(InviteViewStubInflater(this))
            // The inflate listener is set before inflating so InviteViewStubInflater can handle
            // the new view.
            requireView().findViewById<ViewStub>(R.id.stub_empty_group).inflate()
        } else {
            emptyBinding.noMessageChatView.show()
            // The invite view is shown only for type 1 groups that are not public.
            if (group.type == 1 && !group.isPublicGroup()) {
                emptyBinding.viewInviteFriends.show()
            }
            emptyBinding.viewInviteFriends.setOnClickListener {
                // The share text is only the group id, sent through the system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, group.id)
                startActivity(Intent.createChooser(shareIntent, null))
            }
            // Type 2 groups get the personal-space title and subtitle in place of the defaults.
            if (group.type == 2) {
                emptyBinding.tvEmptyTitle.text = getString(R.string.personal_space)
                emptyBinding.tvEmptySubtitle.text = getString(R.string.share_clips_saved_privately)
            }
        }
    }

    fun updateMentionList() {
        // Runs on the main thread in lifecycleScope, reading the input bar and adapter.messages.
        lifecycleScope.launch(Dispatchers.Main) {
            val inputBar = binding!!.messageInputBar
            val messageList = adapter.messages

            // Member mention items are built only once, when the bar's list is empty. Members
            // added later are not picked up here.
            if (inputBar.memberMentions.isEmpty()) {
                inputBar.memberMentions = ArrayList(
                    inputBar.group.members.map {
                        MentionItem(it.value.uid, it.value.mentionName(), null)
                    }
                )
            }

            // Senders that are no longer members can still be mentioned
            val formerMemberMessages = messageList
                .filterIsInstance<Message>()
                .filter { !inputBar.group.members.containsKey(it.sentby.id) }
                .associateBy { it.sentby.id }
                .values
            val formerMemberMentions = ArrayList(
                formerMemberMessages.map {
                    MentionItem(it.sentby.id, it.sentby.senderMentionName(), null)
                }
            )

            // The candidates are rebuilt each time, with current members first and then former
            // members.
            inputBar.mentionCandidates.clear()
            inputBar.mentionCandidates.addAll(inputBar.memberMentions)
            inputBar.mentionCandidates.addAll(formerMemberMentions)
        }
    }

    /**
     * Loads older messages when the endless scroll listener asks for more, reading and moving the
     * fragment's lastDocumentSnapshot.
     */
    class MessageListPaginationLoader(
        val fragment: MessageListFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore() {
            val lastSnapshot = fragment.lastDocumentSnapshot
            // Without a cursor there is nothing to page after, so paging stops.
            if (lastSnapshot == null) {
                canLoadMore = false
                previousTotal = 0
                return
            }

            val query = fragment.messagesCollectionRef.orderBy("timestamp", Query.Direction.DESCENDING)
            // Fetches the next 30 older messages after the cursor in a single get. No failure
            // listener is attached, so a failed fetch changes nothing.
            query.startAfter(lastSnapshot)
                .limit(30)
                .get()
                .addOnSuccessListener { snapshot ->
                    if (!snapshot.isEmpty) {
                        // The cursor moves to the oldest document in this page. An empty page
                        // leaves canLoadMore as it was.
                        fragment.lastDocumentSnapshot = snapshot.documents[snapshot.size() - 1]
                        // Older items are added at the end, which is the top in the reversed
                        // layout, then the list is redrawn.
                        fragment.adapter.messages.addAll(
                            ChatUtils.groupMessagesByDate(ArrayList(snapshot.toObjects(Message::class.java)), true)
                        )
                        fragment.adapter.notifyDataSetChanged()
                        fragment.updateMentionList()
                    }
                }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns false, so this fragment never consumes the back press.
     */
    override fun consumesBackPress(): Boolean {
        return false
    }

    /**
     * Clears scrollToLatestPending so the next snapshot does not jump to the newest message. The
     * reaction is written to the section path with a null third argument.
     */
    fun addReaction(message: Message, emoji: String) {
        scrollToLatestPending = false
        AppLogger.log("Reaction - Add reaction")
        MessageDatabase.addMessageReaction(
            emoji,
            getSectionMessagesPath(chatSection),
            null,
            message
        )
    }

    /**
     * Also clears the pending scroll, then passes the same arguments to
     * MessageDatabase.addMessageReactionAndNotify.
     */
    fun removeReaction(message: Message, emoji: String) {
        scrollToLatestPending = false
        AppLogger.log("Reaction - remove reaction")
        MessageDatabase.addMessageReactionAndNotify(
            emoji,
            getSectionMessagesPath(chatSection),
            null,
            message
        )
    }

    /**
     * Fetches the newest message in the "pinned" document's messages subcollection once, and only
     * shows or hides the container.
     */
    fun loadPinnedMessage() {
        val affectedNode = "pinned"

        messagesCollectionRef
            .document(affectedNode)
            .collection("messages")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(1)
            .get()
            .addOnSuccessListener { snapshot ->
                val container = binding?.pinnedMessageContainer ?: return@addOnSuccessListener
                if (snapshot.isEmpty) {
                    container.gone()
                } else {
                    container.show()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 1011 is handled. A result of 1 shows the success toast, marks the card as
        // configured and goes on with the super chat flow; any other result shows the error toast.
        when (requestCode) {
            1011 -> {
                when (resultCode) {
                    1 -> {
                        showFragmentToast(getString(R.string.payment_success))
                        binding!!.messageInputBar.didConfigureCard = true
                        binding!!.messageInputBar.onSuperChatClickedPostCardSetup()
                    }
                    else -> {
                        showFragmentToast(getString(R.string.error_completing_payment)
                        )
                    }
                }
            }
        }
    }
}
