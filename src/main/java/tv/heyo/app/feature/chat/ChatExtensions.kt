package tv.heyo.app.feature.chat

import android.app.Activity
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.widget.ImageView
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import analytics.AnalyticsManager
import app.media3.openUrlInBrowser
import app.prefs.PrefStore
import app.chat.callbacks.ChatUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.firestore.ListenerRegistration
import tv.heyo.app.feature.call.VoiceCall
import com.cyderen.base.data.models.VideoFeedResponse
import tv.heyo.app.feature.chat.models.Share
import xyz.schwaab.avvylib.AvatarView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.prefs.UserPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cyderen.base.data.models.Video
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import glip.gg.BuildConfig
import glip.gg.R
import tv.heyo.app.feature.chat.models.ChatSection
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.ui.login.LoginSelectorActivity
import tv.heyo.app.util.ShareAppSelectionReceiver
import java.io.File
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The key under which screens pass their Parcelable arguments, in intents and fragment bundles. */
private const val ARGS = "args"

fun getCurrentUserId(): String = UserPrefs.userId

fun getCurrentUserUid(): String = getCurrentUserId()

/** The signed-in user as the chat models name it. */
fun getCurrentUser(): User = User(getCurrentUserId(), UserPrefs.userName)

@JvmName("getCurrentUserOf")
fun Context.getCurrentUser(): User = tv.heyo.app.feature.chat.getCurrentUser()

fun getFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

/** The groups that new clips are shared to, as chosen in the glipping group selection. */
fun getIgnoredGroups(): List<String> =
    UserPrefs.BraleVexPrefs.getBraleVexGroupId().split(",").map { it.trim() }.filter { it.isNotEmpty() }

fun getProfileImageUrl(userId: String): String = BuildConfig.API_BASE_URL + "v1/profile-image/$userId/"

@JvmName("profileImageUrlOf")
fun String.getProfileImageUrl(): String = getProfileImageUrl(this)

/** True while the fragment is attached to a live activity and has its view. */
fun Fragment.isFragmentActive(): Boolean =
    isAdded && !isDetached && !isRemoving && activity?.isFinishing == false && view != null

@JvmName("isFragmentActiveOf")
fun isFragmentActive(fragment: Fragment): Boolean = fragment.isFragmentActive()

val Fragment.isFragmentActive: Boolean
    @JvmName("isFragmentActiveValue") get() = isFragmentActive()

fun Intent.withArgs(args: Parcelable): Intent = putExtra(ARGS, args)

@JvmName("withArgsOf")
fun withArgs(intent: Intent, args: Parcelable): Intent = intent.withArgs(args)

fun <T : Fragment> T.withArgs(args: Parcelable): T = apply { setFragmentArgs(args) }

fun Fragment.setFragmentArgs(args: Parcelable) {
    arguments = (arguments ?: Bundle()).apply { putParcelable(ARGS, args) }
}

@JvmName("setFragmentArgsOf")
fun setFragmentArgs(fragment: Fragment, args: Parcelable) = fragment.setFragmentArgs(args)

@Suppress("DEPRECATION")
fun <T : Parcelable> Fragment.getFragmentArgs(): T? = arguments?.getParcelable(ARGS)

/** The arguments that [withArgs] put into the intent; throws when there are none. */
@Suppress("DEPRECATION")
fun <T : Parcelable> Intent.getFragmentArgs(): T = getParcelableExtra(ARGS)!!

/**
 * Runs [onLoggedIn] when a user is signed in; else opens the login screens, which run it once the
 * login has finished.
 */
fun Context.requireLogin(source: String, onLoggedIn: () -> Unit) {
    requireLogin(source, Runnable { onLoggedIn() })
}

fun Context.requireLogin(source: String, onLoggedIn: Runnable) {
    if (UserPrefs.isLogin && UserPrefs.userId.isNotEmpty()) {
        onLoggedIn.run()
    } else {
        LoginSelectorActivity.pendingAction = onLoggedIn
        startActivity(Intent(this, LoginSelectorActivity::class.java).putExtra("source", source))
    }
}

fun Fragment.requireLoginFromFragment(source: String, onLoggedIn: () -> Unit) =
    requireContext().requireLogin(source, onLoggedIn)

