/*
 * Adapts query, document and cache results for voice chat and search into values for the wrapped
 * callback, with kind picking the branch.
 */
package app.jaldavel

import android.util.Log
import app.logging.AppLogger
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.cyderen.base.data.models.search.SoundTracksItem
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.VoiceCallUtils.endStaleCall
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.search.ui.SearchResultAction

class VoiceChatCallback(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : ((Any?) -> Any?) {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Same rule as VoiceCallSnapshotListener: no snapshot or no documents gives null,
                // otherwise the first VoiceCall after endStaleCall.
                val result = p1 as QuerySnapshot?
                if (result == null || result.isEmpty) {
                    callback.invoke(null)
                } else {
                    //audio room is still active
                    Log.d("VoiceChatManager", "found active voice call")
                    val voiceCall = result.toObjects(VoiceCall::class.java).firstOrNull()
                    callback.invoke(endStaleCall(voiceCall))
                }
                return Unit
            }
            1 -> {
                // A null or absent document gives null; otherwise the document mapped to a
                // Message.
                val document = p1 as DocumentSnapshot?
                if (document == null || !document.exists()) {
                    callback.invoke(null)
                } else {
                    callback.invoke(document.toObject(Message::class.java))
                }
                return Unit
            }
            2 -> {
                // Ignores p1 and reports true.
                callback?.invoke(true)
                return Unit
            }
            3 -> {
                val result = p1 as HashMap<*, *>?
                if (!result.isNullOrEmpty() && result.keys.size > 0) {
                    AppLogger.log("User glip score info returned from cache")
                    callback?.invoke(result)
                }
                return Unit
            }
            else -> {
                // Any kind above 3 treats p1 as a SoundTracksItem and reports it wrapped as a
                // music-item click action.
                val soundTrackItem = p1 as SoundTracksItem
                callback.invoke(SearchResultAction.OnMusicItemClicked(soundTrackItem))
                return Unit
            }
        }
    }
}
