package tv.heyo.app.feature.chat

import com.google.firebase.database.FirebaseDatabase

/**
 * Clears the user's mention marker of a group (the one UserOnlineStatusRepository.setActiveMention
 * sets) once the group's newest messages have been on screen.
 */
object SeenStatusManager {
    fun markSeen(groupId: String) {
        val userId = getCurrentUserId()
        if (groupId.isEmpty() || userId.isEmpty()) return
        FirebaseDatabase.getInstance().getReference("users/$userId/activeMentions/$groupId").removeValue()
    }
}
