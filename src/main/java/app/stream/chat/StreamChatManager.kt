/*
 * Singleton that gathers chat messages from the chosen stream providers into one indexed list and
 * passes the newest one to registered listeners. connectProviders sets active and starts each
 * provider: YouTube through a self-rescheduling TimerTask that polls the chat API with a page
 * token, Twitch by configuring CameraController's socket client and launching a reconnect job, and
 * Facebook through a launched job. Received and sent messages go through addMessage.
 * notifyLatestMessage ticks listeners on every call but delivers at most one new message per two
 * seconds. reset closes the Twitch socket, clears the list and page token, and clears active,
 * which ends YouTube polling on its next run.
 */
package app.stream.chat

import androidx.lifecycle.LifecycleCoroutineScope
import api.LiveStreamApi
import app.clicks2.StreamProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.media4.UiUtils as CoroutineHandlers
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.stream.YoutubeChatMessagesResponse
import com.cyderen.base.data.models.stream.YoutubeInsertMessage
import com.cyderen.base.data.models.stream.YoutubeSnippetMessage
import com.cyderen.base.data.models.stream.YoutubeTextMessageDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

object StreamChatManager : KoinComponent {

    val chatService: LiveStreamApi by inject()
    val messages = ArrayList<ChatMessage>()
    /**
     * Index for the next message. Callers read it into the ChatMessage before addMessage
     * increments it, so the first message gets 0. reset leaves it unchanged.
     */
    var messageIndex = 0
    /**
     * Must be assigned before connectProviders starts Twitch or Facebook, or accessing it throws.
     */
    lateinit var lifecycleScope: LifecycleCoroutineScope

    internal val listeners = ArrayList<ChatListener>()
    /**
     * Index of the last message delivered to listeners; -1 lets message 0 count as new.
     */
    var lastMessageIndex = -1
    /**
     * Millisecond time of the last delivery, used by the two-second throttle; 0 lets the first
     * delivery through.
     */
    var lastPollTime: Long = 0L

    /**
     * Set by connectProviders and cleared by reset; the YouTube task and the Facebook reader stop
     * once it is false.
     */
    var active = false
    var overlayVisible = false

    /**
     * Remote values are read once, when the object is first used. When this one is true, YouTube
     * is polled even while the overlay is hidden.
     */
    val pollYoutubeChat = RemoteConfig2.getInstance().getBoolean("poll_youtube_chat")
    val pollYoutubeChatOverlay = RemoteConfig2.getInstance().getBoolean("poll_youtube_chat_overlay")
    /**
     * Multiplied by 1000, so a remote value of 5 becomes 5000 ms, which is added to YouTube's own
     * polling interval.
     */
    val youtubeChatPollInterval = RemoteConfig2.getInstance().getLong("youtube_chat_poll_interval") * 1000
    /**
     * Set by connectProviders; calling sendChatMessage before that throws.
     */
    private lateinit var providers: List<String>
    var pageToken: String? = null

    /**
     * If parsing fails in addYoutubeMessages, the error is printed and the message takes the
     * current time.
     */
    val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    /**
     * Shared with the Facebook comment reader, which parses each event line with it.
     */
    val gson = Gson()

    data class ChatMessage(
        val provider: StreamProvider,
        val messageText: String,
        val authorName: String,
        val authorProfileImage: String,
        val timestamp: Date,
        val messageIndex: Int
    )

    /**
     * onTick runs on every notifyLatestMessage call; onNewMessage runs only when a newer message
     * passes the throttle.
     */
    interface ChatListener {
        fun onNewMessage(message: ChatMessage)
        fun onTick()
    }

    fun addMessage(message: ChatMessage) {
        messageIndex++
        messages.add(message)
    }

    /**
     * Only the Twitch socket is closed here. 1001 is the WebSocket going-away close code.
     */
    fun reset() {
        CameraController.run {
            if (connected) {
                mWebSocket.cancel()
                mWebSocket.close(1001, "The client actively closes the connection")
            }
        }
        pageToken = null
        messages.clear()
        active = false
        overlayVisible = false
    }

