/*
 * One page that shows a chat message's media, built by newInstance, which packs the arguments into
 * a bundle that onCreate reads back into fields. onCreateView builds FeedItemBinding by hand.
 * onViewCreated registers the page with Kohii, then waits for the group from the local database,
 * or calls loadMessage at once when there is no group id. loadMessage leads to bindMessage, which
 * sets up comments and reactions and then either loadContent for a clip or the image or video url.
 * The two Firestore listener registrations are removed in onDestroyView, and the fragment receives
 * the comment list's MessageListAdapter callbacks.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.callbacks3.ServiceLocator
import app.callbacks4.SwitchLambda
import app.chat.ChatActionLambda
import app.chat.MediaActionLambda
import app.chat.callbacks.GroupObserver
import app.chat.callbacks.GroupObserver2
import app.chat.callbacks.MediaMenuClickListener
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.MotionTransitionListener
import app.chat.callbacks.PlayerFullscreenBinder
import app.chat.callbacks.ReactionsListener
import app.chat.callbacks.ViewMediaHandler
import app.chat.callbacks.ViewMediaLambda
import app.chat.callbacks.ViewMediaPlaybackListener
import app.chat.callbacks.ViewMediaReportHandler
import app.chat.callbacks.ViewMediaResultCallback
import app.chat.callbacks.performDeleteVideo
import app.chat.emoji.ReactionAdapter
import app.click.ClickHandler
import app.clicks2.ClickDispatcher
import app.content.ContentInputListener
import app.fenvero.DispatchLambda
import app.feed.ViewClickHandler
import app.jaldavel.MultiCaseCallback
import app.media3.hide
import app.media3.show
import app.social.ContentType
import app.ui.binding.BubbleViews
import app.ui.binding.FeedItemBinding
import app.util2.TaskAction
import app.valrolin.InteractionViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.Video
import com.cyderen.base.widget.socialedit.EmojiSocialTextView
import com.cyderen.heyocam.player.ExoPlayerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import android.content.ClipDescription
import data.local.GlipRepository
import emoji.Emoji
import glip.gg.R
import java.io.File
import kohii.v1.core.Playable
import kohii.v1.core.Playback
import kohii.v1.exoplayer.Kohii
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.chat.groupmember.MessageListAdapter
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.Share
import tv.heyo.app.feature.chat.models.UserPrivilegeInfo
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.view.CircleImageView
import tv.heyo.app.widget.MultiTouchImageView

/**
 * One page of ViewMediaActivity: the media of a chat message (image, video or clip) with its
 * caption, reactions and comment thread. A message is passed whole or by id; a clip's video is
 * looked up in the local glip store first and fetched by id otherwise.
 */
class ViewMediaFragment : BaseFragment(), MessageListAdapter.MessageListActionListener {

    /**
     * Set in onCreateView; binding reads it.
     */
    private var _binding: FeedItemBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!

    /**
     * source, groupId, messageId, messageCollectionRef, isShowActions, matchId and title are
     * copied from the arguments in onCreate.
     */
    var source: String = ""
    var groupId: String? = null
    var messageId: String? = null
    var messageCollectionRef: String? = null
    var isShowActions = true
    var matchId: String? = null
    var title: String? = null

    /** Id of the group the media was opened from, when it is not the message's own group. */
    var category: String? = null

    /**
     * Read by loadMessage to build the messages path when none was passed, by bindMessage for the
     * admin check, and by the comment and reaction setup.
     */
    var group: Group? = null

    /** The group the media was opened from (category), once loaded. */
    var groupOverride: Group? = null
    /**
     * Prefers the group the media was opened from over the message's own group.
     */
    val currentGroup: Group? get() = groupOverride ?: group

    /**
     * Either passed whole in the arguments or loaded by loadMessage's handler; bindMessage does
     * nothing while it is null.
     */
    var message: Message? = null
    var selectedMessage: Message? = null
    var currentMedia: MessageMedia? = null
    var isLivestreamMessage = false

    var video: Video? = null
    var videoId: String? = null

