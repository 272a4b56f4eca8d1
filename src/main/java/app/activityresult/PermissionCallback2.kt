/*
 * Receives permission outcomes for a StoragePermissionManager and shows a toast or a dialog to the
 * user. It then hands one Boolean to the manager's pending callback and clears that callback.
 */
package app.activityresult

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.anggrayudi.storage.R
import java.util.ArrayList
import permission.PermissionCallback
import permission.PermissionResult
import permission.PermissionState

class PermissionCallback2(private val manager: StoragePermissionManager) : PermissionCallback {

    override fun onPermissionsResult(result: PermissionResult) {
        // all returns true for an empty permissionStates list, so an empty result counts as
        // granted.
        val allGranted = result.permissionStates.all { it.granted }
        if (!allGranted) {
            Toast.makeText(
                manager.storageHelper.getContext(),
                R.string.ss_please_grant_storage_permission,
                Toast.LENGTH_SHORT,
            ).show()
        }

        manager.pendingCallback?.invoke(allGranted)
        manager.pendingCallback = null
    }

    override fun onPermissionsPermanentlyDenied(deniedPermissions: ArrayList<PermissionState>) {
        val context = manager.storageHelper.getContext()
        AlertDialog.Builder(context)
            .setMessage(R.string.ss_storage_permission_permanently_disabled)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, OpenAppSettingsListener(context))
            .show()

        // Permanent denial always reports false, whatever the user later picks in the dialog.
        manager.pendingCallback?.invoke(false)
        manager.pendingCallback = null
    }
}
