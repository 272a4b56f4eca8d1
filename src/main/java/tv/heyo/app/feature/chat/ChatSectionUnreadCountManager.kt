package tv.heyo.app.feature.chat

import app.prefs.PrefStore

/**
 * Remembers, per group and chat section, the newest message the user has had on screen.
 */
object ChatSectionUnreadCountManager {

    /** A null [messageId] (an empty list) leaves the stored one as it is. */
    fun updateLastSeen(groupId: String, sectionId: String, messageId: String?) {
        if (messageId.isNullOrEmpty()) return
        PrefStore.putValue(messageId, "last_seen_message_${groupId}_$sectionId")
    }
}
