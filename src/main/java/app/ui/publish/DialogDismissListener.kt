/*
 * Dismisses the dialog it is attached to on any button press.
 */
package app.ui.publish

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
    }
}
