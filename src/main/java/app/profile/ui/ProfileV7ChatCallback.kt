/*
 * Receives the result of starting a chat from ProfileFragmentV7: the group, or null, and whether
 * it was newly made. While the fragment is active, it dismisses the progress dialog. It then opens
 * the message list, logging created_group for new groups, or shows an error toast. An inactive
 * fragment gets no effect at all, and the dialog is not dismissed here either.
 */
package app.profile.ui

import android.app.ProgressDialog
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import glip.gg.R
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.IntentLauncher

class ProfileV7ChatCallback(
    private val fragment: ProfileFragmentV7,
    private val progressDialog: ProgressDialog,
) : (Any?, Any?) -> Any {
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val group = p1 as Group?
        val isNewGroup = p2 as Boolean
        if (fragment.isFragmentActive()) {
            progressDialog.dismiss()
            if (group != null) {
                IntentLauncher.openMessageList(
                    fragment.requireContext(),
                    MessageListActivity.ChatArgs(group, "profile_chat_cta"))
                // Only new groups are logged. The event properties carry source set to
                // profile_chat_cta, matching the chat args.
                if (isNewGroup) {
                    AnalyticsManager.logEvent(
                        "created_group",
                        buildGroupProperties("", group)
                            .also { it["source"] = "profile_chat_cta" }
                    )
                }
            } else {
                fragment.showFragmentToast(fragment.getString(R.string.error_starting_chat))
            }
        }
        return Unit
    }
}
