/*
 * Routes one click to one of many screens. Each listener instance carries a target object and an
 * integer kind, and on each click the kind picks a branch that casts the target to the type that
 * branch expects and calls into it. Most branches pass the click to a single method of the target,
 * such as going back, finishing or submitting. A few build an Intent, check a permission, switch a
 * leaderboard tab or start background work. The dispatcher keeps no state between clicks; any
 * debounce or selection state lives on the target, so the kind and target must be created as a
 * matching pair.
 */
package app.click2

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks7.hideKeyboard
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.SearchQueryListener
import app.chat.callbacks.SearchViewCloseListener
import app.chat.callbacks.StreakDialogHandler
import app.chat.model.Message2
import app.clicks2.NftDropExceptionHandler
import app.feed.callbacks.PostShareHelper
import app.selvedex.clips.GlipLogger
import app.media3.hide
import app.media3.show
import app.media3.showShortToast
import app.media4.createVideoFile
import app.util.parse.StringUtils2
import analytics.AnalyticsManager
import com.ferfalk.simplesearchview.SimpleSearchView
import com.cyderen.base.data.models.UserProfile
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat as ContextCompatChecker
import searchutil.ActivityLookup
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.creator.creator.stream.saveVideo
import tv.heyo.app.feature.chat.AttachFragment
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.RecordedGlipsActivity
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.AudioSettingsActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.profile.avatar.AvatarStyleData
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.feature.profile.avatar.ChooseAvatarPhotoActivity
import tv.heyo.app.feature.profile.view.OtpFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.utils.NonSwipeableViewPager

