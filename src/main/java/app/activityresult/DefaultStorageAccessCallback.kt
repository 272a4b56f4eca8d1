package app.activityresult

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.R
import com.anggrayudi.storage.callback.StorageAccessCallback
import com.anggrayudi.storage.file.StorageType

/**
 * The storage helper's results: each goes to the helper's accessHandler when one is set. Without
 * one, a granted root or a cancel ends the flow, and a denied permission is asked for again.
 * A root of the wrong storage or path is always asked for again after a confirmation.
 */
class DefaultStorageAccessCallback(private val manager: StoragePermissionManager) : StorageAccessCallback {

    private val handler
        get() = manager.storageHelper.accessHandler

    override fun onRootPathPermissionGranted(requestCode: Int, root: DocumentFile) {
        handler?.onOptionSelected(requestCode, root) ?: manager.reset()
    }

    override fun onRootPathNotSelected(
        requestCode: Int,
        rootPath: String,
        uri: Uri,
        selectedStorageType: StorageType,
        expectedStorageType: StorageType,
    ) {
        handler?.onResultSelected(requestCode, expectedStorageType) ?: manager.reset()
    }

    override fun onExpectedStorageNotSelected(
        requestCode: Int,
        selectedFolder: DocumentFile,
        selectedStorageType: StorageType,
        expectedBasePath: String,
        expectedStorageType: StorageType,
    ) {
        val okListener = if (expectedBasePath.isEmpty()) {
            StorageTypeClickListener(manager, expectedStorageType, expectedStorageType)
        } else {
            BasePathClickListener(manager, expectedStorageType, expectedBasePath)
        }
        val context = manager.storageHelper.getContext()
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(context.getString(R.string.ss_please_select_base_path, expectedBasePath))
            .setNegativeButton(android.R.string.cancel, RetryClickListener(manager))
            .setPositiveButton(android.R.string.ok, okListener)
            .show()
    }

    override fun onStoragePermissionDenied(requestCode: Int) {
        handler?.onLaunch() ?: manager.requestStoragePermission(PermissionCallback(manager))
    }

    override fun onCanceledByUser(requestCode: Int) {
        handler?.onDismiss() ?: manager.reset()
    }

    override fun onActivityHandlerNotFound(requestCode: Int, intent: Intent) {
        handler?.onIntentReceived(intent) ?: manager.reset()
    }
}
