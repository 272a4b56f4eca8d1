/*
 * Observer whose kind, fixed at construction, picks one of five reactions: flagging a gallery
 * refresh, logging a share event, opening glip-icon onboarding, updating the visible video's
 * comment count, or reloading vocal data. The target and data are cast according to kind, so a
 * mismatch throws ClassCastException.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.feed.VideoViewHolder
import app.util.firstChild
import com.cyderen.base.data.models.Video
import events.EventBus
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.glip.GlipIconOnboardingActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.vocal.VocalFragment

class ResultObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GlipsGalleryFragment
                // This only marks a refresh as pending; onResume (or DispatchObserver kind 0) performs
                // the reload and clears the flag.
                fragment.needsRefresh = true
            }
            1 -> {
                // The shared map is changed in place, so the destination key stays in it after
                // logging and overwrites any earlier value; EventBus.unsubscribe(24) follows the
                // single log call.
                val videoShareData = target as HashMap<String, String>
                videoShareData["destination"] = data as String
                AnalyticsManager.logEventWithCategory(
                    "video_share",
                    "android_message",
                    videoShareData
                )
                EventBus.unsubscribe(24)
            }
            2 -> {
                val context = target as MobileGlippingConfigActivity
                context.startActivity(
                    Intent(
                        context,
                        GlipIconOnboardingActivity::class.java
                    )
                )
            }
            3 -> {
                val fragment = target as VideoListFragment
                // The safe cast means a data value that is not a Pair is ignored, whereas the
                // casts inside still expect a String id and a numeric count.
                val event = data as? Pair<*, *>
                event?.let {
                    val videoId = it.first as String
                    // Converting through Number accepts any numeric type, so a Long 12 becomes the
                    // Int 12.
                    val commentCount = (it.second as Number).toInt()
                    var video: Video? = null
                    val feedAdapter = fragment.feedAdapter
                    val currentItem = fragment.binding!!.videoPager.currentItem
                    // The count is applied only when the list is non-empty and the item at the
                    // pager's position has the same id, so a pair ("a", 5) arriving while video
                    // "b" is shown changes nothing.
                    if (feedAdapter.itemCount > 0)
                        video = feedAdapter.currentList?.get(currentItem)
                    if (video != null && video.id == videoId) {
                        video.totalComments = commentCount
                        (fragment.binding!!.videoPager.firstChild() as RecyclerView).let {
                            // If no holder is bound at that position, nothing is redrawn, but the
                            // model's totalComments has already been updated.
                            it.findViewHolderForAdapterPosition(fragment.binding!!.videoPager.currentItem)?.let {
                                (it as VideoViewHolder).videoPlayerView.setCommentsCount(video.totalComments)
                            }
                        }
                    }
                }
            }
            else -> {
                val fragment = target as VocalFragment
                // The user (and its credits) is fetched again before the agents are reloaded.
                fragment.viewModel.getVocalUser()
                fragment.viewModel.loadAgents()
            }
        }
    }
}
