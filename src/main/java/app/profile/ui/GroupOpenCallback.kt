/*
 * Handles the group returned when a chat is started from a profile. It acts only while the
 * fragment is still active: it dismisses the progress dialog, then opens the glip chooser, a voice
 * chat dialog or the message list, depending on which call-to-action flag is set. Glip takes
 * priority over voice. A null group shows an error toast instead. A newly created group is also
 * logged as created_group, with the same source as the action.
 */
package app.profile.ui

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import app.callbacks7.showFragmentToast
import app.prefs.UserPrefs
import analytics.AnalyticsManager
import glip.gg.R
import tv.heyo.app.feature.call.ui.StartVoiceChatDialog
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.glip.IntentLauncher

class GroupOpenCallback(
    private val fragment: ProfileFragmentV2,
    private val progressDialog: ProgressDialog,
    private val glipCta: Boolean,
    private val voiceCta: Boolean,
) : (Any?, Any?) -> Unit {
    override fun invoke(result: Any?, isNew: Any?) {
        // A non-null result that is not a Group throws ClassCastException here.
        val group = result as Group?
        if (fragment.isFragmentActive()) {
            progressDialog.dismiss()
            if (group != null) {
                // For example, glipCta and voiceCta both true give profile_glip_cta. The same
                // source is reused by the created_group event below.
                var source = if (glipCta) "profile_glip_cta" else if (voiceCta) "profile_voice_cta" else "profile_chat_cta"
                if (glipCta) {
                    val map = buildGroupProperties("", group)
                    map["source"] = source

                    AnalyticsManager.logEventWithCategory(
                        "clicked_glip_icon",
                        "android_message",
                        map
                    )

                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                    UserPrefs.BraleVexPrefs.setBraleVexGroupName(group.title)

                    IntentLauncher.showGlippingChooser(
                        fragment.requireActivity() as AppCompatActivity,
                        GlippingChooserFragment.GlippingChooserArgs(
                            "profile_glip_cta",
                            null,
                            GlipperChooserType.TYPE_DEFAULT
                        )
                    )
                } else if (voiceCta) {
                    StartVoiceChatDialog(group, null).show(
                        fragment.requireActivity().supportFragmentManager,
                        "StartVoiceChatDialog")
                } else {
                    IntentLauncher.openMessageList(
                        fragment.requireContext(),
                        MessageListActivity.ChatArgs(
                            group,
                            "profile_chat_cta"
                        )
                    )
                }
                // The comparison passes only for a Boolean true. Null or any other value skips the
                // event.
                if (isNew == true) {
                    val map = buildGroupProperties("", group)
                    map["source"] = source

                    AnalyticsManager.logEventWithCategory(
                        "created_group",
                        "android_message",
                        map
                    )
                }
            } else {
                fragment.showFragmentToast(
                    fragment.getString(R.string.error_starting_chat)
                )
            }
        }

    }
}
