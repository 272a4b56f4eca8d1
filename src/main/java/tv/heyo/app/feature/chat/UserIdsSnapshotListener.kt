/*
 * Listens to a Realtime Database value that stores user ids as map keys and pushes those ids to
 * the message adapter as its seen-by list. After the first non-empty snapshot the fragment's flag
 * is set to true. From then on, later snapshots also mark each listed user as online in the status
 * cache, using the current time. Cancellation is ignored.
 */
package tv.heyo.app.feature.chat

import java.util.HashMap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class UserIdsSnapshotListener(private val fragment: MessageListFragment) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {}

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            // A GenericTypeIndicator is needed so the generic map type survives deserialization.
            val hashMap = snapshot.getValue(object : GenericTypeIndicator<HashMap<String, Boolean>>() {})
            // A missing or empty map leaves the adapter, the cache and the flag unchanged.
            if (!hashMap.isNullOrEmpty()) {
                // Blank keys and the literal text "null" are removed, so keys {"u1", "", "null"}
                // give [u1].
                val keys: List<String> = hashMap.keys.filter { it.isNotEmpty() && it != "null" }
                fragment.adapter.seenByIds = keys.toList()
                // Only the first two adapter positions are refreshed.
                fragment.adapter.notifyItemRangeChanged(0, 2)
                // Online status is cached only for snapshots after the first one
                if (fragment.unusedFlag) {
                    for (userId in keys) {
                        UserOnlineStatusRepository.cache.put(
                            userId, UserOnlineStatusRepository.UserOnlineStatus(
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                userId,
                                true
                            )
                        )
                    }
                }
                fragment.unusedFlag = true
            }
        }
    }
}
