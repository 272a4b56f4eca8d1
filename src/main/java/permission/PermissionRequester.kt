/*
 * Checks runtime permissions and either reports them all granted at once or asks the system for
 * them. The launcher is registered when the requester is constructed, and only when the activity
 * is a ComponentActivity. The system's answer goes to PermissionResultListener, which reports to
 * the same callback.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionRequester(
    val activity: Activity,
    val permissions: Array<String>,
    val callback: PermissionCallback
) {

    /**
     * registerForActivityResult must run before the activity is started, so the requester has to
     * be built early. A plain Activity leaves the launcher null.
     */
    val launcher: ActivityResultLauncher<Array<String>>? =
        (activity as? ComponentActivity)?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultListener(this)
        )

    fun requestPermissions() {
        // A single missing permission makes the whole array be requested again, including
        // permissions that are already granted.
        val anyPermissionNotGranted = permissions.any { permission ->
            ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
        }
        if (anyPermissionNotGranted) {
            // Without a launcher, a request throws IllegalStateException instead of doing nothing.
            if (launcher == null) {
                throw IllegalStateException("Request code hasn't been set yet")
            }
            launcher.launch(permissions)
        } else {
            // Every permission is already granted, so none of them can be permanently denied.
            val result = permissions.map { PermissionState(it, true, false) }
            callback.onPermissionsResult(PermissionResult(result))
        }
    }

    class Builder(val activity: ComponentActivity) {
        var callback: PermissionCallback? = null
        var permissions: Set<String> = emptySet()
    }
}