    /** The clip from the local glip store, when the shown video is one. */
    var glipVideo: Glip? = null

    lateinit var adapter: MessageListAdapter
    lateinit var kohii: Kohii
    /**
     * bindPlayer and unbindPlayer do nothing until playbackInfo is set.
     */
    var playback: Playback? = null
    var playbackInfo: Playable? = null

    /**
     * Resolved on its first read, which loadContent makes on an IO thread; the default lazy mode
     * is synchronized.
     */
    val mediaStore: GlipRepository by lazy { TaskAction(this, 4).invoke() as GlipRepository }
    val mediaRepository: InteractionViewModel by activityViewModel()
    /**
     * Created with LazyThreadSafetyMode.NONE, so it must only be read from one thread, here the
     * main thread.
     */
    val chatRepository: Lazy<BraleVexProfileViewModel> =
        lazy(LazyThreadSafetyMode.NONE, BraleVexProfileViewModelResolver(this, FragmentProvider(this)))

    /**
     * Once set, later calls to loadMessage return at once, so repeated group emissions do not
     * reload or rebind the message.
     */
    private var messageRequested = false
    /**
     * The two registrations are removed before being replaced and again in onDestroyView, so at
     * most one comment listener and one reaction listener are live.
     */
    private var commentsRegistration: ListenerRegistration? = null
    private var reactionsRegistration: ListenerRegistration? = null

    /** The comment bar sends the comments itself; the comment list follows them from Firestore. */
    private val commentInputListener = object : ContentInputListener {
        override fun insertText(text: String) {}
        override fun insertContent(file: File, clipDescription: ClipDescription) {}
        override fun onCommit() {}
        override fun onClear() {}
        override fun onCancel() {}
    }

