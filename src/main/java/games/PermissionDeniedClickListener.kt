/*
 * Handles a dialog button by logging a usage_permission_denied event with source crypto_home, then
 * dismissing the dialog.
 */
package games

import analytics.AnalyticsManager
import android.content.DialogInterface

class PermissionDeniedClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsManager.logEvent("usage_permission_denied", mapOf(
            "source" to "crypto_home"
        ))
        dialog.dismiss()
    }
}
