/*
 * Sends LiveData values to one screen action per kind, casting target and value to the types that
 * kind expects. It shows a toast, sets a chosen country, applies playing statuses to chat groups,
 * reloads a listing, reloads a profile for a matching user, or updates a video's follow state. Any
 * other kind passes a back press to the page in a web view.
 */
package app.ui.observers

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatUtils
import com.cyderen.base.data.models.Country
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.ui.base.BaseFragment
import tv.heyo.app.feature.btx.AddPhoneNumberDialog
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.getPlayingStatusSummary
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.web.WebSupportHandler
import app.web.chrome.WebViewScripts

class StateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as BaseFragment<*, *>).run {
                (value as String?)?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show() }
            }
            1 -> (target as AddPhoneNumberDialog).run {
                (value as? Country)?.let {
                    // The country is stored before showCountryCode runs, so the new code is the
                    // one shown.
                    country = it; showCountryCode()
                }
            }
            2 -> (target as GroupsFragment).run {
                val statuses = value as HashMap<String, HashMap<String, VideoFeedResponse.PlayingStatus>>
                // The map is published through ChatUtils before the rows are updated.
                ChatUtils.playingStatuses = statuses
                adapter.run {
                    val context = requireContext()
                    try {
                        // A group with no entry in the map still gets a summary computed from a
                        // null status.
                        groups?.forEachIndexed { index, group ->
                            val status = group.getPlayingStatusSummary(
                                context,
                                statuses[group.id]
                            )
                            // An empty summary keeps the row's earlier status and skips redrawing
                            // it.
                            if (status.isNotEmpty()) { group.playingStatus = status
                                notifyItemChanged(index) }
                        }
                    } catch (e: Exception) {
                        // a failed status refresh leaves the list as it is
                    }
                }
            }
            // The emitted value is ignored, and refresh runs before fetchData.
            3 -> (target as SymeRoListingFragment).run {
                viewModel.refresh()
                viewModel.fetchData()
            }
            4 -> (target as ProfileFragmentV5).run {
                (value as? String)?.let {
                    // The refresh happens only when the value equals args.userId.
                    if (it == args.userId) { viewModel.loadProfile() }
                }
            }
            5 -> (target as SocialFeedFragment).run {
                (value as? Pair<String, Boolean>)?.run {
                    val index = feedAdapter.indexOfVideo(first)
                    if (index >= 0) {
                        feedAdapter.getVideoAt(index)?.run {
                            // The follow state is set directly instead of toggled, so a repeated
                            // event gives the same result.
                            followingUser = second
                            binding?.let { view -> (view.rvFeed as RecyclerView).findViewHolderForAdapterPosition(index) }?.apply {
                                (this as SocialFeedVideoHolder).feedView.setUserFollowStatus(followingUser)
                            }
                        }
                    }
                }
            }
            else -> (target as WebSupportHandler).run {
                // Any value triggers the page's callbackBackPressed function.
                WebViewScripts.runScript(webView, "javascript: callbackBackPressed()")
            }
        }
    }
}