fun Fragment.requireLoginFromFragment(source: String, onLoggedIn: Runnable) =
    requireContext().requireLogin(source, onLoggedIn)

fun Activity.requireLoginFromActivity(source: String, onLoggedIn: () -> Unit) = requireLogin(source, onLoggedIn)

fun Activity.requireLoginFromActivity(source: String, onLoggedIn: Runnable) = requireLogin(source, onLoggedIn)

@JvmName("requireLoginOf")
fun requireLogin(context: Context, source: String, onLoggedIn: () -> Unit) = context.requireLogin(source, onLoggedIn)

@JvmName("requireLoginFromFragmentOf")
fun requireLoginFromFragment(fragment: Fragment, source: String, onLoggedIn: () -> Unit) =
    fragment.requireLoginFromFragment(source, onLoggedIn)

@JvmName("requireLoginFromFragmentOf")
fun requireLoginFromFragment(fragment: Fragment, source: String, onLoggedIn: Runnable) =
    fragment.requireLoginFromFragment(source, onLoggedIn)

private val loadingDialogs = WeakHashMap<Fragment, ProgressDialog>()

/** Shows a blocking progress dialog over the fragment until [hideFragmentLoading]. */
@Suppress("DEPRECATION")
fun Fragment.showFragmentLoading(message: String) {
    if (!isAdded) return
    hideFragmentLoading()
    loadingDialogs[this] = ProgressDialog.show(requireContext(), null, message, true, false)
}

fun Fragment.hideFragmentLoading() {
    loadingDialogs.remove(this)?.dismiss()
}

@JvmName("showFragmentLoadingOf")
fun showFragmentLoading(fragment: Fragment, message: String) = fragment.showFragmentLoading(message)

@JvmName("hideFragmentLoadingOf")
fun hideFragmentLoading(fragment: Fragment) = fragment.hideFragmentLoading()

/**
 * Loads [url] into [view] with Glide: [placeholder] (or a plain dark or light colour) while it
 * loads, [error] when it fails, cropped to the centre, a circle or [cornerRadius] px corners, at
 * [size] when given. [durationText] becomes the view's content description.
 */