    /**
     * Notify listeners about changes.
     */
    fun notifyLatestMessage() {
        // Notify that the chat has ticked
        listeners.forEach { it.onTick() }

        // For example, if the last delivery was at 10,000 ms and it is now 11,500 ms, the 1,500 ms
        // gap is under 2000, so only ticks go out.
        if ((System.currentTimeMillis() - lastPollTime) < 2000) {
            // Skip if listeners were notified less than 2 seconds ago
            return
        }

        // Only the highest-indexed newer message is sent. If messages 3, 4 and 5 arrived after
        // index 2 was delivered, listeners receive 5, and 3 and 4 are skipped.
        val latestMessage = messages.filter { it.messageIndex > lastMessageIndex }
            .maxByOrNull { it.messageIndex }

        if (latestMessage != null) {
            lastMessageIndex = latestMessage.messageIndex
            lastPollTime = System.currentTimeMillis()

            // Notify listeners
            listeners.forEach { it.onNewMessage(latestMessage) }
        }
    }

    /**
     * Provider names are matched against the string values of StreamProvider.
     */
    fun connectProviders(providers: ArrayList<String>) {
        active = true
        StreamChatManager.providers = providers
        if (providers.contains(StreamProvider.YOUTUBE.value)) {
            pageToken = null
            // A delay of 0 runs the first poll at once on a new timer thread.
            Timer().schedule(YoutubeChatTask(), 0)
        }
        if (providers.contains(StreamProvider.TWITCH.value)) {

            // The client, request and listener are set before the reconnect job is launched.
            with(CameraController) {
                listener = TwitchSocketListener()
                client = OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build()

                request = Request.Builder()
                    .url("wss://irc-ws.chat.twitch.tv:443")
                    .build()
            }

            // Runs on IO inside lifecycleScope, so it is cancelled with that lifecycle.
            lifecycleScope.launch(Dispatchers.IO + ChatExceptionHandler()) {
                TwitchReconnectJob.run()
            }
        }
        if (providers.contains(StreamProvider.FACEBOOK.value)) {
            // Errors of the Facebook chat are only printed
            lifecycleScope.launch(Dispatchers.IO + ChatCoroutineErrorHandler()) {
                FacebookChatMessagesJob.run()
            }
        }
    }

    /**
     * Gson turns untyped JSON objects into LinkedTreeMap. The cast throws if the value is null or
     * is another type, which is why callers apply it only after a ?. check.
     */
    fun Any?.asMap(): LinkedTreeMap<String, Any> = this as LinkedTreeMap<String, Any>

    /**
     * START THIRD PARTY CHAT
     */
    // Youtube




    /**
     * Task to fetch latest chat entries from YouTube
     */
    private class YoutubeChatTask : TimerTask() {
        // An early return ends the chain because no new task is scheduled. Polling resumes only
        // when connectProviders or setOverlayVisible schedules a task.
        override fun run() {
            if (!active || (!overlayVisible && !pollYoutubeChat)) {
                // Not active, not displaying overlay
                return
            }
            // This scope is not tied to any lifecycle. If the API call throws, the rescheduling
            // below never runs, polling stops, and the error goes to the exception handler in the
            // context.
            CoroutineScope(Dispatchers.IO + CoroutineHandlers.exceptionHandler).launch {
                val response = chatService.getYoutubeChatMessages(
                    "Bearer ${UserPrefs.StreamPrefs.youtubeToken}",
                    PrefStore.getValue("", "youtube_chat_id") ?: "",
                    pageToken
                )

                if (response.items.isNotEmpty()) {
                    addYoutubeMessages(response)
                }
                // Listeners are notified on the main thread, and only while the overlay is
                // showing.
                if (overlayVisible) {
                    withContext(Dispatchers.Main) {
                        notifyLatestMessage()
                    }
                }
                // We intentionally do not check if polling is active, as above check immediately exits if no polling needs to be done
                pageToken = response.nextPageToken
                // For example, 3000 ms from YouTube plus a configured 5 seconds gives a delay of
                // 8000 ms.
                Timer().schedule(
                    YoutubeChatTask(),
                    response.pollingIntervalMillis + youtubeChatPollInterval
                )
            }
        }
    }

