package app.callbacks4

import android.content.DialogInterface

/**
 * Dismisses the dialog whichever button was pressed.
 */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
