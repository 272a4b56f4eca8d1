/*
 * Turns callbacks given two untyped arguments into UI actions on the fragment it was built with.
 * The type chosen at construction decides which fragment class and argument types the unchecked
 * casts expect; a mismatch throws ClassCastException. Type 0 finishes an avatar generation
 * request: on failure it resets the dialog for a retry, and on success it announces the avatar and
 * returns to the home activity. Type 1 opens a group chat. Any other type opens a found video in a
 * single-video feed.
 */
package app.profile.avatar

import analytics.AnalyticsManager
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.callbacks7.showFragmentToast
import app.feed4.FeedType
import app.functional.SearchResultToVideoListAction
import app.media3.isStreamConfigured
import app.media3.hide
import app.prefs.UserPrefs
import com.cyderen.base.data.models.Video
import events.EventBus as AppEventBus
import glip.gg.R
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher

// Type 0: avatar generation result, 1: group click on a profile, else: search result video click
internal class ProfileActionHandler(
    private val fragment: Fragment,
    private val type: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                fragment as ConfirmAvatarGenerationDialog
                // p1 is the new avatar id, or null on failure, and p2 is the error text. This is
                // the same shape as the callback AvatarViewModel.requestToGenerateAvatar invokes.
                val generateAvatar = p1 as String?
                val error = p2 as String?
                if (generateAvatar == null) {
                    // On failure the dialog stays open, with its status text showing the price,
                    // the progress hidden and the button enabled again, so the user can retry.
                    val textToShow =
                        fragment.getString(R.string.generate_now_gc, fragment.args.avatarInfo.price)
                    fragment.showStatus(textToShow, true)
                    fragment.binding?.progressBar?.hide()
                    fragment.binding?.generateBtn?.isEnabled = true
                    // A generic message is used when no error text came back.
                    fragment.showFragmentToast(error ?: fragment.getString(R.string.something_went_wrong_try_again))
                    AnalyticsManager.logEvent(
                        "avatar_creation_fail",
                        mapOf(
                            Pair("error_type", "create_api_error"),
                            Pair("logged_in", isStreamConfigured),
                            Pair("gc_balance", UserPrefs.gcBalance),
                            Pair("gc_cost", fragment.args.avatarInfo.price)
                        )
                    )
                    return
                }

                AnalyticsManager.logEvent(
                    "avatar_creation_start",
                    mapOf(Pair("gc_cost", fragment.args.avatarInfo.price))
                )
                // Posts the avatar id on the app event bus, under event code 38, to its
                // subscribers.
                AppEventBus.post(
                    38,
                    generateAvatar
                )
                fragment.showFragmentToast(fragment.getString(R.string.avatar_generating))

                fragment.dismiss()

                val intent = Intent(fragment.requireContext(), GlipHomeActivity::class.java)
                // If GlipHomeActivity is already in the task, the activities above it are finished
                // and it comes to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                fragment.startActivity(intent)
            }
            1 -> {
                fragment as ProfileFragmentV2
                val group = p1 as Group
                // The second argument is the unread message count, passed to the chat as its
                // position.
                val unreadMessagesCount = p2 as Int
                IntentLauncher.openMessageList(fragment.requireContext(),
                    MessageListActivity.ChatArgs(
                        source = "profile",
                        groupId = group.id,
                        position = unreadMessagesCount,
                    )
                )
            }
            else -> {
                fragment as SearchResultFragment
                val video = p1 as Video
                p2 as Int
                // A video without an id causes no navigation.
                video.id?.let {
                    // The feed is keyed by the video's id with the SINGLE_VIDEO type and always
                    // opens at position 0.
                    val action =
                        SearchResultToVideoListAction(
                            feedId = it,
                            position = 0,
                            feedType = FeedType.SINGLE_VIDEO.type
                        )
                    fragment.findNavController().navigate(action)
                }
            }
        }
    }
}
