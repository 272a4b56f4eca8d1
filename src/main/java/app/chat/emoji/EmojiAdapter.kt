/*
 * A ListAdapter that shows Emoji items as chips with an optional count badge and a background that
 * marks selection. onBindViewHolder fills the text, attaches a GameClickListener built from the
 * emoji, the adapter, the position and the holder, and attaches a ClickListeners of kind 0, which
 * calls onEmojiLongPress. A DeferredAction built from the same four values toggles emoji.selected
 * and calls back into onEmojiClick and updateSelection. DIFF_CALLBACK decides which list changes
 * cause a rebind.
 */
package app.chat.emoji

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.SwitchLambda
import app.callbacks3.UiCallback
import app.gameselection.GameClickListener
import commentbar.EmojiCommentBarBinding
import emoji.Emoji
import glip.gg.R
import app.media3.hide
import app.media3.show

class EmojiAdapter(
    onEmojiLongPress: SwitchLambda,
    onEmojiClick: UiCallback
) :
    ListAdapter<Emoji, EmojiAdapter.EmojiViewHolder>(DIFF_CALLBACK) {

    /**
     * The constructor arguments are stored under plain function types. This compiles only because
     * SwitchLambda and UiCallback implement those function types.
     */
    val onEmojiClick: (Emoji) -> Unit = onEmojiClick
    val onEmojiLongPress: () -> Any? = onEmojiLongPress

    /**
     * The holder keeps its binding, so bind and updateSelection can reach the chip views without a
     * lookup.
     */
    class EmojiViewHolder(val binding: EmojiCommentBarBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emote: Emoji = getItem(position)
        holder.binding.chip.text = emote.text
        /**
         * The listener captures the position at bind time. If the list changes without a rebind,
         * the listener still points at the old index.
         */
        holder.binding.bar.setOnClickListener(
            GameClickListener(emote, this, position, holder)
        )
        holder.binding.bar.setOnLongClickListener(
            ClickListeners(this, 0)
        )
        /**
         * A count above zero shows the badge, so count 3 shows "3". Zero or below hides it. The
         * hide branch matters because holders are recycled: without it, a reused row would keep
         * the badge of its last emoji.
         */
        try {
            val count = emote.count
            if (count > 0) {
                holder.binding.chipText.apply {
                    text = "$count"
                    show()
                }
            } else {
                holder.binding.chipText.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        /**
         * The background is set on every bind for the same recycling reason.
         */
        updateSelection(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_view_comment_bar, parent, false)
        // Tracks which child view was missing for the error message
        var missingId = R.id.chip
        val chip = ViewBindings.findChildViewById<View>(view, R.id.chip) as TextView?
        if (chip != null) {
            missingId = R.id.chipText
            val chipText = ViewBindings.findChildViewById<View>(view, R.id.chipText) as TextView?
            if (chipText != null) {
                val layout = view as LinearLayout
                // The root LinearLayout fills two slots of the binding.
                val binding = EmojiCommentBarBinding(layout, chip, chipText, layout, 2)
                return EmojiViewHolder(binding)
            }
        }
        // This is reached when either lookup fails. missingId names the first view found missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Reads the item's current selected flag, so it must run after any toggle. Selected items get
     * the accent stroke and others the secondary stroke.
     */
    fun updateSelection(position: Int, holder: EmojiViewHolder) {
        val emote: Emoji = getItem(position)
        if (emote.selected) holder.binding.bar.setBackgroundResource(R.drawable.emoji_stroke_bg_accent)
        else holder.binding.bar.setBackgroundResource(R.drawable.emoji_stroke_bg_secondary)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Emoji> = object :
            DiffUtil.ItemCallback<Emoji>() {
            // Items match only when equals holds.
            override fun areItemsTheSame(old: Emoji, new: Emoji): Boolean {
                return old == new
            }

            override fun areContentsTheSame(
                old: Emoji,
                new: Emoji
            ): Boolean {
                // Contents count as unchanged when the counts are equal. A matched item whose
                // count stays the same is not rebound by the diff, even if its selected flag
                // changed.
                return old.count == new.count
            }

        }
    }

}
