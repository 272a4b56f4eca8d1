package app.callbacks4

import android.content.DialogInterface

/**
 * Dismisses the dialog whichever button was pressed, or when it is cancelled.
 */
class CancelDialogListener : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
