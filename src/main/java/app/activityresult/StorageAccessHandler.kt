/*
 * Implements the picker callbacks that drive storage access. A selected document goes to onResult,
 * and a known storage type prompts the user to retry through a dialog. An UNKNOWN type or onLaunch
 * requests storage permissions and then calls requestAccess again with the helper's pending
 * request code. Outcomes that end the flow call manager.reset().
 */
package app.activityresult

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.documentfile.provider.DocumentFile as e_2
import com.anggrayudi.storage.R
import com.anggrayudi.storage.file.StorageType
import storage.picker.PickerCallback

class StorageAccessHandler(
    private val manager: StoragePermissionManager,
    private val onResult: ((Int, DocumentFile) -> Unit)?
) : PickerCallback {

    override fun onOptionSelected(requestCode: Int, entry: e_2) {
        manager.reset()
        onResult?.invoke(requestCode, entry)
    }

    override fun onResultSelected(requestCode: Int, type: StorageType) {
        // UNKNOWN skips the confirm dialog and goes straight to the permission request.
        if (type == StorageType.UNKNOWN) {
            onLaunch()
            return
        }

        val context = manager.storageHelper.getContext()
        // The dialog can't be cancelled, so the user must pick Cancel or OK, and OK relaunches the
        // helper for this storage type through DialogClickListener kind 0.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(R.string.ss_storage_access_denied_confirm)
            .setNegativeButton(android.R.string.cancel, DeclineClickListener(manager, 0))
            .setPositiveButton(android.R.string.ok, DialogClickListener(0, manager, type))
            .show()
    }

    override fun onIntentReceived(intent: Intent) {
        manager.reset()

        Toast.makeText(
            manager.storageHelper.getContext(),
            R.string.ss_missing_saf_activity_handler,
            Toast.LENGTH_SHORT,
        ).show()
    }

    override fun onLaunch() {
        manager.requestStoragePermission {
            if (it) {
                manager.storageHelper.run {
                    requestAccess(pendingRequestCode, null)
                }
            } else {
                manager.reset()
            }
        }
    }

    override fun onDismiss() {
        manager.reset()
    }
}
