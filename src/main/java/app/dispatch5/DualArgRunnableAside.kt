// Branches of DualArgRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.dispatch5

import android.content.Intent
import android.content.pm.PackageManager
import app.media4.PermissionHelper
import com.cyderen.base.data.models.w2e.RecorderTaskData
import glip.gg.R
import tv.heyo.app.feature.web.WebSupportHandler

/**
 * Holds extra branches chosen by kind. Only kind 9 has a body, so any other kind does nothing.
 */
object DualArgRunnableAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            9 -> {
                // Kind 9 works on a recorder task and on the web support handler that shows the
                // alerts and dialogs.
                val playerTaskData: RecorderTaskData = first as RecorderTaskData
                val fragment: WebSupportHandler = second as WebSupportHandler
                val packageName: String? = playerTaskData.packageName
                // A task without a package name (null, empty or only whitespace) skips the
                // installed-app check and goes straight to the recorder.
                if (packageName == null || packageName.isBlank()) {
                    fragment.launchRecorder(playerTaskData)
                    return
                }

                val pm: PackageManager = fragment.getActivity()!!.packageManager
                // PackageManager.getLaunchIntentForPackage returns null when it finds no
                // launchable activity for that package, so null leads to the download alert.
                val launchIntent: Intent? = pm.getLaunchIntentForPackage(packageName)

                if (launchIntent == null) {
                    fragment.showAlert(
                            fragment.getActivity()!!.getString(R.string.download_game)
                    )
                    return
                }

                // With usage access granted the recorder starts at once. Otherwise the task is
                // parked in pendingRecorderTask before the consent dialog opens for the same
                // package.
                if (PermissionHelper.isUsageAccessGranted(fragment.getActivity()!!)) {
                    fragment.launchRecorder(playerTaskData)
                } else {
                    fragment.pendingRecorderTask = playerTaskData
                    fragment.showUsageConsentDialog(packageName)
                }
            }
        }
    }
}
