/*
 * Handles a dialog button press by dismissing the dialog, with buttonKind, fixed at construction,
 * deciding whether an analytics event is logged first.
 */
package app.clicks2

import analytics.AnalyticsManager
import android.content.DialogInterface

class DialogDismissListener(private val buttonKind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kinds 0 and 1 only dismiss; every other value, negative ones included, goes to the else
        // branch.
        when (buttonKind) {
            0 ->
                dialog.dismiss()
            1 -> {
                dialog.dismiss()
            }
            else -> {
                // Any other kind also logs the refused usage permission before dismissing.
                AnalyticsManager.logEvent(
                    "usage_permission_denied",
                    mapOf("source" to "crypto_home")
                )
                dialog.dismiss()
            }
        }
    }
}
