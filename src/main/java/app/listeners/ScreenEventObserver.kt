/*
 * Bridges an observed source to a one-argument function: whatever value onChanged receives is
 * handed straight to the callback. The type given at construction never changes and only decides
 * which branch runs. There are eleven numbered branches, 0 to 10, plus a fallback.
 */
package app.listeners

import androidx.lifecycle.Observer
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.ui.login.LoginActivity
import tv.heyo.app.ui.montage.AutoMontageFragment

/**
 * The callback is a plain Function1 returning Unit, so a lambda taking one nullable value can be
 * passed directly.
 */
class ScreenEventObserver(
    val type: Int,
    private val callback : Function1<Any?, Unit>
) : Observer<Any?> {

    /**
     * Some branches read a screen's default constant; each forwards the value. The outcome is
     * identical for every type.
     */
    override fun onChanged(it: Any?) {
        // A type of 11 or higher, or any negative type, reaches else. With type 11, for example,
        // the fallback branch runs and then hands the value to the callback.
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
                val defaultValue = TipLeaderboardFragment.INITIAL_INDEX
                callback(it)
            }
            4 -> {
                val defaultValue = SymeRoListingFragment.DEFAULT_POSITION
                callback(it)
            }
            5 -> {
                callback(it)
            }
            6 -> {
                callback(it)
            }
            7 -> {
                callback(it)
            }
            8 -> {
                val defaultValue = ProfileFragmentV5.DEFAULT_REQUEST_CODE
                callback(it)
            }
            9 -> {
                callback(it)
            }
            10 -> {
                callback(it)
            }
            else -> {
                val defaultValue = AutoMontageFragment.defaultFlags
                callback(it)
            }

        }
    }
}
