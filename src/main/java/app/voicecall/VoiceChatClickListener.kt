package app.voicecall

import android.view.View
import app.callbacks5.AudioState
import app.callbacks5.CallbackDispatcher
import app.jaldavel.callDocument
import com.google.firebase.firestore.FieldValue
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.getCurrentUserId

/**
 * The voice chat screen's call controls. kind 0 leaves the call: the current user is removed from
 * the call's members (the call screens then count the call as over for them) and the screen
 * closes. Any other kind switches the speakerphone and redraws the speaker button.
 */
class VoiceChatClickListener(private val activity: VoiceChatActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A call started from this screen has no id in the args; it is left by closing.
                activity.args.callId?.let { callId ->
                    callDocument(activity.group.id, callId).update("members." + getCurrentUserId(), FieldValue.delete())
                }
                activity.finish()
            }
            else -> {
                val audioManager = activity.audioManager ?: return
                audioManager.isSpeakerphoneOn = !audioManager.isSpeakerphoneOn
                CallbackDispatcher(activity, 2).invoke(if (audioManager.isSpeakerphoneOn) AudioState.UNMUTED else AudioState.MUTED)
            }
        }
    }
}