/**
 * target is held as Any and is only cast when a click arrives, so a wrong type is not caught at
 * construction but throws ClassCastException on the first click. Each kind always expects the same
 * target type; for example, kind 7 always expects a MessageInputBar.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * view is nullable in the interface. The branches for kinds 1 and 6 dereference it with !! and
     * so throw if called with null, while every other branch ignores it.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val v = target as SimpleSearchView
                // If no Activity can be found for the view's context, the click is dropped,
                // because startActivityForResult needs an Activity.
                val activity = ActivityLookup.findActivity(v.context)
                if (activity != null) {
                    // Voice search through the system speech recognizer
                    val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                    val prompt = v.voiceSearchPrompt
                    // A missing or empty prompt adds no prompt extra at all.
                    if (prompt != null && prompt.isNotEmpty()) {
                        intent.putExtra("android.speech.extra.PROMPT", v.voiceSearchPrompt)
                    }
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search")
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 1)
                    // The result returns to that Activity under request code 735, so whatever
                    // reads it must match this exact code.
                    activity.startActivityForResult(intent, 735)
                }
            }
            1 -> {
                val v = target as MusicExploreActivity
                view!!.hideKeyboard()
                v.onBackPressed()
            }
            2 -> {
                val v = target as CameraStreamActivity
                // startCount holds the time of the previous tap. For example, a tap at 1000 ms
                // after one at 700 ms gives 300, which is below 500, so it is ignored; a tap at
                // 1300 ms after 700 ms gives 600 and saves.
                if (System.currentTimeMillis() - v.startCount < 500) {
                    // Taps within 500 ms of the previous one do not request a save
                    Log.d("FloatingBubbleService", "debounce requestSave")
                } else {
                    GlipLogger.writeLog("save recording button clicked", "")
                    val recorderType = v.streamUserTag
                    AnalyticsManager.logEventWithCategory(
                        "stream_save_requested",
                        "stream",
                        mapOf("recorder_type" to recorderType)
                    )
                    v.showShortToast(v.getString(R.string.creating_nft))
                    // The temporary file is created on the main thread before the coroutine
                    // starts, so the save and the context element built with
                    // NftDropExceptionHandler both receive the same path.
                    val locationTmp =
                        createVideoFile(v, "recorder_temp").absolutePath
                    // GlobalScope ties the save to no lifecycle, so it keeps running on the IO
                    // dispatcher after the activity finishes.
                    GlobalScope.launch(
                        Dispatchers.IO + NftDropExceptionHandler(v, locationTmp),
                        block = { v.saveVideo(locationTmp) }
                    )
                }
                // This is updated on every tap, ignored ones included, so a steady run of taps
                // less than 500 ms apart keeps being ignored until the user pauses.
                v.startCount = System.currentTimeMillis()
            }
            3 -> {
                val v = target as AttachFragment
                // The value is set before the permission check, so it is already on the fragment
                // whether the picker opens now or only after the permission request returns.
                v.mediaType = 3
                // From API 33 the picker is launched without checking READ_EXTERNAL_STORAGE; older
                // versions need that permission granted first.
                if (Build.VERSION.SDK_INT >= 33) {
                    v.launchMediaPicker()
                } else if (ContextCompatChecker.checkSelfPermission(
                        v.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    v.launchMediaPicker()
                } else {
                    // Fragment.requestPermissions delivers the answer to the fragment's
                    // onRequestPermissionsResult under permissionRequestCode, and the picker is
                    // not opened by this branch.
                    v.requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), v.permissionRequestCode
                    )
                }
            }
            4 -> {
                val v = target as GroupFollowerListActivity
                val searchView = v.binding.searchView as SimpleSearchView
                searchView.showSearch(true)
                // Both listeners are built around the activity and are set again on every click,
                // replacing the previous ones.
                searchView.setOnQueryTextListener(SearchQueryListener(v))
                searchView.setOnSearchViewListener(SearchViewCloseListener(v))
            }
            5 -> {
                val v = target as MessageListActivity
                v.onBackPressed()
            }
            6 -> {
                val v = target as Message2
                // The target must pass both casts, as a Message2 and as a Message, or the click
                // throws before anything opens. The message's groupId and uid select what is
                // opened.
                val message = v as Message
                IntentLauncher.openLivestreamMedia(
                    view!!.context, message.groupId, message.uid, "group_livestream_message"
                )
            }
            7 -> {
                val v = target as MessageInputBar
                v.hideReply()
            }
            8 -> {
                val v = target as VideoPickerActivity
                val selectedUris = ArrayList<Any?>()
                // Clips are taken in the order of selectedIndices, so the result keeps that order,
                // and an index outside clips throws. With nothing selected, the activity still
                // returns RESULT_OK with an empty list.
                val selectedUris2 = v.selectedIndices.map { selectedIndex ->
                    val videoClip = v.clips[selectedIndex]
                    videoClip.uri
                }
                selectedUris.addAll(selectedUris2)
                val intent = Intent()
                // The ArrayList goes in as a Serializable extra under the key videos, so the
                // caller must read it back with that key and type.
                intent.putExtra("videos", selectedUris)
                v.setResult(Activity.RESULT_OK, intent)
                v.finish()
            }
            9 -> {
                val v = target as GlippingChooserFragment
                val context = v.requireContext()
                context.startActivity(Intent(context, RecordedGlipsActivity::class.java))
            }
            10 -> {
                val v = target as ScanActivity
                v.finish()
            }
            11 -> {
                val v = target as MobileGlippingConfigActivity
                // With no group selected, the click does nothing.
                if (v.selectedGroups.size > 0) {
                    v.toggleRecording(true)
                }
            }
            12 -> {
                val v: AudioSettingsActivity = target as AudioSettingsActivity
                IntentLauncher.openAccessibilityPermission(v)
            }
            13 -> {
                val v = target as BaseSettingsActivity
                // This is the same action as kind 12, but taken from the base settings screen.
                IntentLauncher.openAccessibilityPermission(v)
            }
            14 -> {
                val v = target as LeaderboardListingActivity
                val binding = v.binding
                // Clicking the tab that is already active returns early, so no reload is started
                // and the list is not hidden again.
                if (binding.btn24Hrs.isActivated) {
                    return
                }
                // The spinner is shown and the list hidden before the load starts; nothing in this
                // branch shows the list again.
                binding.progressBar.show()
                binding.leaderboardRv.hide()
                v.leaderboardViewModel.loadLeaderboard(LeaderboardViewModel.Period.DAILY)

                // After this, exactly one of the three period buttons is activated, which is the
                // state the early return above checks.
                binding.btn24Hrs.isActivated = true
                binding.btnWeekly.isActivated = false
                binding.btnMonthly.isActivated = false

                v.period = LeaderboardViewModel.Period.DAILY
            }
            15 -> {
                val v = target as TipLeaderboardFragment
                // binding is nullable, and !! throws when it is null.
                val binding = v.binding!!
                // btnMonthly serves as the earners tab here. An already active tab returns early,
                // so the fetch and the analytics event only happen on a real switch.
                if (binding.btnMonthly.isActivated) {
                    return
                }
                binding.progressBar.show()
                v.viewModel.fetchLeaderboards(TipLeaderboardViewModel.TipLeaderboardType.EARNERS)

                binding.btnMonthly.isActivated = true
                (binding.btn24Hrs as AppCompatTextView).isActivated = false
                v.leaderboardType = TipLeaderboardViewModel.TipLeaderboardType.EARNERS

                AnalyticsManager.logEvent("tip_leaderboard_tab_click", mapOf("tab" to "earners"))
            }
            16 -> {
                val v: PaymentActivity =
                    target as PaymentActivity
                v.onBackPressed()
            }
            17 -> {
                val v = target as SymeRoBookingActivity
                v.finish()
            }
            19 -> {
                val v = target as AvatarStylesActivity
                val adapter = v.adapter
                // A selectedIndex of -1 means no style is picked, and then no screen opens; any
                // other value indexes styles directly.
                val selectedStyle: AvatarStyleData? =
                    if (adapter.selectedIndex != -1) adapter.styles[adapter.selectedIndex] else null
                if (selectedStyle != null) {
                    // The chosen style's id and the activity's avatarInfo travel to the next
                    // screen through withArgs.
                    val args = ChooseAvatarPhotoActivity.ChooseAvatarPhotoArgs(
                        selectedStyle.id, v.avatarInfo
                    )
                    val intent = Intent(v, ChooseAvatarPhotoActivity::class.java)
                    intent.withArgs(args)
                    v.startActivity(intent)
                }
            }
            20 -> {
                val v = target as OtpFragment
                v.submitOtp()
            }
            21 -> {
                val v = target as ProfileFragment
                // If no profile is loaded, the click does nothing.
                val profile = (v.viewModel.userProfile.value) as UserProfile?
                if (profile != null) {
                    // A fragment without a context returns here, before any dialog is created.
                    val context = v.context ?: return
                    val progressDialog = ProgressDialog(context)
                    progressDialog.setMessage(v.getString(R.string.please_wait))
                    // The dialog is shown before the lookup and handed to StreakDialogHandler;
                    // this branch keeps no other reference to it.
                    progressDialog.show()
                    // The direct chat is looked up with the profile's userId and username.
                    val findUser = User(profile.userId, profile.username)
                    MessageDatabase.findDirectChatGroup(
                        v.requireContext(), findUser, StreakDialogHandler(v, progressDialog, 1)
                    )
                }
            }
            22 -> {
                val v = target as ProfileFragmentV6
                // The name dialog opens only on the user's own profile and when the button title
                // starts with "+". Otherwise the profile menu opens with the stored handle, or ""
                // when there is no profile or no handle.
                if (v.profileViewModel.isOwnProfile()) {
                    val binding = v.binding!!
                    val buttonTitle = binding.btnAddTwitch.text
                    if (StringUtils2.startsWith(buttonTitle.toString(), "+", false)) {
                        v.openTwitchNameDialog()
                        return
                    }
                }
                val binding = v.binding!!
                v.showProfileMenu(
                    binding.btnAddTwitch,
                    ProfileActivity.SocialPlatform.TWITCH,
                    (v.profileViewModel.profile.value as UserProfile?)?.social?.twitch ?: ""
                )
            }
            23 -> {
                val v = target as SetUpProfileFragment
                v.saveUserName()
            }
            24 -> {
                val v = target as UserListActivity
                v.finish()
            }
            26 -> {
                val v = target as PostDetailActivity
                // The post is shared using playerViewItem as read at the moment of the click.
                PostShareHelper.shareVideoPost(v, v.playerViewItem)
            }
            27 -> {
                val v = target as SocialFeedFragment
                v.refreshFeed()
            }
            28 -> {
                val v = target as W2EMcqTaskFragment
                val binding = v.binding!!
                // The button is hidden before its text changes, so the success text is already in
                // place if the button is shown again.
                binding.completeBtn.hide()
                binding.completeBtn.text = v.args.task.successText
                // The fragment's activity must be an L2EVideoQuizActivity, or this cast throws.
                val activity = v.activity as L2EVideoQuizActivity
                // videoPos from the task args is used directly as the page index that is set on
                // the pager in code.
                val videoPos = v.args.task.videoPos
                (activity.binding.viewpager as NonSwipeableViewPager).currentItem = videoPos
            }
            else -> {
                // Every kind without its own branch lands here, including 18, 25 and any value
                // above 28, and must carry a W2EReferraLinkActivity.
                val v = target as W2EReferraLinkActivity
                v.finish()
            }
        }

    }

}
