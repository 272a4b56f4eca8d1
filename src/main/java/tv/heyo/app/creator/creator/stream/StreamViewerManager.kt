/*
 * Sums live viewer counts from each configured streaming provider and pushes the total to
 * registered listeners. fetchViewerCount queries all providers in parallel on the IO dispatcher,
 * adds their counts and notifies every listener on the main thread. lifecycleScope and providers
 * must be assigned before the first fetch, or accessing them throws. Each provider lookup yields a
 * (provider, count) pair, with 0 for unknown providers or missing data.
 */
package tv.heyo.app.creator.creator.stream

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import api.LiveStreamApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.clicks2.StreamProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.media4.UiUtils

object StreamViewerManager : KoinComponent {
    private val apiService by inject<LiveStreamApi>()
    lateinit var lifecycleScope: LifecycleCoroutineScope
    lateinit var providers: List<String>
    val listeners = ArrayList<ViewerCountListener>()

    interface ViewerCountListener {
        fun onViewerCountChanged(count: Int)
    }

    fun fetchViewerCount() {
        Log.d("Stream", "fetching viewer count")
        // For example, YouTube returning 12 and Twitch returning 5 gives 17; an exception escaping
        // one lookup fails awaitAll, so listeners get no update from this fetch.
        lifecycleScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            val totalCount = providers.map {
                async { fetchProviderViewerCount(it) }
            }.awaitAll()
                .sumOf { it.second }

            withContext(Dispatchers.Main) {
                listeners.forEach {
                    it.onViewerCountChanged(totalCount)
                }
            }

        }
    }

    private suspend fun fetchProviderViewerCount(provider: String): Pair<String, Int> {

        if (provider == StreamProvider.YOUTUBE.value) {
            var viewerCount = 0
            val token = UserPrefs.StreamPrefs.getYoutubeToken()

            try {
                val data = apiService.getYoutubeConcurrentViewers(
                        auth = "Bearer $token",
                        videoId = PrefStore.getValue("", "youtube_broadcast_id") ?: ""
                )

                // Takes liveStreamingDetails.concurrentViewers from the first item. A missing
                // value stays 0, and a non-numeric string makes toInt throw, which the catch turns
                // into 0.
                data.items.firstOrNull()?.let { item ->
                    ((item as? Map<*, *>)?.get("liveStreamingDetails") as? Map<*, *>)?.get("concurrentViewers").let { count ->
                        viewerCount = (count as? String)?.toInt() ?: 0
                    }
                }

                return Pair(provider, viewerCount)
            } catch (e: Exception) {
                e.printStackTrace()
                return Pair(provider, 0)
            }
        } else if (provider == StreamProvider.TWITCH.value) {
            var viewerCount = 0
            val token = UserPrefs.StreamPrefs.getTwitchToken()
            val userId = UserPrefs.StreamPrefs.getTwitchUserId()

            // Unlike in the YouTube branch, errors from the Twitch and Facebook calls are not
            // caught here and propagate to fetchViewerCount.
            val data = apiService.getTwitchStream(
                    clientId = "YOUR_TWITCH_CLIENT_ID",
                    auth = "Bearer $token", userId = userId
            )

            // Only the first stream's count is used; an error field or an empty list leaves the
            // count at 0.
            if (data.error == null && !data.streamList.isNullOrEmpty()) {
                viewerCount = data.streamList!![0].viewerCount
            }

            return Pair(provider, viewerCount)
        } else if (provider == StreamProvider.FACEBOOK.value) {
            val token = UserPrefs.StreamPrefs.getFacebookToken()
            val livevieoId = UserPrefs.StreamPrefs.getFacebookLivevideoId()

            val liveVideoResponse = apiService.getFacebookLiveViews(livevieoId, token)
            return Pair(provider, liveVideoResponse.liveViews ?: 0)
        }
        return Pair(provider, 0)
    }
}
