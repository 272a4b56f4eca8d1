package app.selvedex.clips

import app.activityresult.StorageAccessHandler
import app.media4.PermissionHelper
import com.anggrayudi.storage.file.FileFullPath
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity

/**
 * Runs once storage permissions are granted; location is the SD card root found earlier, or null
 * when none was found.
 */
class StoragePermissionCallback(val location: String?, val activity: AdditionalSettingsActivity): PermissionHelper.PermissionCallback {
	val storageLabel = "SD Card"
	/**
	 * Denial does nothing; the choice dialog is already dismissed.
	 */
	override fun onPermissionDenied(mCustomPermission: Array<out String>) {
	}

	override fun onPermissionGranted(mCustomPermission: Array<out String>) {
		val helper = activity.permissionHelper

		val storageAccessHelper = helper.storageHelper
		// Both branches reserve the same request code; only a known root gives the picker a start path.
		if (location != null) {
			// The picker opens at the root of the SD card volume found earlier.
			val onFileAccessed = FileFullPath(activity, location, "")
			val requestId = storageAccessHelper.requestCode
			helper.denyCount = 2
			helper.requestCount = requestId
			storageAccessHelper.registerRequest(requestId, onFileAccessed)
		} else {
			// show SD-card picker
			val requestId = storageAccessHelper.requestCode
			helper.denyCount = 2
			helper.requestCount = requestId
			storageAccessHelper.registerRequest(requestId, null)
		}

		// Type 0 routes the picked folder to onStorageFolderPicked, which saves "SD Card" only if
		// the folder is accepted.
		val callback = DeferredActionCallback(0, activity, storageLabel)
		val accessHandler = StorageAccessHandler(helper) { code, folder -> callback(code, folder) }
		helper.storageHelper.accessHandler = accessHandler // handle ActivityResult
	}
}
