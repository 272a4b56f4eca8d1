/*
 * Turns a ScreenActionHandler into an Observer so that values from an observed source reach it as
 * they are. The integer type is fixed at construction and public for callers to read. It selects
 * one of thirteen numbered branches or the fallback, and none of them changes, filters or delays
 * the value.
 */
package app.listeners

import androidx.lifecycle.Observer
import app.callbacks4.ScreenActionHandler
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.views.ClaimLootboxActivity
import tv.heyo.app.feature.lootbox.ClaimedLootboxesActivity
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.UserListFragment
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.login.LoginActivity

/**
 * The handler is invoked with call syntax and a single Any? argument, so a null emitted by the
 * source is passed through to it unchanged.
 */
class ListingEventObserver(
    val type: Int,
    private val callback : ScreenActionHandler
) : Observer<Any?> {

    /**
     * Some branches read a screen's default constant; each invokes the handler with the same
     * value.
     */
    override fun onChanged(it: Any?) {
        // Numbers outside 0 to 12, for instance 20, land in else, which forwards the value exactly
        // like branch 2 does.
        when (type) {
            0 -> {
                val defaultValue = BtxFragment.DEFAULT_FLAG
                callback(it)
            }
            1 -> {
                val defaultValue = GlipsGalleryFragment.loadPageSize
                callback(it)
            }
            2 -> {
                callback(it)
            }
            3 -> {
                val defaultValue = TipLeaderboardFragment.INITIAL_INDEX
                callback(it)
            }
            4 -> {
                val defaultValue = ClaimLootboxActivity.DEFAULT_STATE
                callback(it)
            }
            5 -> {
                val defaultValue = ClaimedLootboxesActivity.DEFAULT_TAB_INDEX
                callback(it)
            }
            6 -> {
                val defaultValue = SymeRoListingFragment.DEFAULT_POSITION
                callback(it)
            }
            7 -> {
                callback(it)
            }
            8 -> {
                callback(it)
            }
            9 -> {
                callback(it)
            }
            10 -> {
                val defaultValue = FaqActivity.defaultCode
                callback(it)
            }
            11 -> {
                val defaultValue = VideoListFragment.ZERO_VALUE
                callback(it)
            }
            12 -> {
                callback(it)
            }
            else -> {
                callback(it)
            }

        }
    }
}
