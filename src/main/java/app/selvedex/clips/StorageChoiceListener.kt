package app.selvedex.clips

import android.app.Dialog
import android.os.Build
import android.widget.RadioGroup
import app.media4.PermissionHelper
import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import glip.gg.R
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity

/**
 * Handles the storage choice dialog. Choosing device storage always saves and closes; the SD card
 * path may first ask for permissions.
 */
class StorageChoiceListener(val activity: AdditionalSettingsActivity, val dialog: Dialog): RadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
		val viewModel = activity.viewModel
		if (checkedId == R.id.device_storage) {
			viewModel.setStorageLocation("Device Storage")
			activity.updateStorageInfo()
			dialog.dismiss()
		} else if(checkedId == R.id.sd_card) {

			// On Q and above "SD Card" is saved without checking that a card is present or
			// writable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				viewModel.setStorageLocation("SD Card")
				activity.updateStorageInfo()
			} else {
				// Only the first SD card volume is checked; with none found, the permission flow
				// receives a null location.
				val sdcardPath = DocumentFileUtils.getSdCardIds(activity).firstOrNull()
				if (sdcardPath != null && DocumentFileUtils.isAccessGranted(activity, sdcardPath)) {
					viewModel.setStorageLocation("SD Card")
					activity.updateStorageInfo()
				} else {
					// Ask for storage permissions first, then request access to the SD card
					PermissionHelper.requestPermissions(
						activity,
						PermissionHelper.storagePermissions,
						StoragePermissionCallback(sdcardPath, activity)
					)
				}
			}
			// The dialog closes even while a permission request is still pending.
			dialog.dismiss()
		}
	}
}
