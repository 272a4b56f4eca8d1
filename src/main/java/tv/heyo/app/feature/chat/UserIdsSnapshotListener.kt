package tv.heyo.app.feature.chat

import a00.x_2
import java.util.HashMap
import sl.b_2
import sl.c_2
import sl.j_2
import sl.r_2

class UserIdsSnapshotListener(private val fragment: MessageListFragment) : r_2 {

    /**
     * Errors are ignored, so seen-by state keeps its last value.
     */
    override fun a(error: c_2) {}

    override fun b(snapshot: b_2) {
        if (snapshot.b()) {
            val hashMap = snapshot.c(object : j_2<HashMap<String, Boolean>>() {})
            if (!hashMap.isNullOrEmpty()) {
                // Empty keys and the literal string "null" are dropped before use.
                val keys: List<String> = hashMap.keys.filter { it.isNotEmpty() && it != "null" }
                fragment.adapter.seenByIds = x_2.m0(keys)
                // Only positions 0 and 1 are redrawn.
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
                // Set after every non-empty snapshot, so only the first is skipped; missing or
                // empty snapshots leave the flag as it was.
                fragment.unusedFlag = true
            }
        }
    }
}
