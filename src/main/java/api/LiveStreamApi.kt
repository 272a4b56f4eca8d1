/*
 * Declares direct calls to YouTube Data, Facebook Graph and Twitch Helix. Every URL is absolute,
 * so Retrofit ignores the base URL. Credentials come in with each call as header or access_token
 * arguments rather than from an interceptor. Fixed query parameters written in each annotation are
 * merged with the parameter-supplied ones. Every method suspends and throws on non-2xx replies.
 */
package api

import com.cyderen.base.data.models.stream.IngestResponse
import com.cyderen.base.data.models.stream.LiveVideo
import com.cyderen.base.data.models.stream.LiveVideoBody
import com.cyderen.base.data.models.stream.StreamKeyResponse
import com.cyderen.base.data.models.stream.TwitchChannelBody
import com.cyderen.base.data.models.stream.TwitchStreamResponse
import com.cyderen.base.data.models.stream.UserInfo
import com.cyderen.base.data.models.stream.YoutubeChatMessagesResponse
import com.cyderen.base.data.models.stream.YoutubeInsertMessage
import com.cyderen.base.data.models.stream.YoutubeInsertVideo
import com.cyderen.base.data.models.stream.YoutubeLiveBroadcastRequest
import com.cyderen.base.data.models.stream.YoutubeLiveBroadcastResponse
import com.cyderen.base.data.models.stream.YoutubeLiveStreamRequest
import com.cyderen.base.data.models.stream.YoutubeLiveStreamResponse
import com.cyderen.base.data.models.stream.YoutubeStreamDetailsResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.PATCH as n_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import okhttp3.MultipartBody

interface LiveStreamApi {
    /**
     * fields trims the reply to concurrentViewers alone. auth is sent verbatim as the
     * Authorization header, so it must already include any scheme prefix the service expects.
     */
    @f_2("https://www.googleapis.com/youtube/v3/videos?part=liveStreamingDetails&fields=items/liveStreamingDetails/concurrentViewers")
    suspend fun getYoutubeConcurrentViewers(
        @i_2("Authorization") auth: String,
        @t_2("id") videoId: String
    ): YoutubeStreamDetailsResponse

    /**
     * The hyphenated placeholder is a valid Retrofit path name; videoId is URL-encoded into that
     * segment.
     */
    @f_2("https://graph.facebook.com/{live-video-id}?fields=live_views")
    suspend fun getFacebookLiveViews(
        @s_2("live-video-id") videoId: String,
        @t_2("access_token") accessToken: String
    ): LiveVideo


    @o_2("https://www.googleapis.com/youtube/v3/liveBroadcasts?part=snippet,id,contentDetails,status")
    suspend fun createYoutubeBroadcast(
        @i_2("Authorization") auth: String,
        @a_2 body: YoutubeLiveBroadcastRequest
    ): YoutubeLiveBroadcastResponse

    /**
     * Multipart form: requestBody becomes a part named "request", serialized by the Gson
     * converter. file must be a MultipartBody.Part that carries its own name and headers, since
     * its annotation gives none.
     */
    @l_2
    @o_2("https://www.googleapis.com/upload/youtube/v3/videos?uploadType=multipart&part=snippet,status")
    suspend fun uploadYoutubeVideo(
        @i_2("Authorization") auth: String,
        @q_2("request") requestBody: YoutubeInsertVideo,
        @q_2 file: MultipartBody.Part
    ): YoutubeLiveBroadcastResponse

    @o_2("https://www.googleapis.com/youtube/v3/liveStreams?part=snippet,cdn,contentDetails,status")
    suspend fun createYoutubeLiveStream(
        @i_2("Authorization") auth: String,
        @a_2 body: YoutubeLiveStreamRequest
    ): YoutubeLiveStreamResponse


    /**
     * Links the broadcast given by broadcastId to the stream given by streamId. Both ids travel as
     * query parameters, not in a body.
     */
    @o_2("https://youtube.googleapis.com/youtube/v3/liveBroadcasts/bind?part=snippet")
    suspend fun bindYoutubeBroadcast(
        @i_2("Authorization") auth: String,
        @t_2("streamId") streamId: String,
        @t_2("id") broadcastId: String
    ): YoutubeLiveBroadcastResponse


    /**
     * status=LIVE_NOW is fixed in the URL, so each video created here is asked to start live at
     * once.
     */
    @o_2("https://graph.facebook.com/{user-id}/live_videos?status=LIVE_NOW")
    suspend fun createFacebookLiveVideo(
        @s_2("user-id") userId: String,
        @t_2("access_token") accessToken: String,
        @a_2 body: LiveVideoBody
    ): LiveVideo

    /**
     * With no return type the reply body is discarded; only success or an exception reaches the
     * caller.
     */
    @o_2("https://graph.facebook.com/{live-video-id}?end_live_video=true")
    suspend fun endFacebookLiveVideo(
        @s_2("live-video-id") videoId: String,
        @t_2("access_token") accessToken: String
    )

    /**
     * first=1 caps the reply at one stream entry for the given user.
     */
    @f_2("https://api.twitch.tv/helix/streams?first=1")
    suspend fun getTwitchStream(
        @i_2("Client-Id") clientId: String,
        @i_2("Authorization") auth: String,
        @t_2("user_id") userId: String
    ): TwitchStreamResponse

    /**
     * Takes no credentials or parameters, unlike the other Twitch calls.
     */
    @f_2("https://ingest.twitch.tv/ingests/")
    suspend fun getTwitchIngests(): IngestResponse

    @f_2("https://api.twitch.tv/helix/streams/key")
    suspend fun getTwitchStreamKey(
        @i_2("Client-Id") clientId: String,
        @i_2("Authorization") auth: String,
        @t_2("broadcaster_id") userId: String
    ): StreamKeyResponse

    /**
     * A null contentType drops that header, because Retrofit skips null header values; the body is
     * still JSON from the converter.
     */
    @n_2("https://api.twitch.tv/helix/channels")
    suspend fun updateTwitchChannel(
        @i_2("Authorization") auth: String,
        @i_2("Client-Id") clientId: String,
        @t_2("broadcaster_id") userId: String,
        @a_2 body: TwitchChannelBody,
        @i_2("Content-Type") contentType: String?
    )

    @f_2("https://graph.facebook.com/me?fields=id,name,email")
    suspend fun getFacebookUserInfo(@t_2("access_token") token: String): UserInfo

    /**
     * A null pageToken omits the parameter and fetches the first page; passing the token from a
     * previous reply fetches the next one.
     */
    @f_2("https://youtube.googleapis.com/youtube/v3/liveChat/messages?part=snippet,authorDetails")
    suspend fun getYoutubeChatMessages(
        @i_2("Authorization") auth: String,
        @t_2("liveChatId") liveChatId: String,
        @t_2("pageToken") pageToken: String?
    ): YoutubeChatMessagesResponse

    /**
     * Same URL as the read call above, but POST with a JSON body of the message to insert.
     */
    @o_2("https://youtube.googleapis.com/youtube/v3/liveChat/messages?part=snippet,authorDetails")
    suspend fun postYoutubeChatMessage(
        @i_2("Authorization") auth: String,
        @a_2 body: YoutubeInsertMessage
    ): YoutubeChatMessagesResponse
}
