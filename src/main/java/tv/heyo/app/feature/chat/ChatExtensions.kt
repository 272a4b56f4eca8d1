package tv.heyo.app.feature.chat

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.prefs.UserPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.firebase.firestore.FirebaseFirestore
import glip.gg.BuildConfig
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.ui.login.LoginSelectorActivity
import java.util.WeakHashMap

/** The key under which screens pass their Parcelable arguments, in intents and fragment bundles. */
private const val ARGS = "args"

fun getCurrentUserId(): String = UserPrefs.userId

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

fun Intent.withArgs(args: Parcelable): Intent = putExtra(ARGS, args)

fun <T : Fragment> T.withArgs(args: Parcelable): T = apply { setFragmentArgs(args) }

fun Fragment.setFragmentArgs(args: Parcelable) {
    arguments = (arguments ?: Bundle()).apply { putParcelable(ARGS, args) }
}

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

private val activityLoading = WeakHashMap<Activity, ProgressDialog>()

/** Shows a blocking progress dialog over the activity until [hideActivityLoading]. */
@Suppress("DEPRECATION")
fun showLoading(activity: Activity, message: String) {
    if (activity.isFinishing) return
    hideActivityLoading(activity)
    activityLoading[activity] = ProgressDialog.show(activity, null, message, true, false)
}

fun hideActivityLoading(activity: Activity) {
    activityLoading.remove(activity)?.dismiss()
}

@JvmName("hideActivityLoadingOf")
fun Activity.hideActivityLoading() = hideActivityLoading(this)
