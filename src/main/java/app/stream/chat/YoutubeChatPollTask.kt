/*
 * Polls YouTube live chat on a timer that reschedules itself. Each run of the TimerTask launches a
 * coroutine on the IO dispatcher in StreamChatManager's scope. That coroutine fetches messages
 * using the stored token, chat id and page token, stores them, and notifies on Main if any
 * arrived. It then schedules a new task while the polling flags still call for it.
 */
package app.stream.chat

import app.prefs.PrefStore
import app.prefs.UserPrefs.StreamPrefs
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YoutubeChatPollTask:TimerTask(){

    override fun run() {
        // The attached handler prints any exception from the poll instead of leaving it unhandled.
        StreamChatManager.lifecycleScope.launch(Dispatchers.IO + YoutubeExceptionHandler()) {
            YoutubeChatPollJob.run()
        }
    }

    private class YoutubeExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    internal object YoutubeChatPollJob {
        suspend fun run() {
            val token = StreamPrefs.youtubeToken
            // A missing chat id is sent as an empty string.
            val chatId = PrefStore.getValue("", "youtube_chat_id")
            val response = StreamChatManager.chatService.getYoutubeChatMessages("Bearer $token", chatId
                ?: "", StreamChatManager.pageToken)
            // Saving nextPageToken makes the next request continue after the messages in this
            // response.
            StreamChatManager.pageToken = response.nextPageToken
            val hasMessages = StreamChatManager.addYoutubeMessages(response)

            if (hasMessages) {
                withContext(Dispatchers.Main) { YoutubeChatFlushJob.run() }
            }
            // Schedule the next poll while polling is still wanted
            if (StreamChatManager.active && ((StreamChatManager.pollYoutubeChat || (StreamChatManager.pollYoutubeChatOverlay && StreamChatManager.overlayVisible)))) {
                // A positive configured interval takes precedence. For example, 0 configured and
                // 5000 from the response schedules the next poll 5000 ms later.
                val interval = if (StreamChatManager.youtubeChatPollInterval > 0) StreamChatManager.youtubeChatPollInterval else response.pollingIntervalMillis
                // A TimerTask cannot be scheduled twice, so each poll creates a fresh task on a
                // new Timer.
                Timer().schedule(YoutubeChatPollTask(), interval)
            }
        }

        object YoutubeChatFlushJob {
            suspend fun run() {
                StreamChatManager.notifyLatestMessage()
            }
        }
    }
}
