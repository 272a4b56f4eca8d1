/*
 * Works as a two-way callback switch. Kind 0 stores the second custom RTMP destination for the
 * stream selector, marks it connected and shows url and key joined in its field. Any other kind
 * opens the fragment's clip list in the media viewer at the position passed as p2. Arguments are
 * cast unchecked to the types each branch reads, and Unit is always returned.
 */
package app.selvedex.clips

import analytics.AnalyticsManager
import app.clicks2.StreamProvider
import app.prefs.PrefStore
import com.cyderen.base.data.models.Glip
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.glip.IntentLauncher

class PairActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        // Only kind 0 is matched, so every other value, not just 1, takes the media-viewer branch.
        when (kind) {
            0 -> {
                val url = p1 as String
                val key = p2 as String
                val activity = target as StreamSelectorActivity
                activity.selectedProviders.add(StreamProvider.CUSTOM2.value)
                activity.markProviderConnected(StreamProvider.CUSTOM2)
                PrefStore.putValue(url, "custom2_rtmp_url")
                PrefStore.putValue(key, "custom2_rtmp_key")
                val rtmpUrl = if (key.isNotEmpty()) "$url/$key" else url
                AnalyticsManager.logEventWithCategory(
                    "custom_rtmp_url_added",
                    "stream",
                    mapOf(
                        "stream_provider" to StreamProvider.CUSTOM2.value,
                        "url" to url,
                    ),
                )
                activity.binding.custom2Rtmp.setText(rtmpUrl)
            }

            else -> {
                val fragment = target as ProfileFragmentV8
                val glip = p1 as Glip
                val flag = p2 as Int
                // Skips the viewer while the fragment is inactive, so requireContext is never
                // reached on a detached fragment.
                if (fragment.isFragmentActive()) {
                    val items = fragment.glipListAdapter.glips
                    IntentLauncher.openViewMedia(
                        fragment.requireContext(),
                        ViewMediaActivity.ViewMediaArgs(
                            videos = items,
                            position = flag,
                            source = "profile",
                        ),
                    )
                }
            }
        }
        return Unit
    }
}
