/*
 * Handles a dialog button press by logging a usage_permission_denied analytics event with source
 * crypto_home and then dismissing the dialog.
 */
package app.web.chrome

import analytics.AnalyticsManager
import android.content.DialogInterface

class UsagePermissionDeniedListener : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, which: Int) {
        val shadowParams = "crypto_home"
        AnalyticsManager.logEvent("usage_permission_denied", mapOf("source" to shadowParams))
        dialog.dismiss()
    }
}
