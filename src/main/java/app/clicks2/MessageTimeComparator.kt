/*
 * Orders chat messages by messageIndex, highest first, because b is compared before a.
 */
package app.clicks2

import app.stream.chat.StreamChatManager

class MessageTimeComparator : Comparator<StreamChatManager.ChatMessage> {
    override fun compare(a: StreamChatManager.ChatMessage, b: StreamChatManager.ChatMessage): Int {
        return compareValues(b.messageIndex, a.messageIndex)
    }
}
