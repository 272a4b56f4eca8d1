// Branches of ClickDispatcher2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.clicks2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import dispatchers.AppDispatchers

object ClickDispatcher2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            11 -> {
                val activity = target as PcGlippingConfigActivity
                // setupPcGlip runs only through requireLogin with source "pc_config".
                activity.requireLogin("pc_config") { activity.setupPcGlip() }
            }
            12 -> {
                val activity = target as EarnedPrizeActivity
                AnalyticsManager.logEvent("prize_share_click", mapOf("source" to "claimed_prize_screen"))
                // A share image that is already downloaded is reused. The download runs only while
                // shareImageFile is null.
                if (activity.shareImageFile != null) {
                    activity.shareImage()
                } else {
                    val viewModel = activity.viewModel
                    // Both double-bangs throw when the prize has no shareReward or no shareImg.
                    val shareImg = activity.args.prize.shareReward!!.shareImg!!
                    // File name is the last path segment of the image URL without its extension
                    val fileName = activity.args.prize.shareReward!!.shareImg!!
                        .split("/").last()
                        .split(".").first()
                    // For an image path such as "img/gift.card.png", the file name becomes "gift",
                    // because everything from the first dot onward is dropped. A URL with no slash
                    // keeps the whole string before its first dot.
                    viewModel.viewModelScope.launch(AppDispatchers.io) {
                        viewModel.downloadImage(shareImg, fileName) { activity.onShareImageDownloaded(it) }
                    }
                }
            }
        }
    }
}
