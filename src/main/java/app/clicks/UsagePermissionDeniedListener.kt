/*
 * Handles declining usage access: logs a denial event with the source "crypto_home", then
 * dismisses the dialog.
 */
package app.clicks

import android.content.DialogInterface
import analytics.AnalyticsManager

class UsagePermissionDeniedListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsManager.logEvent("usage_permission_denied", mapOf("source" to "crypto_home"))
        dialog.dismiss()
    }
}
