// Part of the app's backend stand-in (stubs/server; see Server.kt): the streaming platforms' APIs that the app calls
// by absolute URL (api/LiveStreamApi.kt: YouTube, Twitch, Facebook), which can't be had. The setting glip.platforms_url
// points those hosts at this server (network.ServerHostInterceptor): a call to https://<host>/<path> arrives as
// "platforms/<host>/<path>". Answers come from the store: broadcasts and streams created and listed, chat messages
// posted and read back, viewers counted from a broadcast's chat, uploaded videos stored and listed.
// A stream's ingest address is an RTMP receiver on this machine: Debian's ffmpeg listening (-listen 1) for the stream
// key, writing what the app's publisher sends into "<media_dir>/live-<key>.flv". Their sign-in pages are a stand-in:
// they hand the app's auth screens a code or token for an account named by the request, with no real account.
package server

import com.cyderen.base.data.models.stream.CdnDetails
import com.cyderen.base.data.models.stream.ConnectedAccounts
import com.cyderen.base.data.models.stream.ConnectedSocialAccountResponse
import com.cyderen.base.data.models.stream.ConnectResponseBody
import com.cyderen.base.data.models.stream.ContentDetails
import com.cyderen.base.data.models.stream.SocialConnectResponse
import com.cyderen.base.data.models.stream.UserInfo
import com.cyderen.base.data.models.stream.IngestionInfo
import com.cyderen.base.data.models.stream.LiveVideo
import com.cyderen.base.data.models.stream.Snippet
import com.cyderen.base.data.models.stream.SocialAccountData
import com.cyderen.base.data.models.stream.YoutubeChatMessagesResponse
import com.cyderen.base.data.models.stream.YoutubeLiveBroadcastResponse
import com.cyderen.base.data.models.stream.YoutubeLiveStreamResponse
import com.cyderen.base.data.models.stream.YoutubeStreamDetailsResponse
import java.io.File

/** A broadcast (YouTube's live broadcast or Facebook's live video) and the stream bound to it. */
class BroadcastRecord(
    var id: String = "", var platform: String = "youtube", var owner: String = "", var title: String = "", var description: String = "",
    var liveChatId: String = "", var streamId: String = "", var status: String = "ready", var createdAt: String = "",
)

/** An ingest stream: its key, and the file its receiver writes. */
class IngestStreamRecord(var id: String = "", var owner: String = "", var title: String = "", var key: String = "", var file: String = "")

/** A live chat message. */
class ChatMessageRecord(var id: String = "", var liveChatId: String = "", var author: String = "", var text: String = "", var publishedAt: String = "")

/** A video uploaded to YouTube: its file in the media folder. */
class PlatformUploadRecord(var id: String = "", var owner: String = "", var title: String = "", var description: String = "", var file: String = "")

/** A platform's account that a user of the app connected: the account's id (its token here) and name. */
class ConnectedAccountRecord(var user: String = "", var platform: String = "", var id: String = "", var username: String = "")

/** The RTMP receivers this server started, by stream key. */
private val receivers = HashMap<String, Process>()

