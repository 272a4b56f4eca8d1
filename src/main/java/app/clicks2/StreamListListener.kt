/*
 * Stream chat listener that ignores new messages and, on each tick, makes the overlay controller,
 * if one exists, refresh its data.
 */
package app.clicks2

import app.stream.chat.StreamChatManager
import tv.heyo.app.creator.creator.stream.CameraStreamActivity

class StreamListListener(private val activity: CameraStreamActivity) : StreamChatManager.ChatListener {
    override fun onNewMessage(chatMessage: StreamChatManager.ChatMessage) {
    }

    override fun onTick() {
        activity.overlayController?.notifyDataSetChanged()
    }
}