fun loadImageWithOptions(
    url: String?,
    view: ImageView,
    placeholder: Int = 0,
    centerCrop: Boolean = false,
    isCircular: Boolean = false,
    cornerRadius: Int = 0,
    skipCache: Boolean = false,
    size: Pair<Int, Int>? = null,
    error: Int = 0,
    isDark: Boolean = true,
    animate: Boolean = false,
    durationText: String? = null
) {
    if (durationText != null) view.contentDescription = durationText
    var request = Glide.with(view).load(url)
    request = if (placeholder != 0) request.placeholder(placeholder)
    else request.placeholder(ColorDrawable(if (isDark) Color.DKGRAY else Color.LTGRAY))
    if (error != 0) request = request.error(error)
    val transforms = listOfNotNull(
        if (centerCrop) CenterCrop() else null,
        if (isCircular) CircleCrop() else if (cornerRadius > 0) RoundedCorners(cornerRadius) else null
    )
    if (transforms.isNotEmpty()) request = request.transform(*transforms.toTypedArray())
    if (size != null) request = request.override(size.first, size.second)
    if (skipCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
    if (animate) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.into(view)
}

@JvmName("loadImageWithOptionsInto")
fun String?.loadImageWithOptions(
    view: ImageView,
    placeholder: Int = 0,
    error: Int = 0,
    centerCrop: Boolean = false,
    cornerRadius: Int = 0
) = loadImageWithOptions(this, view, placeholder, centerCrop, cornerRadius = cornerRadius, error = error)

val currentUserId: String
    @JvmName("currentUserIdValue") get() = getCurrentUserId()

@JvmName("currentUserIdFn")
fun currentUserId(): String = getCurrentUserId()

fun getCurrentUserAfterInit(): User = getCurrentUser()

fun getCurrentDisplayName(): String = UserPrefs.userName

/** The signed-in user as the sender of a message. */
fun getCurrentSender(): Message.Sender = Message.Sender(UserPrefs.userName, getCurrentUserId())

fun firestore(): FirebaseFirestore = getFirestore()

/** The Firestore collection that holds a group's messages. */
fun getRoomMessagesPath(groupId: String): String = "rooms/$groupId/messages"

@JvmName("roomMessagesPathOf")
fun String.getRoomMessagesPath(): String = getRoomMessagesPath(this)

fun Group.isFollowGroup(): Boolean = groupMode == Group.GROUP_MODE_FOLLOW

@JvmName("isFollowGroupOf")
fun isFollowGroup(group: Group): Boolean = group.isFollowGroup()

/**
 * A group small enough for per-reader seen markers: each member writes its own marker and the
 * chat names every reader, which the message list keeps to fewer than 20 names (its full list).
 */
fun Group.isSmallGroup(): Boolean = member_uids.size < 20

/** Small groups and verified (creator) groups show their VIP section and count. */
fun Group.isSmallOrVip(): Boolean = isSmallGroup() || verified

/** The group's title, or the other members' names when it has none (a direct chat). */
fun Group.getGroupTitleText(): String =
    title.ifBlank { members.filterKeys { it != getCurrentUserId() }.values.joinToString(", ") { it.getUserDisplayName() } }

@JvmName("groupTitleTextOf")
fun getGroupTitleText(group: Group): String = group.getGroupTitleText()

fun User.getUserDisplayName(): String = name

/** Analytics properties of a group, each key starting with [this] as a prefix. */
fun String.buildGroupProperties(group: Group): HashMap<String, Any> = hashMapOf(
    this + "group_id" to group.id,
    this + "group_title" to group.title,
    this + "group_type" to group.type,
    this + "group_mode" to group.groupMode,
    this + "member_count" to group.member_uids.size,
    this + "is_public" to group.isPublic
)

@JvmName("buildGroupPropertiesOf")
fun buildGroupProperties(prefix: String, group: Group): HashMap<String, Any> = prefix.buildGroupProperties(group)

fun String.encodeBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

@JvmName("encodeBase64Of")
fun encodeBase64(text: String): String = text.encodeBase64()

private val activityLoading = WeakHashMap<Activity, WeakReference<ProgressDialog>>()

/** Shows a blocking progress dialog over the activity until [hideActivityLoading]. */
@Suppress("DEPRECATION")
fun showLoading(activity: Activity, message: String) {
    if (activity.isFinishing) return
    hideActivityLoading(activity)
    activityLoading[activity] = WeakReference(ProgressDialog.show(activity, null, message, true, false))
}

fun hideActivityLoading(activity: Activity) {
    activityLoading.remove(activity)?.get()?.dismiss()
}

@JvmName("hideActivityLoadingOf")
fun Activity.hideActivityLoading() = hideActivityLoading(this)

/** Shows [fragment] in the activity's fragment container, in place of the one there. */
fun FragmentActivity.showFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
}

@JvmName("showFragmentOf")
fun showFragment(activity: FragmentActivity, fragment: Fragment) = activity.showFragment(fragment)

/** Where a group's picture is kept in cloud storage (the path the group screens upload to). */
fun getGroupImagePath(groupId: String): String = "groupImages/$groupId/image.png"

/** The group's picture as a circle: its image URL, else the picture uploaded to cloud storage. */
fun loadGroupImage(group: Group, view: ImageView) {
    if (group.image.isNotEmpty()) {
        loadImageWithOptions(group.image, view, isCircular = true)
    } else {
        FirebaseStorage.getInstance().getReference(getGroupImagePath(group.id)).downloadUrl
            .addOnSuccessListener { if (view.context.isContextAlive) loadImageWithOptions(it.toString(), view, isCircular = true) }
    }
}

@JvmName("loadGroupImageOf")
fun Group.loadGroupImage(view: ImageView) = loadGroupImage(this, view)

/** A profile picture as a circle of [sizeDp] dp. */
fun ImageView.loadProfileImage(url: String?, sizeDp: Int) {
    val px = (sizeDp * resources.displayMetrics.density).toInt()
    loadImageWithOptions(url, this, isCircular = true, size = Pair(px, px))
}

