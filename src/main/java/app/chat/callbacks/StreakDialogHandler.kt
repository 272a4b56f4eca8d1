/*
 * Handles a (Group?, Boolean) result by dismissing the caller's progress dialog and then either
 * opening the chat or showing an error toast. kind picks the host: 0 casts context to
 * GlipStreakActivity, 1 to ProfileFragment, and any other value to ProfileFragmentV8. A null group
 * means the error path. If the host is finishing or inactive, the handler returns before
 * dismissing, so the dialog is left as it is.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import glip.gg.R
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import analytics.AnalyticsManager
import tv.heyo.app.feature.chat.GlipStreakActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher

class StreakDialogHandler(
	val context: Any,
	val progressDialog: ProgressDialog,
	val kind: Int
) : (Any?, Any?) -> Unit {

	override fun invoke(o1: Any?, o2: Any?) {
		if (kind == 0) {
			val activity_STREAK = context as GlipStreakActivity
			val group = o1 as Group?
			val hasLeft = o2 as Boolean
			val DEBUG_SEEK_BAR = GlipStreakActivity.DEFAULT_STATUS
			if (activity_STREAK.isFinishing) return
			progressDialog.dismiss()
			if (group != null) {
				// The source is "challenge/" followed by the challenge code; a null code gives
				// "challenge/null" through string concatenation.
				val args_chat = MessageListActivity.ChatArgs(group, "challenge/" + activity_STREAK.args.response.challenge?.code)
				IntentLauncher.openMessageList(activity_STREAK, args_chat)
			} else {
				val mShouldLoadFeedOnFirstLoad = activity_STREAK.getString(R.string.error_connecting_support)
				showToast(activity_STREAK, mShouldLoadFeedOnFirstLoad, Toast.LENGTH_SHORT)
			}
		}
		else if (kind == 1) {
			val fragment_one = context as ProfileFragment
			val group = o1 as Group?
			val justJoined = o2 as Boolean
			// The return comes before dismiss, so an inactive fragment's dialog is not dismissed
			// here.
			if (!fragment_one.isFragmentActive()) { return }

			progressDialog.dismiss()
			if (group != null) {
				// track if NEW, first-time creation is made for this CHAT || ignore log in other cases
				if (justJoined) {
					val map_ = buildGroupProperties("", group)
					map_["source"] = "profile_chat_cta"
					AnalyticsManager.logEventWithCategory(
						"created_group",
						"android_message", map_
					)
				}
				// The group id goes into the bundle under "groupId", along with the same
				// "profile_chat_cta" source used for analytics.
				val newChatChannelUrl = group.id
				val bundle = Bundle()
				bundle.putString("groupId", newChatChannelUrl)
				bundle.putString("source", "profile_chat_cta")
				// Unlike kinds 0 and 2, which start the message list through IntentLauncher, this
				// branch navigates within the fragment's nav graph.
				fragment_one.findNavController().navigate(R.id.nav_bralevex, bundle)
			} else {
				val result_chat = fragment_one.getString(R.string.error_starting_chat)
				showFragmentToast(fragment_one, result_chat)
			}
		}
		else { val fragment_three = context as ProfileFragmentV8
			val channel = o1 as Group?
			val justJoined = o2 as Boolean
			if (!fragment_three.isFragmentActive()) { return }
			progressDialog.dismiss()
			if (channel != null) {
				val activity_group = fragment_three.requireContext()
				val args_chat = MessageListActivity.ChatArgs(channel, "profile_chat_cta")
				IntentLauncher.openMessageList(activity_group, args_chat)
				// Here the created_group event is logged after the chat is opened, while kind 1
				// logs it before navigating. In both cases it is logged only when justJoined is
				// true.
				if (justJoined) {
					val properties = buildGroupProperties("", channel)
					properties["source"] = "profile_chat_cta"
					AnalyticsManager.logEventWithCategory(
						"created_group",
						"android_message",
						properties
					)
				}
			} else {
				// A null channel shows the error_starting_chat toast and leaves the user on the
				// profile.
				val result_chat = fragment_three.getString(R.string.error_starting_chat)
				showFragmentToast(fragment_three, result_chat)
			}
		}
	}
}
