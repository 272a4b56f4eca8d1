/*
 * Handles the Twitch IRC chat socket for CameraController. On open it sends the login and join
 * commands. Each incoming frame is split into lines. Protocol lines (capability replies, PING,
 * login failure) are handled inline, while PRIVMSG and USERNOTICE lines are parsed by
 * DataDefinitionLambda and stored in StreamChatManager. If a parse produced a message, one
 * notifyLatestMessage call is launched on Main for the whole frame.
 */
package app.stream.chat

import android.util.Log
import app.prefs.UserPrefs.StreamPrefs
import app.stream.chat.CameraController.IWebSocketListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TwitchSocketListener : IWebSocketListener {

    override fun onOpen() {
        // Request the Twitch-specific IRC capabilities (tags, commands, membership)
        CameraController.send("CAP REQ :twitch.tv/tags twitch.tv/commands twitch.tv/membership")
        // Finish the capability handshake
        CameraController.send("CAP END")
        // Pass the OAuth access token
        CameraController.send(String.format("pass oauth:%s", StreamPrefs.twitchToken))
        // Provide username
        CameraController.send(String.format("nick %s", StreamPrefs.twitchUserName))
        // Join the user channel (username == channel)
        CameraController.send("join #" + StreamPrefs.twitchUserName)
    }

    /**
     * Failure and close events are not acted on by this listener.
     */
    override fun onFailure() {
    }

    override fun onClose() {
    }


    /**
     * Wraps notifyLatestMessage as a suspending body so onMessage can launch it on Main.
     */
    private object TwitchOnMessageJob {
        suspend fun run() {
            StreamChatManager.notifyLatestMessage()
        }
    }

    override fun onMessage(message: String?) {
        message ?: return
        // Each matching line reassigns this, so the check after the loop sees the result of the
        // last matching line.
        var chatMessage: StreamChatManager.ChatMessage? = null
        // Every line that parses into a chat message is stored
        run messagesLoop@{

            // Line endings are normalized before splitting, so "PING :tmi.twitch.tv\r\n" becomes
            // "PING :tmi.twitch.tv\n\n" and splits into the PING line plus two empty strings,
            // which the check below skips.
            message.replace("\n\r", "\n").replace("\r", "\n").split("\n").forEach {
                if (it == "") {
                    return@forEach
                }
                Log.d("TwitchChat", "Received WebSocketMessage: $it")
                // A rejected capability request is only logged, and the line is dropped.
                if (it.contains(":req Invalid CAP command")) {
                    Log.e("TwitchChat", "Failed to acquire requested IRC capabilities!")
                    return@forEach
                }
                // The ACK prefix is stripped and the rest is split on spaces, so each granted
                // capability is logged separately.
                if (it.contains(":tmi.twitch.tv CAP * ACK :")) {
                    it.replace(":tmi.twitch.tv CAP * ACK :", "").split(" ").forEach { capability ->
                        Log.d("TwitchChat", "Acquired chat capability: $capability")
                    }
                    return@forEach
                }
                // Answering PING with PONG is the IRC keepalive that keeps the server from closing
                // the connection.
                if (it.contains("PING :tmi.twitch.tv")) {
                    CameraController.send("PONG :tmi.twitch.tv")
                    Log.d("TwitchChat", "Responding to PING request!")
                    return@forEach
                }
                // Unlike the other checks, this one needs an exact match of the whole line.
                if (it == ":tmi.twitch.tv NOTICE * :Login authentication failed") {
                    Log.e("TwitchChat", "Invalid IRC Credentials. Login failed!")
                    return@forEach
                }
                try {

                    // PRIVMSG is tried first and USERNOTICE second, and both go through the same
                    // parser. Lines that match neither are ignored.
                    val messageMatcher = DataDefinitionLambda.privmsgPattern.matcher(it)
                    if (messageMatcher.matches()) {
                        chatMessage = DataDefinitionLambda.parseChatMessage(messageMatcher)
                    } else {
                        val userNoticeMatcher = DataDefinitionLambda.userNoticePattern.matcher(it)
                        if (userNoticeMatcher.matches()) {
                            chatMessage = DataDefinitionLambda.parseChatMessage(userNoticeMatcher)
                        } else {
                            return@forEach
                        }
                    }
                    // Once a line parses, it is stored and the remaining lines of this frame are
                    // still examined.
                    chatMessage?.let { parsed -> StreamChatManager.addMessage(parsed) }
                    return@forEach
                }  catch (e: Exception) {
                    // A parse error is logged and skips only this line, and later lines in the
                    // frame are still processed.
                    Log.e("TwitchChat", e.message, e)
                    return@forEach
                }
            }
        }
        // The notification is launched on Main only when some line
        // parsed.
        if(chatMessage != null) {
            // There is at most one launch per frame, however many lines were stored.
            StreamChatManager.lifecycleScope.launch(Dispatchers.Main) { TwitchOnMessageJob.run() }
        }
    }
}
