/*
 * Routes Firestore snapshot events by kind, which also decides how the untyped payload and value
 * are cast. Kind 0 maps a call document to a VoiceCall, copies its members into the voice chat
 * activity, and renders either an ended state or the current user's connection and mic state, then
 * refreshes the members. Other kinds pass the messages of a query snapshot to a callback, or null
 * on any failure.
 */
package app.voicecall

import app.media3.hide
import app.media3.show
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.getConnectedMembers
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.isGroupFollower as isListenOnlyGroup
import tv.heyo.app.feature.chat.models.Message

// Kind 0 updates the voice call screen, any other kind hands the queried messages to a callback
class CallSnapshotListener(val payload: Any?, val kind: Int) : EventListener<Any> {
    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                // A payload of any other type fails the cast, and an error or a missing snapshot
                // returns without touching the screen.
                val activity = payload as VoiceChatActivity; val snapshot = value as DocumentSnapshot?
                if (error != null || snapshot == null) return
                val call = snapshot.toObject(VoiceCall::class.java)
                // Firestore's toObject gives null for a document that does not exist, so a deleted
                // call leaves the screen unchanged.
                if (call == null) return
                activity.members = call.members
                // The call counts as over for this user when its status is ended or the user's id
                // is no longer a key of the members map.
                if (call.status == "ended" || !call.members.containsKey(getCurrentUserId())) {
                    activity.binding.callEndedView.show()
                    FloatingBubbleService.isRecording; FloatingBubbleService.isServiceRunning(activity)
                } else {
                    activity.binding.callEndedView.hide()
                    // The non-null assertion relies on the containsKey check above, which sends a
                    // missing user to the ended branch.
                    val memberSelf = call.members[getCurrentUserId()]!!
                    // A status other than these three leaves the description and mic views as they
                    // were.
                    if (memberSelf.status == "connecting" || memberSelf.status == "disconnected") {
                        activity.binding.tvDescription.text = activity.getString(R.string.connecting)
                        activity.binding.ivMicImageView.setBackgroundResource(R.drawable.bg_voice_call_connecting)
                        activity.binding.ivMicImageView.setImageResource(R.drawable.ic_mic_off_greyed)
                    } else if (memberSelf.status == "connected") {
                        if (isListenOnlyGroup(activity.group)) {
                            activity.binding.tvDescription.text = activity.getString(R.string.listening)
                            activity.binding.ivMicImageView.setBackgroundResource(R.drawable.bg_voice_call_muted)
                            activity.binding.ivMicImageView.setImageResource(R.drawable.ic_mic_off)
                        } else {
                            if (memberSelf.muted) {
                                activity.binding.tvDescription.text = activity.getString(R.string.tap_unmute)
                                activity.binding.ivMicImageView.setBackgroundResource(R.drawable.bg_voice_call_muted)
                                activity.binding.ivMicImageView.setImageResource(R.drawable.ic_mic_off)
                            } else {
                                activity.binding.tvDescription.text = activity.getString(R.string.tap_mute)
                                activity.binding.ivMicImageView.setBackgroundResource(R.drawable.bg_voice_call_unmuted)
                                activity.binding.ivMicImageView.setImageResource(R.drawable.ic_mic_large)
                            }
                        }
                    }
                    activity.binding.tvTitle.text = call.title
                    activity.binding.tvSubTitle.text =
                        activity.getString(R.string.people_call_no, getConnectedMembers(call).size)
                    // Called last, after members and the header texts have been updated from this
                    // snapshot.
                    activity.refreshMembers()
                }
            }
            else -> {
                val callback = payload as (List<Message>?) -> Unit; val snapshot = value as QuerySnapshot?
                if (snapshot == null || snapshot.isEmpty || error != null) { callback.invoke(null); return }
                // A mapping exception drops the whole batch, and the callback still gets null.
                try { callback.invoke(snapshot.toObjects(Message::class.java)) } catch (exc: Exception) { exc.printStackTrace(); callback.invoke(null) }
            }
        }
    }
}
