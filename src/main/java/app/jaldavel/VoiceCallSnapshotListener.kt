/*
 * Reports the first voice call found by a Firestore query to the callback, after endStaleCall has
 * processed it.
 */
package app.jaldavel

import android.util.Log
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.VoiceCallUtils.endStaleCall

class VoiceCallSnapshotListener(
    private val callback: (Any?) -> Any?
) : EventListener<QuerySnapshot> {

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // A null snapshot, any error or an empty result all report null, so the callback cannot
        // tell a failed query from no active call.
        if (value == null || error != null || value.isEmpty) {
            callback.invoke(null)
        } else {
            //audio room is still active
            Log.d("VoiceChatManager", "found active voice call")
            val voiceCall = value.toObjects(VoiceCall::class.java).firstOrNull()
            callback.invoke(endStaleCall(voiceCall))
        }
    }
}
