// Branches of DispatchObserver that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.ui.vocal.VocalFragment

object DispatchObserverAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            6 -> {
                val fragment = target as RecorderSettingsFragment
                // The !! throws if the selected setting is null, and the value must be a String
                // for the cast.
                val setting = fragment.viewModel.selectedSetting.d()!!
                fragment.showSelectedSetting(setting as String)
            }
            4 -> {
                val activity = target as EarnedPrizeActivity
                val response = data as PrizesHomePageResponse
                // A null lootboxes list gives null, and the block is skipped. A non-null list must
                // hold at least one DAILY_WHEEL entry, since get(0) throws on an empty filter
                // result.
                val lootbox = response.lootboxes?.filter { it.type == "DAILY_WHEEL" }?.get(0)
                if (lootbox != null) {
                    activity.binding.tvSpinAgain.text = activity.getString(R.string.spin_again_gc, lootbox.coins)
                    activity.viewModel.dailyWheelLootbox = lootbox
                }
            }
            else -> {
                // Every kind other than 6 and 4 just refreshes the VocalFragment's view model.
                val fragment = target as VocalFragment
                fragment.viewModel.refresh()
            }
        }
    }
}