    /**
     * Takes YouTube response and inserts into messages
     */
    fun addYoutubeMessages(response: YoutubeChatMessagesResponse): Boolean {
        var addedMessages = false
        // Each item is an untyped Gson map. Only textMessageEvent items with non-empty text are
        // added, and the result is true if at least one was added.
        response.items.forEach {
            val messageType =
                it.asMap()["snippet"]?.asMap()?.get("type") as? String
            if (messageType == "textMessageEvent") {
                val messageText =
                    it.asMap()["snippet"]?.asMap()?.get("textMessageDetails")?.asMap()
                        ?.get("messageText") as? String
                val publishedAt = it.asMap()["snippet"]?.asMap()?.get("publishedAt") as? String
                val authorDetails = it.asMap()["authorDetails"]?.asMap()
                val authorName = authorDetails?.get("displayName") as? String
                val authorImage = authorDetails?.get("profileImageUrl") as? String
                if (messageText.isNullOrEmpty()) {
                    // Cannot process empty message
                    return@forEach
                }
                val timestamp: Date? =
                    if (publishedAt.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            timestampFormat.parse(publishedAt)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                // Missing author fields become empty strings, and a missing or unparseable time
                // becomes the current time.
                addMessage(
                    ChatMessage(
                        StreamProvider.YOUTUBE,
                        messageText,
                        authorName ?: "",
                        authorImage ?: "",
                        timestamp ?: Date(),
                        messageIndex
                    )
                )
                addedMessages = true
            }
        }
        return addedMessages
    }

    /**
     * END THIRD PARTY CHAT
     */

    fun sendChatMessage(messageText: String) {
        providers.forEach {
            if (it == StreamProvider.TWITCH.value) {
                // Sent as a raw IRC PRIVMSG to the channel named by the stored Twitch user name.
                CameraController.sendRaw(String.format("PRIVMSG #%s :%s", UserPrefs.StreamPrefs.twitchUserName, messageText))
                // The sent message is also added to the local list straight away.
                addMessage(
                    ChatMessage(
                        StreamProvider.TWITCH,
                        messageText,
                        UserPrefs.StreamPrefs.twitchUserName,
                        "",
                        Date(),
                        messageIndex
                    )
                )
                // This runs on the caller's thread and is subject to the two-second throttle, so
                // it may only tick.
                notifyLatestMessage()
            }
            if (it == StreamProvider.YOUTUBE.value) {
                GlobalScope.launch(Dispatchers.IO + CoroutineHandlers.exceptionHandler) {
                    val bearer = "Bearer ${UserPrefs.StreamPrefs.youtubeToken}"
                    val chatId = PrefStore.getValue("", "youtube_chat_id") ?: ""
                    val messageRequest = YoutubeInsertMessage(
                        YoutubeSnippetMessage(
                            chatId, "textMessageEvent",
                            YoutubeTextMessageDetails(
                                messageText
                            )
                        )
                    )
                    val response = chatService.postYoutubeChatMessage(
                        bearer,
                        messageRequest
                    )
                    // The insert response is parsed the same way as a poll, and listeners are
                    // notified only if it produced a message.
                    if (addYoutubeMessages(response)) {
                        withContext(Dispatchers.Main) {
                            notifyLatestMessage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Java callers see this setter as showOverlay.
     */
    @JvmName("showOverlay")
    fun setOverlayVisible(visible: Boolean) {
        overlayVisible = visible
        // When pollYoutubeChat is true, the timer chain is already polling, so no extra task is
        // started. Otherwise, showing the overlay starts polling again.
        if (active && overlayVisible && !pollYoutubeChat) {
            // Poll now
            Timer().schedule(YoutubeChatTask(), 0)
        }
    }

}