    companion object {
        /**
         * The bundle keys must match those read back in onCreate. Either message or messageID
         * names the message.
         */
        fun newInstance(
            groupId: String,
            source: String,
            message: Message? = null,
            messageID: String? = null,
            messageCollectionRef: String,
            isShowActions: Boolean,
            matchId: String?,
            title: String?,
            category: String?
        ): ViewMediaFragment {
            val fragment = ViewMediaFragment()
            fragment.arguments = Bundle().apply {
                putString("arg_group_id", groupId)
                putString("arg_source", source)
                putParcelable("arg_message", message)
                // When only a message is passed, its uid becomes the message id.
                putString("arg_message_id", messageID ?: message?.uid)
                putString("arg_message_collection_ref", messageCollectionRef)
                putBoolean("arg_show_actions", isShowActions)
                putString("arg_match_id", matchId)
                putString("arg_title", title)
                putString("arg_category", category)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            groupId = getString("arg_group_id")
            source = getString("arg_source") ?: ""
            message = getParcelable("arg_message")
            messageId = getString("arg_message_id")
            messageCollectionRef = getString("arg_message_collection_ref")
            // Defaults to true, so actions are shown unless the caller turns them off.
            isShowActions = getBoolean("arg_show_actions", true)
            matchId = getString("arg_match_id")
            title = getString("arg_title")
            category = getString("arg_category")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_media, container, false)
        // Every view of the layout is required; a missing one is reported by its resource name.
        fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The root must be a MotionLayout, otherwise this cast throws ClassCastException.
        val root = view as MotionLayout
        // The constructor arguments are positional and must follow FeedItemBinding's order. The
        // root is passed twice, once as the root and once as the motion root.
        _binding = FeedItemBinding(
            root, req<EmojiSocialTextView>(R.id.caption_view), req<View>(R.id.overlay_view), root,
            req<LikeButtonView>(R.id.like_button), req<MultiTouchImageView>(R.id.image_zoom),
            req<FrameLayout>(R.id.media_frame), req<AppCompatImageView>(R.id.share_icon),
            req<MessageInputBar>(R.id.input_bar), req<LinearLayout>(R.id.stats_row),
            req<FrameLayout>(R.id.extra_frame), req<LinearLayout>(R.id.action_row),
            req<ExoPlayerView>(R.id.video_player), req<FrameLayout>(R.id.loading_frame),
            req<ProgressBar>(R.id.progress_bar), req<AppCompatTextView>(R.id.title_text),
            req<AppCompatTextView>(R.id.subtitle_text), req<SwitchCompat>(R.id.toggle_switch),
            req<FrameLayout>(R.id.bottom_frame), req<RecyclerView>(R.id.list_recycler),
            req<RecyclerView>(R.id.comment_recycler), req<AppCompatImageView>(R.id.favorite_icon),
            req<TextView>(R.id.count_view), req<AppCompatImageView>(R.id.more_icon),
            req<TextView>(R.id.time_view), req<TextView>(R.id.date_view),
            req<LinearLayout>(R.id.meta_row), req<CircleImageView>(R.id.avatar_view),
            req<CircleImageView>(R.id.badge_view), req<TextView>(R.id.name_view),
            req<TextView>(R.id.handle_view), req<View>(R.id.divider_view),
            req<TextView>(R.id.count_two_view), req<TextView>(R.id.count_three_view),
            req<FrameLayout>(R.id.placeholder_frame),
            BubbleViews(
                req<ViewGroup>(R.id.bubble_root), req<View>(R.id.bubble_overlay),
                req<View>(R.id.bubble_thumbnail), req<View>(R.id.bubble_preview)
            )
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kohii = ServiceLocator.getComponent(requireContext())
        // Registers this fragment with Kohii and makes the motion root a bucket, so players inside
        // it are managed by Kohii.
        kohii.register(this).addBucket(binding.motionRoot)
        binding.motionRoot.addTransitionListener(MotionTransitionListener(this))

        binding.listRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.commentRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Tapping the reactions opens who reacted with what.
        binding.statsRow.setOnClickListener { SwitchLambda(this, 2).invoke() }
        // Both stay hidden until needed: loadUriVideo shows the player, and deleteMedia shows the
        // bottom frame.
        binding.bottomFrame.hide()
        binding.videoPlayer.hide()
        // With actions off, no comment bar or menu is shown.
        if (!isShowActions) {
            binding.inputBar.hide()
            binding.moreIcon.hide()
        }

        // The message's group comes from the local chat database when present, otherwise from
        // Firestore (GroupObserver); the message is loaded once the group is known.
        val gid = groupId
        if (!gid.isNullOrEmpty()) {
            ChatDatabase.getInstance().groupDao().getGroupLiveData(gid)
                .observe(viewLifecycleOwner, GroupObserver(gid, this))
        } else {
            loadMessage()
        }
        // The source group is observed only when it is non-empty and differs from the message's
        // group. For example, category g1 with groupId g1 is skipped.
        category?.takeIf { it.isNotEmpty() && it != gid }?.let { sourceGroupId ->
            ChatDatabase.getInstance().groupDao().getGroupLiveData(sourceGroupId)
                .observe(viewLifecycleOwner, GroupObserver2(sourceGroupId, this))
        }
    }

    override fun onDestroyView() {
        commentsRegistration?.remove()
        reactionsRegistration?.remove()
        // Runs before super.onDestroyView, while the view is still attached.
        DispatchLambda(this, 1).invoke()
        super.onDestroyView()
    }

    /**
     * Loads the message named by the arguments once; a message passed whole is bound directly.
     */
    fun loadMessage() {
        if (messageRequested) return
        messageRequested = true
        // An explicit collection path wins; otherwise the path is built from the loaded group's
        // id. It is null when both are missing, and then only a message passed whole can be shown.
        val ref = messageCollectionRef ?: group?.id?.takeIf { it.isNotEmpty() }?.let { getRoomMessagesPath(it) }
        messageCollectionRef = ref
        // A message passed whole needs no fetch, even when ref is null.
        if (message != null) {
            binding.progressBar.hide()
            bindMessage()
            return
        }
        val id = messageId
        // Without a path or an id nothing can be fetched, so only the spinner is cleared.
        if (ref == null || id == null) {
            binding.progressBar.hide()
            return
        }
        val handler = ViewMediaHandler(this, 1)
        MessageDatabase.loadMessage(id, ref) { handler.invoke(it) }
    }

    /**
     * Shows the message's first media: a clip is played by its video id, an image or video file
     * from its url (resolved from storage when the message holds none yet).
     */
    fun bindMessage() {
        val msg = message ?: return
        selectedMessage = msg
        messageId = msg.uid
        isLivestreamMessage = msg.type == Message.TYPE_LIVE_STREAM
        // Admins can end a live stream from its message.
        val g = group
        // The end-stream action appears only for live-stream messages when the group is loaded and
        // its privileges mark the user as admin.
        if (isLivestreamMessage && g != null && UserPrivilegeInfo.fromGroup(g).isAdmin) {
            binding.titleText.setText(R.string.end_stream)
            binding.titleText.show()
            binding.titleText.setOnClickListener(ClickHandler(this, 7))
        } else {
            binding.titleText.hide()
        }
        // Only the first media item is shown; a message without media still gets comments and
        // reactions below.
        val media = msg.media?.firstOrNull()
        currentMedia = media
        setupComments()
        setupReactions()
        if (media == null) return

        // An empty media caption falls back to the message text: caption "" with message "hi"
        // shows "hi".
        val caption = media.caption.ifEmpty { msg.message }
        if (caption.isNotEmpty()) {
            binding.captionView.text = caption
            binding.captionView.show()
        } else {
            binding.captionView.hide()
        }
        binding.timeView.text = msg.sentby.name

        // For a clip, the media id is the video id that loadContent looks up.
        if (msg.type == Message.TYPE_CLIP) {
            videoId = media.id
            loadContent()
            return
        }
        // The mutable reference lets the lambda read and change the image source after this method
        // returns.
        val imageSrc = Ref.ObjectRef<String>()
        imageSrc.element = media.url
        val onUri = MediaActionLambda(2, this, imageSrc, media)
        if (media.url.isNotEmpty()) {
            onUri.invoke(Uri.parse(media.url))
        } else {
            // With no stored url, the download url is read from storage. No failure listener is
            // attached, so nothing is bound if that read fails.
            FirebaseStorage.getInstance().getReference("messageMedia/${media.id}/media.ext").downloadUrl
                .addOnSuccessListener { onUri.invoke(it) }
        }
    }

    /**
     * Shows the video named by videoId: a clip still in the local glip store plays from its file,
     * any other is fetched and played from its url.
     */
    fun loadContent() {
        val id = videoId ?: return
        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The local store is read off the main thread; a null result means the clip is not
            // stored on the device.
            val local = withContext(Dispatchers.IO) { mediaStore.getGlip(id) }
            glipVideo = local
            if (local != null) {
                ViewMediaHandler(this@ViewMediaFragment, 0).invoke(local.toVideo())
                loadUriVideo(Uri.parse(local.url), id)
                return@launch
            }
            mediaRepository.getVideo(id) { result ->
                if (!isFragmentActive()) return@getVideo
                // Any result other than Result.Success leaves data null.
                val data = (result as? Result.Success)?.data
                // Opened from a message, the message already set up the page; otherwise the video
                // fills it (uploader, caption, direct group).
                if (message != null) {
                    ViewMediaLambda(this@ViewMediaFragment, 1).invoke(result)
                } else if (data != null) {
                    ViewMediaHandler(this@ViewMediaFragment, 0).invoke(data)
                }
                // Playback starts only when the fetched video has a non-empty url.
                if (data != null && data.url.isNotEmpty()) {
                    loadUriVideo(Uri.parse(data.url), data.id)
                }
            }
        }
    }

    fun loadUriVideo(uri: Uri, id: String) {
        binding.videoPlayer.show()
        // With no current media, the page was opened by video id rather than by a message, and a
        // different controller is used.
        val playerController: Playback.Controller =
            if (currentMedia == null) PlayerFullscreenBinder(this, uri.toString()) else ViewMediaPlaybackListener(this, uri)
        kohii.setUp(uri) {
            // The tag includes the video id, for example "PAGE::abc", so each page's playable is
            // distinct.
            tag = "PAGE::$id"
            preload = true
            // Loops the single video.
            repeatMode = Player.REPEAT_MODE_ONE
            controller = playerController
        }.bind(binding.videoPlayer) { ViewMediaLambda(this, 0).invoke(it) }
        setupShareButton(id, uri.toString(), "video")
    }

    fun setupShareButton(id: String, url: String, type: String) {
        binding.moreIcon.setOnClickListener(MediaMenuClickListener(this, binding.moreIcon, type, id, url))
        binding.shareIcon.setOnClickListener { v ->
            val shown = video
            // Non-image media with a loaded video use the video's share handler; otherwise the
            // player is paused and the caption and url are shared.
            if (type != "image" && shown != null) {
                ViewClickHandler(4, shown, this).onClick(v)
            } else {
                unbindPlayer()
                shareContent(requireContext(), Share(currentMedia?.caption ?: "", url))
            }
        }
    }

    /** Resumes the bound video. */
    fun bindPlayer() {
        val info = playbackInfo ?: return
        playback?.manager?.play(info)
    }

    /** Pauses the bound video, e.g. while a sheet or a share chooser is on top. */
    fun unbindPlayer() {
        val info = playbackInfo ?: return
        playback?.manager?.pause(info)
    }

    fun setupPlayerListeners() {
        playback?.addStateListener(object : Playback.StateListener {
            override fun onError(playback: Playback, exception: Exception) {
                // Only ExoPlaybackException errors on a live fragment open the report dialog;
                // other errors are ignored.
                if (!isFragmentActive() || exception !is ExoPlaybackException) return
                MaterialDialog(requireContext()).show {
                    message(R.string.error_playing_video)
                    positiveButton(R.string.report, click = ChatActionLambda(3, this@ViewMediaFragment, exception))
                    negativeButton(R.string.cancel)
                }
            }
        })
    }

    fun setupLikeButton(video: Video) {
        binding.likeButton.setup(video.selfFavorite, FavoriteToggleListener(video, this), true)
    }

    /**
     * False when no local clip was found.
     */
    fun isLocalGlip(): Boolean = glipVideo?.isLocalGlip == true

    /**
     * Edits the caption: through the message's caption bar in a group, through a text dialog for
     * a clip outside any group.
     */
    fun showCommentsPopup(view: View, video: Video) {
        // Inside a group with a known messages path, the caption is edited through the group flow
        // instead of the dialog.
        if (group != null && messageCollectionRef != null) {
            ClickDispatcher(this, 8).onClick(view)
            return
        }
        MaterialDialog(requireContext()).show {
            input(hintRes = R.string.type_caption, prefill = video.caption) { _, text ->
                MultiCaseCallback(3, this@ViewMediaFragment, video).invoke(text.toString())
            }
            positiveButton(android.R.string.ok)
        }
    }

    /** Comments of the shown message, followed live; the bar below sends new ones. */
    fun setupComments() {
        val msg = message ?: return
        // The adapter is rebuilt on each call. A missing group is replaced by an empty Group().
        adapter = MessageListAdapter(requireContext(), group ?: Group(), this)
        binding.listRecycler.adapter = adapter
        showCommentCount(msg.commentCount)
        val ref = messageCollectionRef
        val g = group
        // The comment bar is set up only when actions are shown and both the path and the group
        // are known.
        if (isShowActions && ref != null && g != null) {
            binding.inputBar.setup(requireActivity(), ContentType.COMMENT, ref, g, null, commentInputListener)
            binding.inputBar.setCommentMessage(msg)
        }
        val handler = ViewMediaReportHandler(this, 0)
        commentsRegistration?.remove()
        // The listener follows messageComments/<uid>/comments, oldest first. Errors are ignored,
        // and a null snapshot is passed on as null.
        commentsRegistration = getFirestore().collection("messageComments").document(msg.uid)
            .collection("comments")
            .orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshot, _ -> handler.invoke(snapshot?.toObjects(Message::class.java)) }
    }

