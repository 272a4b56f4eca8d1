/*
 * Logs a usage-permission denial from the home screen and closes the dialog, whichever button was
 * pressed.
 */
package app.clicks

import analytics.AnalyticsManager
import android.content.DialogInterface

class PermissionDeniedListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsManager.logEvent("usage_permission_denied", mapOf("source" to "crypto_home"))
        dialog.dismiss()
    }
}
