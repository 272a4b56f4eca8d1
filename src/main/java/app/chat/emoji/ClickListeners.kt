/*
 * Long-click handler that picks its action from kind: kind 0 casts owner to EmojiAdapter and runs
 * its long-press callback, and any other kind casts owner to RecyclerClickBinder.
 */
package app.chat.emoji

import android.view.View
import app.media3.RecyclerClickBinder

class ClickListeners(
    val owner: Any,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // Both branches return true, so the long click counts as consumed.
        when (kind) {
            0 -> {
                (owner as EmojiAdapter).onEmojiLongPress()
                return true
            }
            else -> {
                val binder = owner as RecyclerClickBinder
                v?.let {
                    binder.recyclerView.getChildAdapterPosition(it)
                }
                return true
            }
        }
    }
}
