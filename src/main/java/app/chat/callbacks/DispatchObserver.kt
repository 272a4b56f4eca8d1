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
 * type throws ClassCastException. Other kinds do nothing.
 */
class DispatchObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GlipsGalleryFragment
                // The reload only runs when the fragment is active and has a binding.
                // needsRefresh is cleared only after a reload has actually started, so a skipped
                // event leaves it set.
                if (fragment.isFragmentActive() && fragment.binding != null) {
                    fragment.galleryItemsViewModel.syncAllGlips()
                    fragment.needsRefresh = false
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
                if (fragment.video?.id == upload.localGlipId) {
                    // Clearing the local video first means later uploads no longer match this glip, so
                    // the video loads once.
                    fragment.video = null
                    fragment.videoId = upload._id.toString()
                    fragment.setupPlayer()
                    EventBus.post(3)
                }
            }
            3 -> {
                val activity = target as StreamSelectorActivity
                activity.finish()
            }
            5 -> {
                val activity = target as W2EJobListActivity
                (data as? Int)?.let { pos ->
                    activity.adapter.notifyItemChanged(pos)
                }
            }
        }
    }
}
