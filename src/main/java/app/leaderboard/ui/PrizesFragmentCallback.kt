/*
 * Two-argument callback whose kind chooses the host. Kind 0 opens a lootbox behind a login check
 * on the prizes screen. Any other kind moves the single selection in the coin-buy list and logs
 * the tap with product parameters.
 */
package app.leaderboard.ui

import analytics.AnalyticsManager
import androidx.fragment.app.Fragment
import app.tasks4.TaskRunnable
import com.android.billingclient.api.ProductDetails as f_2
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.glip.GCBuyDialogFragment

class PrizesFragmentCallback(
        private val fragment: Fragment,
        private val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val obj = fragment as EarnPrizesFragment
                val lootbox = p1 as Lootbox
                val position = p2 as Int
                obj.requireLoginFromFragment("prizes_home", TaskRunnable(position, lootbox, obj))
            }

            else -> {
                val obj = fragment as GCBuyDialogFragment
                val data = p1 as f_2

                val position = p2 as Int
                val gcAdapter = obj.gcBuyAdapter
                // Both the old and new rows are rebound so only one shows as selected. For
                // example, old 2 and tap 5 rebinds rows 2 and 5, while -1 (no prior selection)
                // rebinds only the tapped row.
                val oldSelectedIndex = gcAdapter.selectedIndex
                gcAdapter.selectedIndex = position
                if (oldSelectedIndex != -1) gcAdapter.notifyItemChanged(oldSelectedIndex)
                gcAdapter.notifyItemChanged(gcAdapter.selectedIndex)
                AnalyticsManager.logEvent(
                    "gc_buy_dialog_select_tap",
                    obj.buildProductParams()
                )
            }
        }
    }
}
