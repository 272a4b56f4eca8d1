/*
 * Handles the result of getting or creating a chat group from a profile screen. It opens one of
 * three actions for the group: the glipping chooser, a voice chat dialog, or the message list.
 * Flags set at construction pick the action, and isGlip wins over isVoice. Each branch yields a
 * source label, which is reused for a created_group analytics event when the group is new. A null
 * group shows an error toast instead.
 */
package app.profile.ui

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.prefs.UserPrefs
import glip.gg.R
import tv.heyo.app.feature.call.ui.StartVoiceChatDialog
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.glip.IntentLauncher

internal class ProfileChatStarter(
    private val fragment: ProfileFragmentV3,
    private val progressDialog: ProgressDialog,
    private val isGlip: Boolean,
    private val isVoice: Boolean,
) : (Group?, Boolean)->Unit {
    override fun invoke(group:  Group?, isCreated: Boolean ) {
        // When isFragmentActive returns false nothing happens, not even dismissing the progress
        // dialog.
        if (isFragmentActive(fragment)) {
            progressDialog.dismiss()
            if (group != null) {
                // Each branch ends with its label, which becomes source. For example, isGlip=false
                // with isVoice=true gives "profile_voice_cta".
                val source = if (isGlip) {
                    val groupProperties = buildGroupProperties("", group)
                    groupProperties["source"] = "profile_glip_cta"
                    AnalyticsManager.logEventWithCategory(
                        "clicked_glip_icon",
                        "android_message",
                        groupProperties
                    )


                    // The group id and title are saved to preferences before the chooser is shown.
                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                    UserPrefs.BraleVexPrefs.setBraleVexGroupName(group.title)
                    IntentLauncher.showGlippingChooser(
                        (fragment.requireActivity() as AppCompatActivity),
                        GlippingChooserFragment.GlippingChooserArgs("profile_glip_cta", null, GlipperChooserType.TYPE_DEFAULT)
                    )
                    "profile_glip_cta"

                } else {
                    if (isVoice) {
                        StartVoiceChatDialog(group, null).show(
                            fragment.requireActivity().supportFragmentManager,
                            "StartVoiceChatDialog"
                        )
                        "profile_voice_cta"
                    } else {
                        val openChat = MessageListActivity.ChatArgs(group,
                            "profile_chat_cta")
                        IntentLauncher.openMessageList(fragment.requireActivity(), openChat)
                        "profile_chat_cta"
                    }
                }
                // isCreated only adds this second event. The action opened is the same for new and
                // existing groups.
                if (isCreated) {
                    val groupProperties = buildGroupProperties("", group)
                    groupProperties["source"] = source
                    AnalyticsManager.logEventWithCategory(
                        "created_group",
                        "android_message",
                        groupProperties
                    )
                }
            } else {
                fragment.showFragmentToast(fragment.getString(R.string.error_starting_chat))
            }
        }
    }
}
