/*
 * Adapts a plain function into a LiveData-style Observer: each value the observed source emits is
 * passed unchanged to the callback given at construction. The type number is fixed when the
 * observer is made and only picks which branch of onChanged runs. No branch alters, filters or
 * drops the value.
 */
package app.listeners

import androidx.lifecycle.Observer
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.lootbox.ClaimedLootboxesActivity
import tv.heyo.app.feature.nft.NftGameListingFragment
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment

/**
 * Holds no state beyond its constructor arguments, so one instance can observe several sources and
 * forward each of them to the same callback.
 */
class FeedEventObserver(
    val type: Int,
    private val callback : Function1<Any?, Unit>
) : Observer<Any?> {
    /**
     * Every branch, known or unknown type, ends in the same callback(it); some first read a
     * constant of their screen.
     */
    override fun onChanged(it: Any?) {
        // Types 0 through 12 have their own branch. Any other number, such as 13 or -1, falls to
        // else, so an out-of-range type still reaches the callback rather than being ignored.
        when (type) {
            0 -> {
                val defaultValue = BtxFragment.DEFAULT_FLAG
                callback(it)
            }
            1 -> {
                callback(it)
            }
            2 -> {
                callback(it)
            }
            3 -> {
                callback(it)
            }
            4 -> {
                val defaultValue = ClaimedLootboxesActivity.DEFAULT_TAB_INDEX
                callback(it)
            }
            5 -> {
                callback(it)
            }
            6 -> {
                callback(it)
            }
            7 -> {
                val defaultValue = PhoneLoginFragment.DEFAULT_INDEX
                callback(it)
            }
            8 -> {
                callback(it)
            }
            9 -> {
                callback(it)
            }
            10 -> {
                val defaultValue = ProfileFragmentV4.INDEX_NONE
                callback(it)
            }
            11 -> {
                val defaultValue = ProfileFragmentV7.ZERO_VALUE
                callback(it)
            }
            12 -> {
                val defaultValue = PublishFragment.NONE
                callback(it)
            }
            else -> {
                val defaultValue = CommentsFragment.DEFAULT_INDEX
                callback(it)
            }
        }
    }
}
