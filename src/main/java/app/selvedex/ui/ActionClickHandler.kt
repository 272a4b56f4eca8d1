/*
 * Runs one of seven screen actions for a click. The constructor pairs a target object with an
 * integer selector, and onClick casts the target to the class that selector expects before acting
 * on it. Selectors 0 to 5 each name one type, and any other value is treated as a VocalFragment.
 * The caller must pair each selector with a target of the matching class, or the cast throws
 * ClassCastException when the view is clicked.
 */
package app.selvedex.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.creator.tutorial.TutorialTopic
import app.prefs.UserPrefs
import app.profile.ui.AvatarFeedActionCallback
import com.cyderen.base.data.models.Comment
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.profile.avatar.EnterPromptDialog
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.feed.AvatarFeedFragment
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.vocal.VocalCreditsBalanceDialogFragment
import tv.heyo.app.ui.vocal.VocalFragment

/**
 * The target is typed Any so that one listener class can carry any of the receivers, and selector
 * alone decides which one it is cast to.
 */
class ActionClickHandler(private val target: Any, private val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(selector) {
            0 -> (target as GlipFeaturesActivity).apply {
                // Voice chat is started through IntentLauncher with default-constructed
                // VoiceCharArgs.
                IntentLauncher.startVoiceChat(this, VoiceChatActivity.VoiceCharArgs())
            }
            1 -> (target as CreatorLandingFragment).run {
                // Navigation uses the action id carried by the REPLAY_RECORDER tutorial topic, so
                // the destination changes with that enum entry.
                findNavController().navigate(TutorialTopic.REPLAY_RECORDER.action)
            }
            2 -> (target as VideoTrimFragment).run {
                onPublishClick(false)
            }
            3 -> (target as AvatarFeedFragment).run {
                // The dialog's callback wraps this fragment and is shown on the activity's
                // fragment manager rather than a child manager, under the tag "EnterPromptDialog".
                EnterPromptDialog(AvatarFeedActionCallback(this)).show(
                    requireActivity().supportFragmentManager,
                    "EnterPromptDialog")
            }
            4 -> (target as FullscreenPlayerActivity).run {
                // The click toggles playback: a playing player is paused and any other state
                // starts it, and player!! throws if the player has not been set.
                if (!player!!.isPlaying) {
                    startPlayback()
                } else {
                    pausePlayback()
                }
            }
            // Here the target is a data model rather than a screen, so the context has to come
            // from the clicked view, and v must not be null.
            5 -> (target as Comment).apply {
                IntentLauncher.openProfile(
                    v!!.context,
                    ProfileActivity.ProfileArgs(userId.toString(), "comments")
                )
            }
            else -> (target as VocalFragment).apply {
                // Logged-out users get the login flow tagged "credits_balance" with an empty
                // continuation, while logged-in users see the balance dialog in the fragment's
                // child manager.
                if (!UserPrefs.isLogin) {
                    requireLoginFromFragment("credits_balance") { }
                } else {
                    VocalCreditsBalanceDialogFragment().show(childFragmentManager,
                        "VocalCreditsBalanceDialogFragment")
                }
            }
        }
    }
}
