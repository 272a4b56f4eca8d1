// Branches of CallbackDispatcher2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks4

import dispatchers.AppDispatchers


object CallbackDispatcher2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            19 -> {
                target as W2EViewModel
                // A null or empty cache result leaves the current leaderboard untouched.
                if (p1 != null && (p1 as Collection<*>).isNotEmpty()) {
                    LogTree.log("Data returned from cache")
                    target.leaderboardLiveData.value = p1 as List<UserScoreData>
                }
            }
        // end of moved branches
        }
    }
}
