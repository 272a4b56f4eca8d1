/*
 * Builds the RTMP address a Twitch stream publishes to and keeps the stream key cached in
 * preferences. getStreamUrl uses the saved token and user id, fetches the key if none is cached,
 * takes the first ingest's URL template, sets the channel title, then stores the filled template
 * in streamUrl and returns true. validateStreamKey refetches the key at most once per process.
 * HTTP 401 responses clear the saved token and mark Twitch disconnected.
 */
package app.clicks2

import api.LiveStreamApi
import app.media3.logException
import app.prefs.PrefStore
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.stream.TwitchChannelBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

object TwitchProvider : KoinComponent {
    private val twitchApi: Lazy<LiveStreamApi> = inject()
    val userApi: Lazy<UserDataSource> = inject()
    var streamUrl: String = ""
    /**
     * Set after the first validateStreamKey attempt, whether it succeeded or not, so later calls
     * return immediately.
     */
    private var validated = false

    suspend fun getStreamUrl(
        title: String,
        description: String
    ): Boolean {
        var bodyTitle = title

        // The description is appended only while the combined title stays within 140 characters
        if (description.isNotEmpty()) {
            // For example, title "Live" and description "Chess" give "Live : Chess".
            bodyTitle = "$title : $description"
            if (bodyTitle.length > 140)
                bodyTitle = title
        }

        try {
            var streamKey = UserPrefs.StreamPrefs.getTwitchStreamKey()
            val token =
                UserPrefs.StreamPrefs.getTwitchToken()
            val userId =
                UserPrefs.StreamPrefs.getTwitchUserId()

            // An empty cached key triggers a fetch; the first entry's key is cached and used, and
            // a missing one leaves the key empty.
            if (streamKey.isEmpty()) {
                val streamData = twitchApi.value.getTwitchStreamKey(
                    "YOUR_TWITCH_CLIENT_ID",
                    "Bearer $token",
                    userId
                )

                val fetchedKey = streamData.streamData?.firstOrNull()?.streamKey
                if (fetchedKey != null) {
                    PrefStore.putValue(fetchedKey, "twitch_stream_key")
                    streamKey = fetchedKey
                }
            }

            if (streamKey.isNullOrEmpty()) {
                return false
            }

            val ingests = twitchApi.value.getTwitchIngests()
            // No ingest or no RTMP URL returns false before the channel is updated.
            val rtmpUrl = ingests.ingestList?.firstOrNull()?.rtmpUrl ?: return false

            // A failed title update other than 401 is logged and ignored, so the URL is still
            // built.
            try {
                twitchApi.value.updateTwitchChannel(
                    "Bearer $token",
                    "YOUR_TWITCH_CLIENT_ID",
                    userId,
                    TwitchChannelBody(bodyTitle),
                    "application/json"
                )
            } catch (e: Exception) {
                e.logException()
                if (e is HttpException && e.code() == 401) {
                    UserPrefs.StreamPrefs.setTwitchToken("")
                    UserPrefs.StreamPrefs.setTwitchConnected(false)

                    return false
                }
            }

            // Every {stream_key} marker in the ingest template is replaced by the key.
            streamUrl = rtmpUrl.replace("{stream_key}", streamKey)
            return true


        } catch (e: Exception) {
            e.logException()

            // Failures from the key or ingest requests end here; a 400 or 401 also clears the
            // login.
            if (e is HttpException && (e.code() == 400 || e.code() == 401)) {
                UserPrefs.StreamPrefs.setTwitchToken("")
                UserPrefs.StreamPrefs.setTwitchConnected(false)
            }
        }

        return false
    }

    suspend fun validateStreamKey() {
        if (validated) {
            return
        }

        val token = UserPrefs.StreamPrefs.getTwitchToken()
        val userId = UserPrefs.StreamPrefs.getTwitchUserId()

        try {
            val streamData = twitchApi.value.getTwitchStreamKey(
                "YOUR_TWITCH_CLIENT_ID",
                "Bearer $token",
                userId
            )

            val streamKey = streamData.streamData?.firstOrNull()?.streamKey
            // A missing key is stored as an empty string under twitch_stream_key.
            PrefStore.putValue(streamKey ?: "", "twitch_stream_key")

        } catch (e: Exception) {
            // Failures are ignored; the key is still marked as validated
        }

        validated = true
    }
}
