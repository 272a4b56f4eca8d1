/*
 * Forwards a long press on a reaction row to the adapter's onEmojiLongPress with the group's
 * emoji, which may be null, and consumes the event.
 */
package app.chat.emoji

import android.view.View
import emoji.ReactionGroup

class ReactionLongClickListener(
    val adapter: EmojiRowAdapter,
    val emojiSet: ReactionGroup
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.onEmojiLongPress(emojiSet.emoji)
        return true
    }

}
