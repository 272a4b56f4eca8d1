/*
 * Holds the storage-permission state shared by the access handlers: the counters, a pending
 * permission set, the callback awaiting a permission result, and a StorageHelper wired back to
 * this manager. The constructor builds a PermissionRequester for write and read external storage
 * with a PermissionCallback2, which invokes and clears pendingCallback. Both request paths end in
 * that callback, so the caller's callback must be stored before either path runs.
 */
package app.activityresult

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import permission.PermissionRequester
import permission.PermissionResult
import permission.PermissionState
import androidx.core.content.ContextCompat

class StoragePermissionManager(activity: ComponentActivity) {
    var denyCount = 0
    var requestCount = 0
    var pendingCallback: ((Boolean) -> Unit)? = null
    var pendingPermissions: Set<String>? = null

    val storageHelper = StorageHelper(activity).apply {
        storageAccessCallback = DefaultStorageAccessCallback(this@StoragePermissionManager)
    }

    val permissionRequest: PermissionRequester

    init {
        val builder = PermissionRequester.Builder(activity)
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ).toSet()
        builder.permissions = permissions
        builder.callback = PermissionCallback2(this)
        permissionRequest = PermissionRequester(
            builder.activity,
            permissions.toTypedArray(),
            builder.callback!!,
        )
    }

    // Reports a granted result right away when every permission is already held; otherwise asks the user.
    fun requestStoragePermission(callback: (Boolean) -> Unit) {
        // Stored first because the already-granted branch delivers its result synchronously. A
        // later call overwrites any callback still waiting.
        pendingCallback = callback

        val permissions = permissionRequest.permissions
        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(permissionRequest.activity, it) == PackageManager.PERMISSION_GRANTED
        }
        val permissionCallback = permissionRequest.callback
        if (allGranted) {
            val states = ArrayList<PermissionState>(permissions.size)
            for (permission in permissions) {
                states.add(PermissionState(permission, true, false))
            }
            permissionCallback.onPermissionsResult(PermissionResult(states))
        } else {
            permissionRequest.requestPermissions()
        }
    }

    /**
     * Leaves pendingCallback untouched and clears only the counters and the pending set.
     */
    fun reset() {
        denyCount = 0
        requestCount = 0
        pendingPermissions = null
    }
}
