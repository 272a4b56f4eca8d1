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
            22 -> {
                val token = p1 as String?
                target as ConnectEmailActivity
                // A null or empty token stops here. The progress bar becomes INVISIBLE, which
                // keeps its layout space.
                if (token.isNullOrEmpty()) {
                    Toast.makeText(
                        target,
                        target.getString(R.string.failed_to_get_token),
                        Toast.LENGTH_SHORT
                    ).show()
                    (target.binding.progressBar as ProgressBar).visibility = View.INVISIBLE
                } else {
                    val viewModel = target.viewModel
                    viewModel.viewModelScope.launch(AppDispatchers.background) {
                        viewModel.connectEmail(token)
                    }
                }
            }
        // end of moved branches
        }
    }
}
