package app.chat.callbacks

import androidx.lifecycle.Observer
import com.cyderen.base.data.models.FinalizeUpload
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.leaderboard.model.PrizesHomePageResponse
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.ui.publish.RecorderSettingsFragment
import tv.heyo.app.ui.vocal.VocalFragment

/**
 * The kind value selects which type target is cast to and what runs. A mismatched target or data
 * type throws ClassCastException. Any kind outside 0 to 6 treats target as a VocalFragment.
 */
class DispatchObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GlipsGalleryFragment
                // The reload only runs when the fragment is active and has a binding.
                // pendingRefresh is cleared only after a reload has actually started, so a skipped
                // event leaves it set.
                if (fragment.isFragmentActive() && fragment.binding != null) {
                    fragment.viewModel.loadGlips()
                    fragment.pendingRefresh = false
                }
            }
            1 -> {
                val fragment = target as GroupsFragment
                fragment.loadGroups()
            }
            2 -> {
                val fragment = target as ViewMediaFragmentV2
                val upload = data as FinalizeUpload
                // Only react to the upload of the glip this screen is waiting for
                if (fragment.pendingGlip?.id == upload.localGlipId) {
                    // Clearing pendingGlip first means later uploads no longer match this glip, so
                    // the video loads once.
                    fragment.pendingGlip = null
                    fragment.videoId = upload._id.toString()
                    fragment.loadVideo()
                    EventBus.post(3)
                }
            }
            3 -> {
                val activity = target as StreamSelectorActivity
                activity.finish()
            }
            4 -> {
                val activity = target as EarnedPrizeActivity
                val response = data as PrizesHomePageResponse
                // A null lootboxes list gives null and skips the update. A list without a
                // DAILY_WHEEL entry makes get(0) throw.
                val lootbox = response.lootboxes?.filter { it.type == "DAILY_WHEEL" }?.get(0)
                if (lootbox != null) {
                    activity.binding.tvSpinAgain.text = activity.getString(R.string.spin_again_gc, lootbox.coins)
                    activity.viewModel.dailyWheelLootbox = lootbox
                }
            }
            5 -> {
                val activity = target as W2EJobListActivity
                (data as? Int)?.let { pos ->
                    activity.adapter.notifyItemChanged(pos)
                }
            }
            6 -> {
                val fragment = target as RecorderSettingsFragment
                // Throws if no setting is selected or the value is not a String.
                val setting = fragment.viewModel.selectedSetting.d()!!
                fragment.showSelectedSetting(setting as String)
            }
            else -> {
                val fragment = target as VocalFragment
                fragment.viewModel.refresh()
            }
        }
    }
}
