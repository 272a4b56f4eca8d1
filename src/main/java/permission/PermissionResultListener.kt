/*
 * Turns the system's permission grant map into PermissionState values and calls the requester's
 * callback once. It calls onPermissionsPermanentlyDenied with only the permanently denied entries
 * when there are any, and otherwise calls onPermissionsResult with all states.
 */
package permission

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat

class PermissionResultListener(val requester: PermissionRequester) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissionResult = result.map {
            PermissionState(
                permission = it.key,
                granted = it.value,
                permanentlyDenied = if (it.value) false
                else !ActivityCompat.shouldShowRequestPermissionRationale(
                    requester.activity,
                    it.key
                )
            )
        }
        val permanentlyDeniedPermissions = permissionResult.filter { it.permanentlyDenied }
        if (permanentlyDeniedPermissions.isEmpty()) {
            requester.callback.onPermissionsResult(PermissionResult(permissionResult))
        } else {
            requester.callback.onPermissionsPermanentlyDenied(ArrayList(permanentlyDeniedPermissions))
        }
    }
}
