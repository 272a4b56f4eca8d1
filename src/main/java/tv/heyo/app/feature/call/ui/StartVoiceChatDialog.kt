/*
 * Presents a bottom sheet that offers to start a group voice chat or, when a call is already
 * running, to join it. The group and the optional active call are stored in the fragment arguments
 * and read back through the group and activeCall getters. Tapping the main button asks for audio
 * permissions with a PermissionResultListener. When permission is granted, that listener launches
 * the voice chat screen with a join_call or start_call action. On either outcome it dismisses the
 * sheet.
 */
package tv.heyo.app.feature.call.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import app.media4.PermissionHelper
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.chat.getConnectedMembers
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher
import app.media3.show

class StartVoiceChatDialog() :
    BottomSheetDialogFragment() {
    // The group and call travel in the arguments, so the framework can rebuild the sheet after a
    // recreation.
    constructor(group: Group, activeCall: VoiceCall?) : this() {
        arguments = Bundle().apply {
            putParcelable("group", group)
            putParcelable("activeCall", activeCall)
        }
    }
    /**
     * Throws if the arguments hold no group, so the sheet must be created through the two-argument
     * constructor.
     */
    val group: Group get() = requireArguments().getParcelable("group")!!
    /**
     * Null means no call is running, which leaves the default texts in place and sends the launch
     * down the start-call path.
     */
    val activeCall: VoiceCall? get() = requireArguments().getParcelable("activeCall")
    var behavior: BottomSheetBehavior<*>? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_start_voice_chat, null)
        dialog.setContentView(contentView)
        // The behavior belongs to the sheet container, the parent of the inflated view, and is
        // kept so onStart can expand it.
        behavior = BottomSheetBehavior.from(contentView.parent as View)
        // Copied into a local because the getter rereads the arguments on each access; only a
        // local can be smart-cast to non-null for the branch and the click lambda.
        val activeCall = activeCall
        if (activeCall != null) {
            contentView.findViewById<TextView>(R.id.btnStartCall).text =
                getString(R.string.join_voice_chat)

            contentView.findViewById<TextView>(R.id.tvEmptyTitle).text =
                getString(R.string.join_voice_chat)

            // Shows the size of the list getConnectedMembers returns for the running call,
            // formatted through people_call_no.
            contentView.findViewById<TextView>(R.id.tvMemberCount).text =
                getString(R.string.people_call_no, getConnectedMembers(activeCall).size)
            contentView.findViewById<View>(R.id.tvMemberCount).show()


            contentView.findViewById<TextView>(R.id.tvEmptySubtitle).text =
                getString(R.string.voice_call_active_in_group)
        }

        contentView.findViewById<TextView>(R.id.btnStartCall).setOnClickListener {
            if (activeCall != null) {
                PermissionHelper.requestPermissions(
                    requireActivity(),
                    PermissionHelper.audioPermissions,
                    PermissionResultListener(this)
                )
            } else {
                PermissionHelper.requestPermissions(
                    requireActivity(),
                    PermissionHelper.audioPermissions,
                    PermissionResultListener(this)
                )
            }
        }
        return dialog
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onStart() {
        super.onStart()
        // Opens fully expanded instead of at peek height; behavior was assigned in onCreateDialog,
        // which runs before onStart.
        behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Keeps the dialog so the permission outcome can read its arguments, start the activity from
     * its host and close it.
     */
    class PermissionResultListener(val dialog: StartVoiceChatDialog) : PermissionHelper.PermissionCallback {
        override fun onPermissionGranted(mCustomPermission: Array<out String>) {
            val activeCall = dialog.activeCall

            val group = dialog.group

            // A running call is joined by its uid; without one no callId is passed and the
            // activity is asked to start a new call.
            if (activeCall != null)
                IntentLauncher.startVoiceChat(dialog.requireActivity(), 
                    VoiceChatActivity.VoiceCharArgs(
                        group = group,
                        callId = activeCall.uid,
                        action = "join_call"
                    )
                )
            else {
                IntentLauncher.startVoiceChat(dialog.requireActivity(), 
                    VoiceChatActivity.VoiceCharArgs(
                        group = group,
                        action = "start_call"
                    )
                )
            }
            dialog.dismiss()
        }

        /**
         * A refusal only closes the sheet, so no voice chat screen is opened.
         */
        override fun onPermissionDenied(permissions: Array<out String>?) {
            dialog.dismiss()

        }

    }

}
