/*
 * Shows the chat messages held by StreamChatManager in a RecyclerView, highest messageIndex first.
 * onCreateViewHolder inflates the item layout and finds its three child views by hand, wrapping
 * them in a CarouselBinding. onBindViewHolder sorts the whole shared message list again on every
 * call and takes the item at the given position. Both the item count and the order therefore come
 * from that list at the moment of binding.
 */
package app.clicks2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.stream.chat.StreamChatManager
import app.ui.binding.CarouselBinding
import glip.gg.R

class StreamChatAdapter : RecyclerView.Adapter<StreamChatAdapter.ChatViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stream_chat, parent, false)
        // Binds the item views; fails with the id of the first one that is missing
        var missingId = R.id.iv_chat_provider
        val ivChatProvider = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_chat_provider)
        if (ivChatProvider != null) {
            missingId = R.id.tv_message
            val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_message)
            if (tvMessage != null) {
                missingId = R.id.tv_username
                val tvUsername = ViewBindings.findChildViewById<TextView>(view, R.id.tv_username)
                if (tvUsername != null) {
                    // The item layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val layout = view as LinearLayout
                    return ChatViewHolder(CarouselBinding(layout, ivChatProvider, tvUsername, tvMessage, 1))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return StreamChatManager.messages.size
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        // The list is sorted again for every bound row. For example, messages with indexes 5, 2
        // and 9 put the message with index 9 at position 0.
        val t = StreamChatManager.messages.sortedWith(MessageTimeComparator()).get(position)
        holder.binding.apply {
            (pager as TextView).text = t.authorName.ifEmpty { "Unknown" }
            (title as TextView).text = t.messageText
            (indicator as ImageView).setImageResource(
                when (t.provider) {
                    StreamProvider.FACEBOOK -> R.drawable.ic_stream_chat_facebook
                    StreamProvider.TWITCH -> R.drawable.ic_stream_chat_twitch
                    StreamProvider.YOUTUBE -> R.drawable.ic_stream_chat_youtube
                    else -> -1
                }
            )
        }
    }

    /**
     * Keeps the binding so each bind reaches the item views without looking them up again.
     */
    class ChatViewHolder(val binding: CarouselBinding) : RecyclerView.ViewHolder(binding.root)
}