fun registerPlatforms(router: Router, store: Store) {
    val broadcasts = store.table<BroadcastRecord>("broadcasts")
    val streams = store.table<IngestStreamRecord>("ingestStreams")
    val chat = store.table<ChatMessageRecord>("liveChat")
    val uploads = store.table<PlatformUploadRecord>("platformUploads")
    fun PlatformUploadRecord.toResponse() = YoutubeLiveBroadcastResponse(Snippet(title, description, null, owner), null, id)
    val youtube = "platforms/www.googleapis.com/youtube/v3"
    val youtubeOwnHost = "platforms/youtube.googleapis.com/youtube/v3"
    val rtmpPort = Integer.getInteger("glip.server.rtmp_port", 1935)
    val ingest = "rtmp://127.0.0.1:$rtmpPort/live2"

    /** The account a platform's token names (the sign-in stand-in hands out "<platform>-<account>"). */
    fun owner(call: Call): String = (call.exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: call.query["access_token"])
        ?.takeIf { it.isNotBlank() } ?: throw Refused(401, "Invalid Credentials")

    fun BroadcastRecord.toResponse() = YoutubeLiveBroadcastResponse(Snippet(title, description, liveChatId, owner), null, id)

    /** Starts the RTMP receiver for [key]: ffmpeg waits for the publisher and writes what it sends to a file as it comes. */
    fun receive(key: String): File {
        val file = File(store.media.dir, "live-$key.flv")
        receivers.values.forEach { it.destroy() }
        receivers.clear()
        receivers[key] = ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-y", "-loglevel", "error", "-timeout", "300",
            "-listen", "1", "-analyzeduration", "500000", "-i", "$ingest/$key", "-c", "copy", "-flush_packets", "1", "-f", "flv", file.path)
            .redirectErrorStream(true).redirectOutput(File(store.media.dir, "live-$key.log")).start()
        return file
    }

    // YouTube: broadcasts, streams (ingest on this machine), binding, viewers, chat, uploads.
    router.post("$youtube/liveBroadcasts") { call ->
        val body = call.json().getAsJsonObject("snippet")
        BroadcastRecord(store.newId(), "youtube", owner(call), body?.get("title")?.asString ?: "", body?.get("description")?.asString ?: "",
            store.newId(), createdAt = store.now()).also { broadcasts += it }.toResponse()
    }
    router.get("$youtube/liveBroadcasts") { call ->
        val me = owner(call)
        mapOf("items" to broadcasts.filter { it.owner == me && it.platform == "youtube" }.map { it.toResponse() })
    }
    router.post("$youtube/liveStreams") { call ->
        val title = call.json().getAsJsonObject("snippet")?.get("title")?.asString ?: ""
        val key = store.newId()
        val stream = IngestStreamRecord(store.newId(), owner(call), title, key, receive(key).name).also { streams += it }
        YoutubeLiveStreamResponse(Snippet(title, ""), CdnDetails("variable", "rtmp", "variable", IngestionInfo(key, ingest, ingest)),
            ContentDetails(true), null, stream.id)
    }
    router.post("$youtubeOwnHost/liveBroadcasts/bind") { call ->
        val broadcast = broadcasts.firstOrNull { it.id == call.query["id"] && it.owner == owner(call) } ?: throw Refused(404, "Broadcast not found")
        broadcast.streamId = streams.firstOrNull { it.id == call.query["streamId"] }?.id ?: throw Refused(404, "Stream not found")
        broadcast.toResponse()
    }
    // Viewers: the accounts taking part in the broadcast's chat; without an id, the caller's uploaded videos.
    router.get("$youtube/videos") { call ->
        val me = owner(call)
        if (call.query["id"] == null) return@get mapOf("items" to uploads.filter { it.owner == me }.map { it.toResponse() })
        val chatId = broadcasts.firstOrNull { it.id == call.query["id"] }?.liveChatId
        val viewers = chat.filter { it.liveChatId == chatId }.map { it.author }.distinct().size
        YoutubeStreamDetailsResponse(listOf(mapOf("liveStreamingDetails" to mapOf("concurrentViewers" to viewers.toString()))))
    }
    fun chatItem(m: ChatMessageRecord) = mapOf("id" to m.id, "snippet" to mapOf("type" to "textMessageEvent", "liveChatId" to m.liveChatId,
        "publishedAt" to m.publishedAt, "textMessageDetails" to mapOf("messageText" to m.text)),
        "authorDetails" to mapOf("displayName" to m.author, "profileImageUrl" to ""))
    // The page token is the number of messages read so far.
    router.get("$youtubeOwnHost/liveChat/messages") { call ->
        owner(call)
        val messages = chat.filter { it.liveChatId == call.query["liveChatId"] }
        val from = call.query["pageToken"]?.toIntOrNull() ?: 0
        YoutubeChatMessagesResponse(messages.size.toString(), 2000, messages.drop(from).map(::chatItem))
    }
    router.post("$youtubeOwnHost/liveChat/messages") { call ->
        val snippet = call.json().getAsJsonObject("snippet")
        val message = ChatMessageRecord(store.newId(), snippet.get("liveChatId").asString, owner(call).substringAfter('-'),
            snippet.getAsJsonObject("textMessageDetails").get("messageText").asString,
            // The time as the app's chat reads it (StreamChatManager.timestampFormat).
            java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")))
            .also { chat += it }
        chatItem(message)
    }
    // A multipart upload: the "request" part's metadata, then the file, stored in the media folder.
    router.post("platforms/www.googleapis.com/upload/youtube/v3/videos") { call ->
        val boundary = "--" + call.exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val text = call.bytes.toString(Charsets.ISO_8859_1)
        val parts = text.split(boundary).filter { "\r\n\r\n" in it }.map { it.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        val snippet = store.gson.fromJson(parts.first(), com.google.gson.JsonObject::class.java).getAsJsonObject("snippet")
        val id = store.newId()
        File(store.media.dir, "upload-$id.mp4").writeBytes(parts.last().toByteArray(Charsets.ISO_8859_1))
        PlatformUploadRecord(id, owner(call), snippet?.get("title")?.asString ?: "", snippet?.get("description")?.asString ?: "", "upload-$id.mp4")
            .also { uploads += it }.toResponse()
    }

    // Twitch: the account's stream key (its receiver started), the ingest list, the account's stream, the channel title.
    val twitch = "platforms/api.twitch.tv/helix"
    router.get("$twitch/streams/key") { call ->
        val me = owner(call)
        val stream = streams.firstOrNull { it.owner == me } ?: IngestStreamRecord(store.newId(), me, "", store.newId()).also { streams += it }
        stream.file = receive(stream.key).name
        mapOf("data" to listOf(mapOf("stream_key" to stream.key)))
    }
    router.get("platforms/ingest.twitch.tv/ingests") { _ -> mapOf("ingests" to listOf(mapOf("url_template_secure" to "$ingest/{stream_key}", "availability" to 1))) }
    router.get("$twitch/streams") { call ->
        val me = owner(call)
        mapOf("data" to streams.filter { it.owner == me }.map { mapOf("id" to it.id, "user_id" to call.query["user_id"], "viewer_count" to 0,
            "thumbnail_url" to "", "type" to if (receivers[it.key]?.isAlive == true) "live" else "") })
    }
    router.patch("$twitch/channels") { call ->
        val me = owner(call)
        streams.filter { it.owner == me }.forEach { it.title = call.json().get("title")?.asString ?: it.title }
        null
    }

    // Facebook: the account, live videos created (receiver started) and ended, their views from their comments.
    val facebook = "platforms/graph.facebook.com"
    router.get("$facebook/me") { call -> owner(call).let { mapOf("id" to it, "name" to it.substringAfter('-'), "email" to "", "accessToken" to it) } }
    router.post("$facebook/{user}/live_videos") { call ->
        val body = call.json()
        val key = store.newId()
        val video = BroadcastRecord(store.newId(), "facebook", owner(call), body.get("title")?.asString ?: "", body.get("description")?.asString ?: "",
            store.newId(), createdAt = store.now()).also { broadcasts += it }
        streams += IngestStreamRecord(store.newId(), video.owner, video.title, key, receive(key).name).also { video.streamId = it.id }
        LiveVideo("$ingest/$key", "$ingest/$key", video.id, 0)
    }
    router.post("$facebook/{video}") { call ->
        broadcasts.firstOrNull { it.id == call.params["video"] && it.owner == owner(call) }?.status = "ended"
        null
    }
    router.get("$facebook/{video}") { call ->
        owner(call)
        val video = broadcasts.firstOrNull { it.id == call.params["video"] } ?: throw Refused(404, "Unsupported get request.")
        LiveVideo(null, null, video.id, chat.filter { it.liveChatId == video.liveChatId }.map { it.author }.distinct().size)
    }

    // Sign-in pages (a stand-in: no real account): each answers at once by sending the browser back to the app's
    // redirect address with a code (or, for response_type=token, a token) naming the account "<platform>-<login_hint>".
    for ((platform, page) in listOf("twitch" to "id.twitch.tv/oauth2/authorize", "youtube" to "accounts.google.com/o/oauth2/v2/auth",
        "facebook" to "www.facebook.com/{version}/dialog/oauth")) {
        router.get("platforms/$page") { call ->
            val redirect = call.query["redirect_uri"] ?: throw Refused(400, "redirect_uri is missing")
            val account = "$platform-" + (call.query["login_hint"]?.takeIf { it.isNotBlank() } ?: "viewer")
            val back = if (call.query["response_type"] == "token") "$redirect#access_token=$account" else "$redirect?code=$account"
            Reply(302, "text/plain", ByteArray(0), mapOf("Location" to back))
        }
    }
    // The app's own backend connects a platform's account from the code its sign-in page gave, and lists the user's
    // connected accounts.
    val connected = store.table<ConnectedAccountRecord>("connectedAccounts")
    for (platform in listOf("twitch", "youtube")) {
        router.post("v1/auth/$platform/connect/") { call ->
            val code = call.body(ConnectResponseBody::class.java)?.code?.takeIf { it.startsWith("$platform-") } ?: throw Refused(400, "Invalid code.")
            call.userId?.let { me ->
                connected.removeAll { it.user == me && it.platform == platform }
                connected += ConnectedAccountRecord(me, platform, code, code.substringAfter('-'))
            }
            ok(SocialConnectResponse(UserInfo(code.substringAfter('-'), code, "", code)))
        }
    }
    router.get("v1/auth/connected-social-accounts/") { call ->
        val mine = connected.filter { it.user == call.user() }
        fun of(platform: String) = mine.filter { it.platform == platform }.map { SocialAccountData(it.id, it.id, null, it.username) }
        ok(ConnectedSocialAccountResponse(ConnectedAccounts(of("twitch"), of("facebook"), of("youtube"))))
    }
}
