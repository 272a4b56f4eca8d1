/*
 * A RecyclerView adapter that shows an emoji picker from EmojiListUtils.getFilteredEmojis(). Each
 * cell shows the text of its emojiItem. A click is sent through a DispatchClickListener tagged 9,
 * built with the adapter and the EmojiReaction. onEmojiClick holds the callback given at
 * construction, under the function type (Emoji) -> Unit.
 */
package app.chat.emoji

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatActionCallback4
import emoji.Emoji
import app.util2.AvatarImageBinding
import glip.gg.R
import app.listeners.DispatchClickListener
import reactions.EmojiListUtils
import reactions.EmojiReaction

internal class EmojiSetAdapter(onEmojiClick: ChatActionCallback4): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val onEmojiClick: (Emoji) -> Unit = onEmojiClick
    /**
     * The list is fetched once, when the adapter is built. Both item count and contents come from
     * that one call, so a change later needs a new adapter.
     */
    private val items: List<EmojiReaction> = EmojiListUtils.getFilteredEmojis()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_view, parent, false)
        val chip = ViewBindings.findChildViewById<View>(view, R.id.chip) as TextView?
        if (chip == null) {
            // Thrown when the inflated layout has no child with id chip.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip))
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val layout = view as FrameLayout
        val itemBinding = AvatarImageBinding(layout, chip)
        return SmallEmojiViewHolder(itemBinding)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds. The same is true in the
        // attach and detach overrides below, which do nothing else.
        holder as SmallEmojiViewHolder
        val ea = items[position]
        holder.binding.text.text = ea.emojiItem.text
        holder.binding.text.setOnClickListener(DispatchClickListener(9,this,ea))
    }
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as SmallEmojiViewHolder
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as SmallEmojiViewHolder
    }
    override fun getItemCount(): Int {
        return items.size
    }

    class SmallEmojiViewHolder(val binding: AvatarImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