/** The name to show for a member. */
fun User.buildUserName(group: Group? = null): String = group?.members?.get(uid)?.name?.takeIf { it.isNotEmpty() } ?: name

@JvmName("buildUserNameOf")
fun buildUserName(user: User, group: Group?): String = user.buildUserName(group)

/** The name to show for a message's sender: the group's member name when known. */
fun Message.Sender.buildSenderName(group: Group?): CharSequence =
    group?.members?.get(id)?.name?.takeIf { it.isNotEmpty() } ?: name

@JvmName("buildSenderNameOf")
fun buildSenderName(sender: Message.Sender, group: Group?): CharSequence = sender.buildSenderName(group)

private val chatColors = intArrayOf(
    0xFFE57373.toInt(), 0xFF64B5F6.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt(),
    0xFFBA68C8.toInt(), 0xFF4DB6AC.toInt(), 0xFFF06292.toInt(), 0xFFA1887F.toInt()
)

/** A colour for a user's name in chat, the same for the same name; null for a blank name. */
fun getUserChatColor(name: String?): Int? =
    if (name.isNullOrBlank()) null else chatColors[Math.floorMod(name.hashCode(), chatColors.size)]

@JvmName("userChatColorOf")
fun String.getUserChatColor(): Int? = getUserChatColor(this)

/** Analytics attributes of a video. */
fun Video.toVideoAttributes(): HashMap<String, Any> = hashMapOf(
    "video_id" to id,
    "game_id" to gameId,
    "game_name" to gameName,
    "creator_id" to userId,
    "type" to (type ?: "")
)

/**
 * Shares a video (a file path or a content/file URI), with [link] as its text when given, to the app
 * [packageName] when given, else through the system chooser; ShareAppSelectionReceiver posts the
 * chosen app as event 24.
 */
