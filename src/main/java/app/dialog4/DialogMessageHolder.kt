/*
 * Pairs a dialog with its message TextView and a showing flag that starts false and is set by
 * callers.
 */
package app.dialog4

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class DialogMessageHolder(
        val dialog: AlertDialogBuilder,
        val messageTextView: TextView,
) {
    var isShowing:Boolean=false
}
