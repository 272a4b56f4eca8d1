/*
 * Puts many unrelated one-shot actions behind a single Runnable: the kind code picks a branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException
 * when run. The branches set a flag, remove a listener registration, tear down a screen recorder's
 * codec and audio recorders, start a stream timer, open screens, toggle a follow and call a web
 * page function. Any kind without its own branch is handled as an FAQ screen behind requireLogin.
 */
package app.compose.window

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import androidx.room.UiActionTask as u_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import events.EventBus
import app.media3.logException
import app.media3.showShortToast
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.state.FlagHolder
import app.web.chrome.WebViewScripts
import com.google.firebase.firestore.ListenerRegistration
import glip.gg.R
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.chat.TopGlipsFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.eltevia.ElteViaActivity
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

// Runs one of several actions on the target, chosen by kind.
class DispatchRunnable(target: Any, kind: Int) : Runnable {
    /**
     * Checked in the order 1, 3, then 8 to 16; any other value, including 2 and 4 to 7, reaches
     * the final branch.
     */
    val kind: Int = kind
    val target: Any = target

    override fun run() {
        if (kind == 1) {
            (target as FlagHolder).flag = true
        } else if (kind == 3) {
            (target as ListenerRegistration).remove()
        } else {
            if (kind == 8) {
                val recorder = target as ScreenRecorder
                val codec = recorder.codec
                if (codec != null) {
                    // Only IllegalStateException from stop is logged and swallowed; release still
                    // runs in finally, and any other exception propagates after release.
                    try {
                        codec.stop()
                    } catch (e: IllegalStateException) {
                        logException(e)
                    } finally {
                        recorder.codec!!.release()
                    }
                    // Cleared after release so a second run of this branch skips the codec that
                    // was already released.
                    recorder.codec = null
                }

                // Each audio recorder goes through the same stop, release and clear sequence, and
                // a null one is skipped.
                val audioRecord = recorder.audioRecord
                if (audioRecord != null) {
                    try {
                        audioRecord.stop()
                    } catch (e: IllegalStateException) {
                        logException(e)
                    } finally {
                        recorder.audioRecord!!.release()
                    }
                    recorder.audioRecord = null
                }

                val secondaryAudioRecord = recorder.secondaryAudioRecord
                if (secondaryAudioRecord != null) {
                    try {
                        secondaryAudioRecord.stop()
                    } catch (e: IllegalStateException) {
                        logException(e)
                    } finally {
                        recorder.secondaryAudioRecord!!.release()
                    }
                    recorder.secondaryAudioRecord = null
                }

                // The audio worker is quit last, after the codec and both recorders have been
                // handled.
                recorder.audioWorker.quit()
                return
            }

            if (kind == 9) {
                val activity = target as CameraStreamActivity
                // The timer base is on the elapsedRealtime clock, while startTimeMillis holds
                // wall-clock time, so the two values are not interchangeable.
                activity.binding.recordingTimer.base = SystemClock.elapsedRealtime()
                activity.binding.recordingTimer.start()
                activity.startTimeMillis = System.currentTimeMillis()
                return
            }

            if (kind == 10) {
                val fragment = target as TopGlipsFragment
                val activity = fragment.requireActivity()
                // Launches ElteViaActivity with the hosting activity as the Intent's context.
                fragment.startActivity(Intent(activity, ElteViaActivity::class.java))
                return
            }

            if (kind == 11) {
                (target as MessageInputBar).clickInputField()
                return
            }

            if (kind == 12) {
                val activity = target as GlippingPermissionActivity
                activity.finish()
                return
            }

            if (kind == 13) {
                val activity = target as MobileStreamSetUpActivity
                // Reads a comma-separated list of ids from remote config; any exception yields an
                // empty list, so no user matches.
                val list: List<String> = try {
                    RemoteConfig2.getInstance().getString("drop_nft_ids").split(",")
                } catch (e: Exception) {
                    emptyList()
                }

                // Example: a config value of "a,b" with user id "b" takes this branch, while user
                // "c" unchecks the switch and shows a toast.
                if (list.contains(UserPrefs.getUserId())) {
                    activity.binding.switchSix.isChecked = true
                    val viewModel = activity.viewModel
                    // Flips the stored audio flag rather than setting it, then persists the new
                    // value and sets settingsChanged to true.
                    viewModel.streamAudioEnabled = !viewModel.streamAudioEnabled
                    PrefStore.putValue(viewModel.streamAudioEnabled, "drop_nft")
                    viewModel.settingsChanged.setValue(true)
                    return
                }

                activity.binding.switchSix.isChecked = false
                showShortToast(
                    activity,
                    activity.getString(R.string.dont_have_access_drop_nft)
                )
                return
            }

            if (kind == 14) {
                val fragment = target as ProfileFragmentV7
                val context = fragment.requireContext()
                val userId = getCurrentUserId()
                IntentLauncher.openProfile(
                    context,
                    ProfileActivity.ProfileArgs(userId, "other_user_profile")
                )
                return
            }

            if (kind == 15) {
                val activity = target as PostDetailActivity
                val video = activity.video
                // xor true negates the flag, so false becomes true; the button is updated before
                // the repository call.
                val followingUser = video.followingUser xor true
                video.followingUser = followingUser
                activity.updateFollowButton()
                val userId = activity.video.userId
                activity.feedRepository.toggleFollowStatus(userId, activity.video.followingUser)
                val videoId = activity.video.id
                val isFollowing = activity.video.followingUser
                // Posts the video id and the new follow state on the event bus under code 42.
                EventBus.post(42, Pair(videoId, isFollowing))
                return
            }

            if (kind == 16) {
                val handler = target as WebSupportHandler
                // Calls the page's callbackLoginVerified function through a javascript: URL in the
                // handler's web view.
                WebViewScripts.runScript(
                    handler.webView,
                    "javascript: callbackLoginVerified()"
                )
                return
            }

            // Every unlisted kind lands here; requireLogin gets the activity, the "support_chat"
            // tag and the run of a u_2 task built with 12.
            val activity = target as FaqActivity
            requireLogin(
                activity, "support_chat", u_2(activity, 12)::run
            )
        }
    }
}
