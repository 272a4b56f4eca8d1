/*
 * Sends LiveData values to a screen action chosen by kind, with target and value cast to whatever
 * that kind expects. The cases toggle a progress dialog, log a share event, refresh wallet views,
 * update a feed video's comment count and reload a vocal screen, while kind 6 does nothing. Each
 * value is handled alone, and nothing is shared between kinds.
 */
package app.ui.observers

import analytics.AnalyticsManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.ui.base.BaseFragment
import events.EventBus
import app.feed4.FeedType
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.ui.vocal.VocalFragment

class FragmentObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as BaseFragment<*, *>).run {
                // A null or non-Boolean value throws here; true shows the dialog and false hides
                // it.
                value as Boolean
                when {
                    value -> progressDialog.show()
                    else -> progressDialog.hide()
                }
            }
            1 -> {
                // The target map is written in place, so the caller's map keeps the destination
                // entry after logging.
                val trackMap = target as MutableMap<String, Any>
                trackMap["destination"] = value as String
                AnalyticsManager.logEventWithCategory(
                    "glip_convert_portrait_share",
                    "gallery",
                    trackMap
                )
                EventBus.unsubscribe(24)
            }
            2 -> (target as EarnPrizesFragment).run {
                when {
                    // The refresh is skipped until both a value and a bound view exist.
                    value != null && binding != null -> updateWalletView()
                }
            }
            3 -> (target as SocialFeedFragment).run {
                (value as? Pair<*, *>)?.run {
                    val videoId = first as String
                    // Any Number is accepted and truncated to Int, so a Long 5 becomes 5.
                    val commentCount = (second as Number).toInt()
                    videoId.let {
                        val index = feedAdapter.indexOfVideo(it)
                        if (index >= 0) {
                            feedAdapter.getVideoAt(index)?.run {
                                // The count is replaced, not incremented, and only when the
                                // fetched video's id matches.
                                if (id == it) {
                                    totalComments = commentCount
                                    binding?.let { view -> (view.rvFeed as RecyclerView).findViewHolderForAdapterPosition(index) }?.apply {
                                        (this as SocialFeedVideoHolder).feedView.setCommentCount(totalComments)
                                    }
                                }
                            }
                        }
                        // Comment-type feeds are refreshed even when the video wasn't found.
                        if (getFeedType() == FeedType.COMMENTS.type) refreshFeed()
                    }
                }
            }
            4 -> (target as P2EHomeFragment).run {
                when {
                    value != null && binding != null -> updateWalletState()
                }
            }
            5 -> (target as W2EJobListActivity).run {
                when {
                    value != null -> updateWalletVisibility()
                }
            }
            6 -> { }

            else -> (target as VocalFragment).run { viewModel.loadAgents(); viewModel.getVocalUser() }
        }
    }
}
