/*
 * Handles the platform show event by running the dialog's showListeners in order; the
 * DialogInterface argument is ignored.
 */
package app.dialog2

import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder

internal class DialogShowListener(private val dialog: AlertDialogBuilder) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        dialog.showListeners.invokeAll(dialog)
    }
}
