/*
 * Shows each incoming stream chat message as a short preview in the bubble's message view, but
 * only while the full stream overlay is not visible. It fades the preview in, writes a trimmed
 * "author: text" line and, two seconds later, posts a DelayedTask with code 1.
 */
package app.callbacks4

import android.os.Handler
import android.view.View
import android.widget.TextView
import app.media4.UiUtils
import app.stream.chat.StreamChatManager
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService

class ChatMessageListener(
    val service: FloatingBubbleService,
) : StreamChatManager.ChatListener {

    override fun onNewMessage(chatMessage: StreamChatManager.ChatMessage) {
        val a = service
        // The preview is not needed while the full overlay is open
        val view = a.streamManagerView?.findViewById<View>(R.id.stream_overlay_container)
        // If the overlay container is absent, for example because streamManagerView is null, the
        // preview is still shown.
        if (view != null) {
            val i = view.visibility
            if (i == View.VISIBLE)
                return
        }

        val i2 = a.dateItemBinding
        if (i2 != null) {
            val view2 = i2.messageView as TextView?
            if (view2 != null)
                UiUtils.fadeIn(view2);
        }

        val name = chatMessage.authorName
        val s = StringBuilder()
        var _name_: String
        // slice(0..10) is inclusive, so a longer name keeps indices 0 through 10, which is 11
        // characters: a 15-character name becomes its first 11.
        if (name.length > 10) {
            val c1 = 0..10
            _name_ = name.slice(c1)
        } else
            _name_ = name


        val message = chatMessage.messageText
        var newChat = s.append(_name_).append(": ").append(
            if (message.length > 100) {
                // The same inclusive slice keeps 101 characters of any message longer than 100.
                val c2 = 0..100
                message.slice(c2)
            } else message
        ).toString()
        val i3 = a.dateItemBinding
        if (i3 != null) {
            val view3 = i3.messageView as TextView?
            if (view3 != null) {
                view3.text = newChat
            }
        }
        // Handler() with no argument uses the calling thread's looper, so onNewMessage must run on
        // a looper thread such as main.
        Handler().postDelayed(DelayedTask(a, 1), 2000L);
    }

    override fun onTick() {

    }
}
