/*
 * Toggles the seen-by text between its full and short forms. The flag is kept on the adapter as
 * owner.active, so every listener that shares that adapter reads and flips the same value.
 */
package app.chat.groupmember

import android.view.View
import android.widget.TextView

class SeenByToggleListener(
    private val owner: MessageListAdapter, private val seenByView: TextView,
    private val seenByTextFull: String, private val seenByText: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (owner.active) {
            seenByView.text = seenByTextFull
            owner.active = false
        } else {
            owner.active = true
            seenByView.text = seenByText
        }
    }
}