    fun setupReactions() {
        val msg = message ?: return
        reactionsRegistration?.remove()
        // The listener follows the single document messageReactions/<uid>.
        reactionsRegistration = getFirestore().collection("messageReactions").document(msg.uid)
            .addSnapshotListener(ReactionsListener(this))
    }

    fun updateReactions(reactions: List<Message.Reaction>) {
        message?.reactions = reactions
        // A new adapter is set on each update rather than updating the old one.
        binding.commentRecycler.adapter = ReactionAdapter(reactions, group)
        // An empty list hides both the stats row and the reaction list.
        if (reactions.isEmpty()) {
            binding.statsRow.hide()
            binding.commentRecycler.hide()
        } else {
            binding.statsRow.show()
            binding.commentRecycler.show()
        }
    }

    fun showCommentCount(count: Int) {
        binding.countView.text = count.toString()
    }

    /**
     * Deletes the shown media after the user confirmed: a local clip from the device, a clip of
     * the user's from the server, and the message itself.
     */
    fun deleteMedia() {
        if (!isFragmentActive()) return
        binding.bottomFrame.show()
        binding.countThreeView.text = getString(R.string.deleting_video)
        // The activity is finished first, and the file deletion runs on GlobalScope so it is not
        // cancelled with this fragment.
        if (isLocalGlip()) {
            requireActivity().finish()
            GlobalScope.launch(Dispatchers.IO) { performDeleteVideo() }
            return
        }
        val resultCallback = ViewMediaResultCallback(this, 1)
        val id = videoId
        // The server delete runs only for a video owned by the current user; otherwise the same
        // callback runs at once as if it had succeeded.
        if (id != null && video?.userId == getCurrentUserId()) {
            mediaRepository.deleteVideo(id) { resultCallback.invoke(it) }
        } else {
            resultCallback.invoke(Result.Success(true))
        }
    }

