/*
 * Runs one of many screen-specific click actions from a single View.OnClickListener. The
 * constructor stores a target object and an integer kind. When onClick fires, it casts target to
 * the type that kind expects and runs that branch. The branches finish activities, open
 * permission-gated media pickers, copy text to the clipboard with a toast, navigate, log analytics
 * events and write a Firestore comment. Kind and target must be created as a matching pair,
 * because a mismatch only fails at click time with a ClassCastException. Values with no branch of
 * their own, including 11, fall to the else branch and require a P2EHomeFragment.
 */
package app.clicks2

import app.chat.callbacks.ChatActionCallback
import app.chat.callbacks.ChatActionCallback4
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import app.chat.callbacks.MessageDatabase
import glip.gg.R
import analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import java.util.Date
import app.prefs.PrefStore
import app.prefs.UserPrefs
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.chat.AttachFragment
import tv.heyo.app.feature.chat.ChatSendFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ShareGroupFragment
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.feature.chat.getCurrentSender
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFollowGroup
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.editor.videopicker.VideoClipsFragment
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.RecordedGlipsActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.leaderboard.views.PrizeDetailDialog
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.notification.NotificationFragment
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.symero.onboarding.PwmOnBoardingView
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.FeedAttachFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.valrolin.ValroLinFragment
import app.video3.ActionToVideoEdit
import app.media3.isStreamConfigured
import app.media4.PermissionHelper
import app.callbacks7.hideKeyboard
import app.callbacks7.showFragmentToast

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ClickDispatcher2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored by every branch except kind 15, which asserts it is non-null so
     * it can hide the keyboard.
     */
    override fun onClick(view: View?) {
        // Each branch casts target with an unchecked as, so the object passed at construction
        // decides whether the click succeeds or throws.
        when (kind) {
            0 -> {
                val activity = target as CameraStreamActivity
                activity.finish()
            }
            1 -> {
                val fragment = target as AttachFragment
                // The media type is set before the permission check, so the fragment already holds
                // it whether the picker opens now or after a permission reply.
                fragment.mediaType = 0
                val context = fragment.requireContext()
                val permission = PermissionHelper.imagePermission
                // If the image permission is granted, the picker opens at once. Otherwise the
                // permission is requested under the fragment's permissionRequestCode, so its
                // result handling can recognise the reply.
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    fragment.launchMediaPicker()
                } else {
                    fragment.requestPermissions(arrayOf(permission), fragment.permissionRequestCode)
                }
            }
            2 -> {
                val fragment = target as ChatSendFragment
                // The share goes to the app whose package name is com.instagram.android, and the
                // event is then logged under the plain label instagram.
                fragment.shareToApp("com.instagram.android")
                ChatSendFragment.logShare(fragment, "instagram")
            }
            3 -> {
                val activity = target as GroupDetailActivity
                val id = activity.groupInfo.id
                // The follower list gets the group id and this activity's admin and mod flags, so
                // the list can vary by the viewer's role.
                val args = GroupFollowerListActivity.GroupFollowerListArgs(id, activity.isAdmin, activity.isMod)
                activity.startActivity(Intent(activity, GroupFollowerListActivity::class.java).withArgs(args))
            }
            4 -> {
                val activity = target as MessageListActivity
                val user = getCurrentUser()
                // The dialog is shown before the asynchronous load and handed to
                // ChatActionCallback along with the user. This branch never dismisses it, so
                // closing it is left to that callback.
                val dialog = ProgressDialog(activity)
                dialog.setMessage(activity.getString(R.string.joining_group))
                dialog.show()
                val id = activity.group.id
                MessageDatabase.loadGroupForUser(user, id, activity.group.isFollowGroup(),
                    ChatActionCallback(1, activity, dialog, user)
                )
            }
            5 -> {
                val fragment = target as ShareGroupFragment
                // Both the host activity and the clipboard service are force-unwrapped, so a
                // detached fragment or a missing service throws a NullPointerException instead of
                // copying.
                val activity: Context = fragment.activity!!
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager?
                val data = ClipData.newPlainText("link", fragment.share.link)
                clipboard!!.setPrimaryClip(data)
                Toast.makeText(fragment.activity!!, fragment.getString(R.string.link_copied), Toast.LENGTH_SHORT).show()
            }
            6 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }
            7 -> {
                val fragment = target as VideoClipsFragment
                val navController = fragment.findNavController()
                // selectedIndex must be a valid index into clips, or the lookup throws before
                // navigation starts.
                val filePath = fragment.clips[fragment.selectedIndex].uri
                navController.navigate(ActionToVideoEdit(filePath))
            }
            8 -> {
                val fragment = target as GlippingChooserFragment
                val context = fragment.requireContext()
                // The post screen is started first, then the choice is logged with the fragment's
                // source and glip_mode create_post, and only then is the chooser dismissed.
                context.startActivity(Intent(context, CreatePostActivity::class.java))
                AnalyticsManager.logEvent(
                    "select_glip_mode",
                    mapOf("source" to fragment.args.source, "glip_mode" to "create_post")
                )
                fragment.dismiss()
            }
            9 -> {
                val activity = target as RecordedGlipsActivity
                // The dialog's positive button runs ChatActionCallback4 with kind 6, this activity
                // and the dialog, invoking it with null. The negative button only dismisses.
                val dialog = MaterialDialog(activity)
                dialog.title(text = activity.getString(R.string.report_video_not_playing))
                dialog.message(text = activity.getString(R.string.send_report_developers))
                dialog.positiveButton(text = activity.getString(R.string.report)) {
                    ChatActionCallback4(6, activity, dialog)(null)
                }
                dialog.negativeButton(R.string.cancel) {
                    dialog.dismiss()
                }
                dialog.show()
            }
            10 -> {
                val activity = target as StreamSelectorActivity
                // selectedProviders is the activity's own collection keyed by provider value, so
                // the removal below changes the activity's state directly.
                val selected = activity.selectedProviders
                val platform = StreamProvider.TWITCH
                // This toggles Twitch. An unselected platform is selected through authenticateProvider.
                // A selected one is removed, its option background reset, and the active platform
                // cleared.
                if (!selected.contains(platform.value)) {
                    activity.authenticateProvider(platform)
                } else {
                    selected.remove(platform.value)
                    val binding = activity.binding
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.radio_btn_unselected)
                    binding.buttonTwitch.background = drawable
                    activity.markProviderConnected(null)
                }
            }
            12 -> {
                val activity = target as EarnedPrizeActivity
                AnalyticsManager.logEvent("prize_share_click", mapOf("source" to "claimed_prize_screen"))
                // An image file that was already downloaded is shared at once. Otherwise the image
                // is fetched first and the downloaded result is handed to onShareImageDownloaded.
                if (activity.shareImageFile != null) {
                    activity.shareImage()
                } else {
                    val viewModel = activity.viewModel
                    // shareReward and shareImg are force-unwrapped, so a prize without a share
                    // image throws here.
                    val shareImg = activity.prizeArgs.data.shareReward!!.shareImg!!
                    // File name is the last path segment of the image URL without its extension
                    val fileName = activity.prizeArgs.data.shareReward!!.shareImg!!
                        .split("/").last()
                        .split(".").first()
                    // The download runs on the io dispatcher inside the view model's scope. For a
                    // URL ending in /img/prize.v2.png the name is prize, because splitting on dots
                    // keeps only the text before the first one.
                    viewModel.viewModelScope.launch(AppDispatchers.io) {
                        viewModel.downloadImage(shareImg, fileName) { activity.onShareImageDownloaded(it) }
                    }
                }
            }
            13 -> {
                val fragment = target as LootboxConfirmPurchaseDialog
                fragment.dismiss()
            }
            14 -> {
                val dialog = target as PrizeDetailDialog
                // This event is logged with no parameters.
                AnalyticsManager.logEvent("copy_prize_coupon", null)
                // The clipboard service is cast without a null check. The clip label is lootbox
                // coupon, and the toast text is formatted with the coupon title.
                val systemService = dialog.requireActivity().getSystemService("clipboard")
                (systemService as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("lootbox coupon", dialog.args.coupon))
                Toast.makeText(
                    dialog.requireContext(),
                    dialog.getString(R.string.coupon_copied_clipboard, dialog.args.couponTitle),
                    Toast.LENGTH_SHORT
                ).show()
            }
            15 -> {
                val fragment = target as StoryDisplayFragment
                // binding is force-unwrapped, so this branch needs the fragment's view to exist.
                val comment = fragment.binding!!.commentInput.text.toString()
                // Only a zero-length string is rejected; text made only of spaces passes and is
                // sent.
                if (comment.isEmpty()) {
                    val string = fragment.getString(R.string.write_something_to_send_comment)
                    fragment.showFragmentToast(string)
                } else {
                    // The input is cleared before currentMessage is checked, so the typed text is
                    // gone even when the error toast follows.
                    fragment.binding!!.commentInput.setText(SpannableStringBuilder(""))
                    if (fragment.currentMessage == null) {
                        val string = fragment.getString(R.string.error_adding_comment)
                        fragment.showFragmentToast(string)
                    } else {
                        // The comment is stored at messageComments/{message uid}/comments/{new
                        // id}. Calling document() without arguments creates the id on the client
                        // before any write.
                        val comments = getFirestore().collection("messageComments")
                        val commentRef = comments.document(fragment.currentMessage!!.uid)
                            .collection("comments")
                            .document()
                        val sender = getCurrentSender()
                        val groupId = fragment.currentMessage!!.groupId
                        // The generated document id is reused as the Message uid, so the stored
                        // uid always equals its document id.
                        val commentId = commentRef.id
                        val date = Date()
                        val task = commentRef.set(
                            Message(comment, date, sender, groupId = groupId, uid = commentId)
                        )
                        // The write is asynchronous. Success and failure are reported to the
                        // fragment through separate listeners, after this click handler has
                        // already returned.
                        task.addOnSuccessListener { fragment.onCommentAdded() }
                        task.addOnFailureListener { fragment.onCommentFailed() }
                    }
                }
                // This line and the next run on every path, including an empty or rejected
                // comment. The non-null assertion throws if the listener was called with a null
                // view.
                view!!.hideKeyboard()
                fragment.updatePlayback(true)
            }
            16 -> {
                val fragment = target as NotificationFragment
                fragment.activity?.onBackPressed()
            }
            17 -> {
                val activity = target as SymeRoBookingActivity
                // The progress dialog is passed into the booking callback, so handleBookingResult
                // receives it once startSymeRoChat reports back.
                val dialog = ProgressDialog(activity)
                dialog.setMessage(activity.getString(R.string.please_wait))
                dialog.show()
                GroupActions.startSymeRoChat(activity) { activity.handleBookingResult(dialog) }
            }
            18 -> {
                val onboardingView = target as PwmOnBoardingView
                // The onboarding flag is written before the completion listener runs, so it is
                // already stored when the listener reacts.
                PrefStore.putValue(true, "is_pwm_onboarding_shown")
                onboardingView.completeListener.invoke()
            }
            19 -> {
                val dialog = target as ConfirmAvatarGenerationDialog
                val progressBar = dialog.binding!!.progressBar
                // Cancelling only works while the progress bar is hidden, so clicks during
                // generation are ignored. The event records isStreamConfigured as logged_in, the
                // coin balance and the avatar price.
                if (progressBar.visibility != View.VISIBLE) {
                    AnalyticsManager.logEvent(
                        "avatar_creation_cancel",
                        mapOf(
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to UserPrefs.getCoinBalance(),
                            "gc_cost" to dialog.args.avatarInfo.price
                        )
                    )
                    dialog.dismiss()
                }
            }
            20 -> {
                val activity = target as CreateAvatarInfoActivity
                activity.finish()
            }
            21 -> {
                val fragment = target as ProfileFragment
                fragment.showFollowers()
            }
            22 -> {
                val fragment = target as ProfileFragmentV2
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, SwitchProfileActivity::class.java))
            }
            23 -> {
                val fragment = target as ProfileFragmentV3
                fragment.activity?.onBackPressed()
            }
            24 -> {
                val fragment = target as ProfileFragmentV4
                val context = fragment.requireContext()
                // The configuration screen is opened from the fragment's context, and then the
                // fragment dismisses itself.
                IntentLauncher.openPcGlippingConfig(context)
                fragment.dismiss()
            }
            25 -> {
                val fragment = target as ProfileFragmentV5
                // The themed wrapper gives the popup the PopupMenuProfile style. The menu is
                // anchored to sortTitle with gravity 0, and each item click is handed to
                // onSortOptionSelected.
                val wrapper = ContextThemeWrapper(fragment.requireContext(), R.style.PopupMenuProfile)
                val binding = fragment.binding!!
                val popup = PopupMenu(wrapper, binding.sortTitle, 0)
                popup.menuInflater.inflate(R.menu.menu_sort, popup.menu)
                popup.setOnMenuItemClickListener { fragment.onSortOptionSelected(it) }
                popup.show()
            }
            26 -> {
                val fragment = target as ProfileFragmentV7
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // The transaction uses the activity's fragment manager, not a child manager. It
                // replaces R.id.container and is added to the back stack under FriendListFragment,
                // so back returns to the previous content.
                transaction.setReorderingAllowed(true)
                transaction.addToBackStack("FriendListFragment")
                transaction.replace(R.id.container, FriendListFragment())
                transaction.commit()
            }
            27 -> {
                val fragment = target as FeedAttachFragment
                // Media type 2 pairs with the camera permission, using the same grant-or-request
                // flow as kind 1.
                fragment.mediaType = 2
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA")
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.launchMediaPicker()
                } else {
                    fragment.requestPermissions(arrayOf("android.permission.CAMERA"), fragment.permissionRequestCode)
                }
            }
            28 -> {
                val activity = target as PostDetailActivity
                val properties = activity.playerViewItem.videoProperties
                // The dialog receives the post's total likes, total comments and id, and is shown
                // with the tag ValroLin.
                ValroLinFragment.newInstance(properties.totalLikes, properties.totalComments, properties.id)
                    .show(activity.supportFragmentManager, "ValroLin")
            }
            else -> {
                // This branch handles every kind not matched above, so any such value must come
                // with a P2EHomeFragment target.
                val fragment = target as P2EHomeFragment
                // The wallet opens only through requireLoginFromFragment, with wallet_click passed
                // as the source.
                fragment.requireLoginFromFragment("wallet_click") { fragment.openWallet() }
            }
        }
    }
}
