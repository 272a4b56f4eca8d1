package app.callbacks4

import app.stream.chat.StreamChatManager
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI

class OverlayListener(
    service: FloatingBubbleService,
) : StreamChatManager.ChatListener {
    /**
     * The service itself serves as the overlay, so no separate UI object is held.
     */
    val overlay: ServiceOverlayUI = service

    override fun onTick() {
        // Each chat tick redraws the stream manager's chat list; does nothing while there is no
        // adapter.
        overlay.chatAdapter?.notifyDataSetChanged()
    }

    override fun onNewMessage(message: StreamChatManager.ChatMessage) {}
}
