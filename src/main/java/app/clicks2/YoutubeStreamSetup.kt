/*
 * Runs the stream, broadcast and bind requests in order through an injected API client, each
 * needing ids from the one before. The stream URL goes into the shared streamUrl field, ids go
 * into PrefStore, and the returned string carries only the outcome. The token in StreamPrefs feeds
 * every request header and may be cleared on error, so later calls then go out with an empty
 * token.
 */
package app.clicks2

import api.LiveStreamApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cyderen.base.data.models.stream.BroadcastContentDetails
import com.cyderen.base.data.models.stream.BroadcastSnippet
import com.cyderen.base.data.models.stream.BroadcastStatus
import com.cyderen.base.data.models.stream.CdnDetails
import com.cyderen.base.data.models.stream.ContentDetails
import com.cyderen.base.data.models.stream.ErrorResponse
import com.cyderen.base.data.models.stream.IngestionInfo
import com.cyderen.base.data.models.stream.Snippet
import com.cyderen.base.data.models.stream.YoutubeLiveBroadcastRequest
import com.cyderen.base.data.models.stream.YoutubeLiveStreamRequest
import glip.gg.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.media3.logException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.PrefStore
import app.prefs.UserPrefs.StreamPrefs
import avatar.repository.UserDataSource
import retrofit2.HttpException
import tv.heyo.app.feature.glipping.StreamSelectorActivity

/**
 * YouTube Live RTMP broadcast setup for the Stream Selector activity.
 *
 * Flow:
 *  1. Creates a YouTube Live Stream (CDN config: variable/rtmp/variable).
 *  2. Creates a public YouTube Broadcast.
 *  3. Binds the broadcast to the stream.
 *  4. On success, keeps the stream URL ("rtmpsIngestionAddress/streamName")
 *     and stores the broadcast id, stream id, channel id and live chat id.
 *
 * Error handling: parses a Retrofit `HttpException` body as [ErrorResponse]
 * and returns a localized error message keyed off the YouTube `reason` field
 * (`quotaExceeded`, `insufficientPermissions`, `liveStreamingNotEnabled`).
 * HTTP 401 clears the stored YouTube token.
 *
 * Returns the empty string on success, else a localized error message
 * suitable for the toast in [StreamSelectorActivity].
 */
object YoutubeStreamSetup : KoinComponent {

    /**
     * Public so the login continuation uses the same source; both dependencies are resolved lazily
     * by Koin on first access.
     */
    val userRepository: UserDataSource by inject()
    private val youtubeApi: LiveStreamApi by inject()
    /**
     * Never reset here, so a failed call leaves any earlier URL in place.
     */
    var streamUrl: String = ""

    suspend fun setupYoutubeBroadcast(
        activity: StreamSelectorActivity,
        youtubeTitle: String,
        youtubeDesc: String,
    ): String {
        var result = ""
        try {
            // Read once, so all three requests send the same token even if prefs change during the
            // suspended calls.
            val youtubeAuth = StreamPrefs.youtubeToken
            val streamRequest = YoutubeLiveStreamRequest(
                Snippet(youtubeTitle, youtubeDesc),
                CdnDetails("variable", "rtmp", "variable"),
                ContentDetails(false)
            )
            val liveStreamResponse = youtubeApi.createYoutubeLiveStream(
                "Bearer $youtubeAuth", streamRequest
            )
            // Without ingestion info there is nowhere to send video, so no broadcast is created.
            val ingestionInfo: IngestionInfo? = liveStreamResponse.cdn?.ingestionInfo
            if (ingestionInfo != null) {
                // Sets the broadcast start to now, with Z giving a numeric offset such as +0000;
                // Locale.US keeps the digits ASCII whatever the device language.
                val simpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.US
                )
                val date = simpleDateFormat.format(Date())
                val broadcastRequest = YoutubeLiveBroadcastRequest(
                    BroadcastSnippet(youtubeTitle, youtubeDesc, date),
                    BroadcastStatus("public"),
                    BroadcastContentDetails(true, true, true)
                )
                val broadcastResponse = youtubeApi.createYoutubeBroadcast(
                    "Bearer $youtubeAuth", broadcastRequest
                )
                val broadcastId = broadcastResponse.broadcastId
                if (broadcastId != null) {
                    // Saved before binding, so the id stays stored even if the bind fails or
                    // throws.
                    PrefStore.putValue(broadcastId, "youtube_broadcast_id")
                    // A missing stream id throws here and ends in the catch with the generic
                    // message.
                    val streamId = liveStreamResponse.streamId!!
                    val bindLiveBroadcast = youtubeApi.bindYoutubeBroadcast(
                        "Bearer $youtubeAuth", streamId, broadcastId
                    )
                    // A bind response without a snippet counts as failure even though no exception
                    // was thrown.
                    if (bindLiveBroadcast.snippet != null) {
                        // Address A and stream name K give A/K.
                        streamUrl = ingestionInfo.rtmpsIngestionAddress + "/" + ingestionInfo.streamName
                        PrefStore.putValue(streamId, "youtube_stream_id")
                        // Missing channel or chat ids are stored as empty strings, overwriting
                        // earlier values.
                        PrefStore.putValue(
                            bindLiveBroadcast.snippet!!.channelId ?: "",
                            "youtube_channel_id"
                        )
                        PrefStore.putValue(
                            bindLiveBroadcast.snippet!!.liveChatId ?: "",
                            "youtube_chat_id"
                        )
                    } else {
                        result = activity.getString(R.string.error_connecting_stream_provider)
                    }
                } else {
                    result = activity.getString(R.string.error_connecting_stream_provider)
                }
            } else {
                result = activity.getString(R.string.error_connecting_stream_provider)
            }
        } catch (e: Exception) {
            // Any exception first gets the generic message; the checks below can only replace it
            // with a more specific one.
            result = activity.getString(R.string.error_connecting_stream_provider)
            e.logException()
            if (e is HttpException) {
                // A null response or body skips reason parsing but still reaches the 401 check.
                e.response()?.errorBody()?.string()?.let { errorResponse ->
                    var reason: String? = null
                    try {
                        // Only the first error's reason is used; a null anywhere on that path
                        // leaves reason null and the generic message stands.
                        val errorObj =
                            Gson().fromJson(
                                errorResponse,
                                ErrorResponse::class.java
                            ) as ErrorResponse?
                        reason = errorObj?.error?.errors?.get(0)?.reason
                    } catch (e: JsonSyntaxException) { /* malformed body — fall through with reason=null */ }
                    if (reason != null) {
                        if (reason == "quotaExceeded") {
                            result = activity.getString(R.string.youtube_stream_not_enabled)
                        }
                        if (reason == "insufficientPermissions") {
                            // Clearing the token and the connected flag makes the user connect
                            // again before the next attempt.
                            StreamPrefs.youtubeToken = ""
                            StreamPrefs.youtubeConnected = false
                            result = activity.getString(R.string.invalid_youtube_permissions)
                        }
                        if (reason == "liveStreamingNotEnabled") {
                            result = activity.getString(R.string.livestream_not_enabled_on_channel)
                        }
                    }
                }
                // Checked last, so a 401 overrides any reason-based text, e.g. a 401 whose reason
                // is quotaExceeded still returns the invalid-credentials message.
                if (e.code() == 401) {
                    StreamPrefs.youtubeToken = ""
                    StreamPrefs.youtubeConnected = false
                    result = activity.getString(R.string.inavlid_youtube_auth_cred)
                }
            }
        }
        return result
    }
}