    override fun onMessageClicked(message: Message) {
        // Ignored until the group is known, because the privileges are taken from it.
        val g = group ?: return
        MessageActionsDialog.Factory.create(
            MessageActionDialogData(message, UserPrivilegeInfo.fromGroup(g), true, false, false, g.type == 1),
            MessageActionsListener2(this)
        ).show(childFragmentManager, "messageActionDialog")
    }

    override fun onMessageLongClicked(message: Message) {
        ReactionListPagerFragment.Factory.newInstance(message, group)
            .show(childFragmentManager, "ReactionList")
    }

    override fun onUserClicked(userId: String) {
        IntentLauncher.openProfile(requireContext(), ProfileActivity.ProfileArgs(userId, source))
    }

    override fun onReactionClicked(emoji: Emoji?, message: Message) {
        // Does nothing without a parent message or an emoji; the reaction is stored under the
        // parent message's uid.
        val parent = this.message ?: return
        if (emoji == null) return
        MessageDatabase.addCommentReaction(parent.uid, message, emoji.code)
    }

    override fun onMembersSelected(members: Group, selectedMembers: Array<String>) {}

    override fun onReplyClicked(message: Message) {
        binding.inputBar.showReply(message)
    }

    /** Comments are shown here already; a comment's own media opens nothing further. */
    override fun onMediaCommentsClicked(message: Message, group: Group) {}

    override fun onMediaClicked(message: Message) {}

    override fun navigateToMessage(message: Message) {}

    /** Comments carry no media of their own to caption. */
    override fun openAddCaption(message: Message) {}

    /** Opens the profile of the mentioned member, or of a user the comment mentions. */
    override fun onMentionClicked(mention: CharSequence, message: Message) {
        // Drops a leading "@", so "@sam" is matched as "sam".
        val name = mention.toString().removePrefix("@")
        // The comment's mentions are checked before the group members, and the first user whose
        // group display name or plain name matches wins. No match does nothing.
        val user = (message.mentions.orEmpty() + group?.members?.values.orEmpty())
            .firstOrNull { it.buildUserName(group) == name || it.name == name } ?: return
        onUserClicked(user.uid)
    }
}
