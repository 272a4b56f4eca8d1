// Branches of ClickHandler2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.click2

import android.os.Bundle
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.FeedAttachFragment
import app.media3.show

object ClickHandler2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            16 -> {
                val v = target as TipLeaderboardFragment
                // If the tippers tab is already active, the tap triggers no refetch and no
                // duplicate analytics event.
                if (!v.binding!!.tvTippers.isActivated) {
                    v.binding!!.progressBar.show()
                    v.viewModel.fetchLeaderboards(TipLeaderboardViewModel.TipLeaderboardType.TIPPERS)
                    v.binding!!.tvTippers.isActivated = true
                    v.binding!!.tvReceivers.isActivated = false
                    v.leaderboardType = TipLeaderboardViewModel.TipLeaderboardType.TIPPERS

                    AnalyticsManager.logEvent(
                        "tip_leaderboard_tab_click",
                        mapOf("tab" to "tippers")
                    )
                }
            }
            22 -> {
                val v = target as ProfileFragmentV4
                v.viewModel.runIfLoggedIn { v.showGuestLogin(it) }
            }
            28 -> {
                val v = target as CreatePostActivity
                FeedAttachFragment().apply {
                    // The fragment gets an empty Bundle as arguments. Its result is forwarded to
                    // onAttachmentResult.
                    arguments = Bundle()
                    this.resultCallback = { v.onAttachmentResult(it) }
                }.show(v.supportFragmentManager, "FeedAttachFragment")
            }
        }
    }
}
