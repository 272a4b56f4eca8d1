package app.stream.chat

import app.clicks2.StreamProvider
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Parses the Twitch IRC lines that carry chat: PRIVMSG (a viewer's message) and USERNOTICE
 * (subscriptions, raids..., with an optional message). Group 1 holds the tags, 2 the prefix,
 * 3 the channel and 4 the message text.
 */
internal object DataDefinitionLambda {
    val privmsgPattern: Pattern = Pattern.compile("^@(\\S*) :(\\S+) PRIVMSG #(\\S+) :(.*)$")
    val userNoticePattern: Pattern = Pattern.compile("^@(\\S*) :(\\S+) USERNOTICE #(\\S+)(?: :(.*))?$")

    fun parseChatMessage(matcher: Matcher): StreamChatManager.ChatMessage {
        val tags = matcher.group(1).split(";").associate {
            val parts = it.split("=", limit = 2)
            parts[0] to (parts.getOrNull(1) ?: "")
        }
        val author = tags["display-name"].takeUnless { it.isNullOrEmpty() }
            ?: matcher.group(2).substringBefore("!")
        // IRC tag values escape spaces as "\s".
        val text = matcher.group(4) ?: tags["system-msg"]?.replace("\\s", " ") ?: ""
        val timestamp = tags["tmi-sent-ts"]?.toLongOrNull()?.let { Date(it) } ?: Date()
        return StreamChatManager.ChatMessage(StreamProvider.TWITCH, text, author, "", timestamp, StreamChatManager.messageIndex)
    }
}