fun Activity.shareVideoFile(videoUri: String, link: String?, packageName: String? = null) {
    val parsed = Uri.parse(videoUri)
    val uri = if (parsed.scheme == null || parsed.scheme == "file") {
        FileProvider.getUriForFile(this, "glip.gg.provider", File(parsed.path!!))
    } else parsed
    val send = Intent(Intent.ACTION_SEND).setType("video/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (link != null) send.putExtra(Intent.EXTRA_TEXT, link)
    if (packageName != null) return startActivity(send.setPackage(packageName))
    val chosen = PendingIntent.getBroadcast(
        this, 0, Intent(this, ShareAppSelectionReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    startActivity(Intent.createChooser(send, null, chosen.intentSender))
}

@JvmName("shareVideoFileOf")
fun shareVideoFile(activity: Activity, videoUri: String, link: String?) = activity.shareVideoFile(videoUri, link)

/** Follow groups take their non-members as followers; the removal calls pass this as asFollower. */
val Group.isPrivateGroup: Boolean
    get() = isFollowGroup()

fun isCommunityGroup(group: Group): Boolean = group.isFollowGroup()

/** False once the context's activity is finishing or destroyed (image loads are skipped then). */
val Context.isContextAlive: Boolean
    get() {
        val activity = this as? Activity ?: (this as? android.content.ContextWrapper)?.baseContext as? Activity
        return activity == null || !(activity.isFinishing || activity.isDestroyed)
    }

/** "N members" for a normal group, "N followers" for a follow group. */
fun getMemberCountText(context: Context, group: Group): String =
    if (group.isFollowGroup()) "${group.followerCount} " + context.getString(R.string.followers).lowercase()
    else "${group.member_uids.size} members"

/** The group's description, or its member count when it has none. */
fun getGroupDescription(context: Context, group: Group): String =
    group.description.ifBlank { getMemberCountText(context, group) }

/** One member's playing status: the game and for how long. */
fun getPlayingStatusText(status: VideoFeedResponse.PlayingStatus, context: Context): String {
    val since = if (status.startTime > 0) " · " + DateUtils.getRelativeTimeSpanString(
        status.startTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
    ) else ""
    return "Playing ${status.gameName}$since"
}

/**
 * A line for the group's header from its members' playing statuses (keyed by user id): who plays
 * what; empty when nobody plays.
 */
fun Group.getPlayingStatusSummary(
    context: Context,
    statuses: Map<String, VideoFeedResponse.PlayingStatus>?
): String {
    val playing = statuses?.filterKeys { it in member_uids || members.containsKey(it) }?.values
        ?.filter { it.gameName.isNotEmpty() } ?: return ""
    if (playing.isEmpty()) return ""
    val first = playing.first()
    val name = first.userName?.takeIf { it.isNotEmpty() } ?: "1 member"
    return if (playing.size == 1) "$name is playing ${first.gameName}"
    else "$name and ${playing.size - 1} more are playing"
}

/** "Online", "Last seen <time>", or [fallback] when the user's status is not known. */
fun Context.getPresenceText(userId: String, fallback: String): String {
    val status = UserOnlineStatusRepository.cache[userId] ?: return fallback
    if (status.isOnline) return "Online"
    if (status.lastSeen <= 0L) return fallback
    return "Last seen " + DateUtils.getRelativeTimeSpanString(
        status.lastSeen, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
    )
}

@JvmName("presenceTextOf")
fun getPresenceText(context: Context, userId: String, fallback: String): String =
    context.getPresenceText(userId, fallback)

/**
 * Rings an avatar green while its user is online; with [fetchStatus] the status is fetched first
 * when it is not cached.
 */
fun View.setupAvatarBadge(userId: String, fetchStatus: Boolean) {
    val avatar = this as? AvatarView ?: return
    fun apply() {
        if (UserOnlineStatusRepository.cache[userId]?.isOnline == true) {
            avatar.highlightBorderColor = Color.rgb(67, 160, 71)
            avatar.borderThickness = (2 * resources.displayMetrics.density).toInt()
        } else {
            avatar.highlightBorderColor = Color.TRANSPARENT
        }
        avatar.invalidate()
    }
    apply()
    if (fetchStatus && userId.isNotEmpty() && UserOnlineStatusRepository.cache[userId] == null) {
        UserOnlineStatusRepository.fetchOnlineStatus(userId, false) { apply() }
    }
}

@JvmName("setupAvatarBadgeOf")
fun setupAvatarBadge(view: View, userId: String, fetchStatus: Boolean) = view.setupAvatarBadge(userId, fetchStatus)

/** A group's story ring: pink while there are unseen stories, grey when all are seen, none without. */
fun AvatarView.styleAvatarBorder(hasStory: Boolean, viewedAllStory: Boolean) {
    if (hasStory) {
        borderThickness = (2 * resources.displayMetrics.density).toInt()
        highlightBorderColor = if (viewedAllStory) Color.GRAY else Color.rgb(255, 64, 129)
    } else {
        borderThickness = 0
        highlightBorderColor = Color.TRANSPARENT
    }
    invalidate()
}

/** Opens a link from a group's chat in the browser, noting the group in analytics. */
fun Context.openExternalLink(url: String, groupId: String) {
    AnalyticsManager.logEventWithCategory("chat_link_click", "android_message", hashMapOf<String, Any>("group_id" to groupId, "url" to url))
    openUrlInBrowser(this, if (url.startsWith("http", true)) url else "https://$url")
}

/** Makes the web links in this text open through [openExternalLink]. */
fun TextView.setupClickableText(groupId: String) {
    val spannable = SpannableString(text)
    if (!Linkify.addLinks(spannable, Linkify.WEB_URLS)) return
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = widget.context.openExternalLink(span.url, groupId)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

fun getSenderDisplayName(sender: Message.Sender): String = sender.name

private const val MUTED_GROUPS = "muted_groups"

/** Ids of the groups whose notifications the user muted (kept on this device). */
fun getMutedGroups(): Set<String> =
    (PrefStore.getValue<Set<String>>(emptySet(), MUTED_GROUPS) ?: emptySet())

fun muteGroup(groupId: String) = PrefStore.putValue(getMutedGroups() + groupId, MUTED_GROUPS)

fun unmuteGroup(groupId: String) = PrefStore.putValue(getMutedGroups() - groupId, MUTED_GROUPS)

/** Shares a title and link as text through the system chooser. */
fun shareContent(context: Context, share: Share) {
    val text = listOf(share.title, share.link).filter { it.isNotEmpty() }.joinToString("\n")
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** A name in bold when its user is a moderator or admin. */
fun buildNameSpanWithBadges(userId: String, userName: String, isMod: Boolean, isAdmin: Boolean): CharSequence {
    val span = SpannableString(userName)
    if (isMod || isAdmin) span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun Message.Sender.buildNameSpanWithBadges(group: Group?): CharSequence = buildNameSpanWithBadges(
    id, buildSenderName(group).toString(),
    group?.mods?.containsKey(id) == true, group?.admins?.containsKey(id) == true
)

/** True when the current user follows this follow group rather than running it. */
fun isGroupFollower(group: Group): Boolean =
    group.isFollowGroup() && group.member_uids.contains(getCurrentUserId()) &&
        !ChatUtils.isGroupAdmin(group) && !ChatUtils.isGroupModerator(group)

fun isFollowerGroup(group: Group): Boolean = isGroupFollower(group)

/** The members of a voice call who are connected now. */
fun getConnectedMembers(call: VoiceCall): List<VoiceCall.VoiceCallMember> =
    call.members.values.filter { it.status == VoiceCall.USER_STATUS_CONNECTED }

/** Removes a Firestore listener when this owner is destroyed (at once if it already is). */
fun LifecycleOwner.removeOnLifecycleDestroy(registration: ListenerRegistration) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) registration.remove()
    else lifecycle.addObserver(LifecycleAwareDisposable(registration))
}

@JvmName("removeOnLifecycleDestroyOf")
fun removeOnLifecycleDestroy(owner: LifecycleOwner, registration: ListenerRegistration) =
    owner.removeOnLifecycleDestroy(registration)

/** A plain text message: no clip, sticker, command, web view or stream. */
fun Message.isPlainMessage(): Boolean = type == Message.TYPE_NORMAL

@JvmName("isPlainMessageOf")
fun isPlainMessage(message: Message): Boolean = message.isPlainMessage()

/** The group's main chat section (the one every group has). */
fun ChatSection.isMainSection(): Boolean = id == ChatSection.ID_NORMAL_CHAT

val ChatSection.isMainSection: Boolean
    @JvmName("isMainSectionValue") get() = isMainSection()

@JvmName("isMainSectionOf")
fun isMainSection(section: ChatSection): Boolean = section.isMainSection()

/** Firestore path of a section's messages: the room's messages for the main section. */
fun getSectionMessagesPath(section: ChatSection): String =
    if (section.isMainSection()) getRoomMessagesPath(section.groupId)
    else "rooms/${section.groupId}/sections/${section.id}/messages"

/** The first web address in the text, or null when it holds none. */
fun String.findFirstUrl(): String? {
    val matcher = android.util.Patterns.WEB_URL.matcher(this)
    return if (matcher.find()) matcher.group() else null
}

fun String.parseLinkUrl(): String? = findFirstUrl()

/** Loads a chat image with its placeholder, centre-cropped when [centerCrop] is set. */
fun loadImage(url: String?, view: ImageView, placeholder: Int, centerCrop: Boolean) =
    loadImageWithOptions(url, view, placeholder, centerCrop)

fun Group.isPublicGroup(): Boolean = isPublic

@JvmName("isPublicGroupOf")
fun isPublicGroup(group: Group): Boolean = group.isPublicGroup()

/**
 * Whether the current user may write in [section]: admins and mods always, members when the
 * section lets members write, followers of a follow group when it lets followers write.
 */
fun canSendMessage(section: ChatSection, group: Group): Boolean {
    val userId = getCurrentUserId()
    if (ChatUtils.isUserAdmin(userId, group) || ChatUtils.isUserModerator(userId, group)) return true
    return if (group.member_uids.contains(userId)) section.membersCanMessage
    else group.isFollowGroup() && section.followersCanMessage
}

/** The name a mention of this member carries, as the input bar matches it. */
fun User.mentionName(): String = buildUserName(null)

fun Message.Sender.senderMentionName(): String = name

/** Firestore path of the messages of one match section of a group (its deeplinked match clips). */
fun getMatchMessagesPath(groupId: String, matchId: String): String = "rooms/$groupId/sections/$matchId/messages"
