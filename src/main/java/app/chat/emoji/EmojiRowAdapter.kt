/*
 * A RecyclerView adapter over a fixed list of ReactionGroup that draws one compact reaction chip
 * per group. Each row shows the group's emoji text and a count badge when more than one reaction
 * exists. The background marks groups the user has selected. A click goes to a TaggedClickListener
 * tagged 3. A long press goes to ReactionLongClickListener, which passes the group's emoji to
 * onEmojiLongPress. The list is not changed here, so getItemCount stays fixed for this adapter.
 */
package app.chat.emoji

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import emoji.Emoji
import emoji.ReactionGroup
import emojirow.EmojiSmallBinding
import glip.gg.R
import app.listeners.TaggedClickListener
import app.media3.hide
import app.media3.show

class EmojiRowAdapter(
    private val emojiSets: List<ReactionGroup>,
    val onEmojiClick: (Emoji?) -> Unit,
    val onEmojiLongPress: (Emoji?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return emojiSets.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_view_small, parent, false)
        // Tracks which child view was missing for the error message
        var missingId = R.id.chip
        // The naming is crossed: the view with id chip is held as text, and the view with id
        // chipText is held as chip.
        val text = ViewBindings.findChildViewById<View>(view, R.id.chip) as TextView?
        if (text != null) {
            missingId = R.id.chipText
            val chip = ViewBindings.findChildViewById<View>(view, R.id.chipText) as TextView?
            if (chip != null) {
                val layout = view as LinearLayout
                val binding = EmojiSmallBinding(layout, text, chip, layout)
                return EmojiRowViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EmojiRowViewHolder
        val emojiSet = emojiSets[position]
        val emoji = emojiSet.emoji
        // A group with no emoji or no emoji text hides the whole row. The else branch shows it
        // again, so a recycled hidden row comes back. Listeners and background are still set on
        // hidden rows.
        if (emoji == null || emoji.text == null) holder.binding.root.hide()
        else {
            holder.binding.root.show()
            holder.binding.text.text = emoji.text
        }
        holder.binding.clickable.setOnClickListener(
            TaggedClickListener(3,this,emojiSet)
        )
        holder.binding.clickable.setOnLongClickListener(
            ReactionLongClickListener(this, emojiSet)
        )
        // Selected groups get the accent stroke and others the semi-transparent one. This is reset
        // on every bind because holders are reused.
        if (emojiSet.selected) holder.binding.clickable.setBackgroundResource(R.drawable.emoji_stroke_bg_accent)
        else holder.binding.clickable.setBackgroundResource(R.drawable.emoji_stroke_bg_semi_transparent)
        val count = emojiSet.count
        // The badge appears only from two up: count 1 hides it and count 2 shows "2".
        // EmojiAdapter, by contrast, shows any count above zero.
        if (count > 1) {
            holder.binding.chip.text = "$count"
            holder.binding.chip.show()
        } else {
            holder.binding.chip.hide()
        }
    }
    class EmojiRowViewHolder(val binding: EmojiSmallBinding) : RecyclerView.ViewHolder(binding.root)
}
