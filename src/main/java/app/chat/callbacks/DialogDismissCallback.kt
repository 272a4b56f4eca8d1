/*
 * Whatever kind is, dismisses the dialog captured at construction and ignores the dialog passed
 * in.
 */
package app.chat.callbacks

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

class DialogDismissCallback(val dialog: AlertDialogBuilder, val kind: Int) : Function1<AlertDialogBuilder, Unit> {
    override fun invoke(p1: AlertDialogBuilder) = when (kind) {
        0 -> {
            dialog.dismiss()
        }
        else -> dialog.dismiss()
    }
}
