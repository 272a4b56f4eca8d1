package tv.heyo.app.feature.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Users' online status, read from the realtime database under status/<userId> (online, lastSeen)
 * and kept per user id; chat snapshots that show a user active put entries here too.
 */
object UserOnlineStatusRepository {

    data class UserOnlineStatus(
        val lastSeen: Long,
        val updatedAt: Long,
        val userId: String,
        val isOnline: Boolean
    )

    @JvmField
    val cache = HashMap<String, UserOnlineStatus>()

    val onlineStatuses: HashMap<String, UserOnlineStatus>
        get() = cache

    val cachedStatuses: HashMap<String, UserOnlineStatus>
        get() = cache

    /**
     * Hands [callback] the user's status: the cached one unless [forceRefresh], else the one read
     * from the database (null when there is none or the read fails).
     */
    fun fetchOnlineStatus(userId: String, forceRefresh: Boolean, callback: (UserOnlineStatus?) -> Any?) {
        val cached = cache[userId]
        if (cached != null && !forceRefresh) {
            callback(cached)
            return
        }
        if (userId.isEmpty()) {
            callback(null)
            return
        }
        FirebaseDatabase.getInstance().getReference("status/$userId")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!snapshot.exists()) {
                        callback(cache[userId])
                        return
                    }
                    val status = UserOnlineStatus(
                        (snapshot.child("lastSeen").getValue() as? Number)?.toLong() ?: 0L,
                        System.currentTimeMillis(),
                        userId,
                        snapshot.child("online").getValue() as? Boolean ?: false
                    )
                    cache[userId] = status
                    callback(status)
                }

                override fun onCancelled(error: DatabaseError) {
                    callback(cache[userId])
                }
            })
    }

    /** Records that [userId] was mentioned in [groupId], for the mention marker of that group. */
    fun setActiveMention(groupId: String, userId: String) {
        if (groupId.isEmpty() || userId.isEmpty()) return
        FirebaseDatabase.getInstance().getReference("users/$userId/activeMentions/$groupId")
            .setValue(System.currentTimeMillis())
    }
}
