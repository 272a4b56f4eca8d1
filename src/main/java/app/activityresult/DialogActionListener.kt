/*
 * Handles a dialog click in one of three ways chosen by action: it resets a storage permission
 * manager, opens or declines app settings for an activity, or requests usage access for a recorder
 * settings fragment.
 */
package app.activityresult

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.media4.PermissionHelper
import tv.heyo.app.ui.publish.RecorderSettingsFragment

internal class DialogActionListener(
  private val target: Any,
  private val action: Int,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    // action selects how target is interpreted: 0 = storage manager, 1 = activity, else = recorder settings
    when (action) {
      0 -> {
        (target as StoragePermissionManager).reset()
      }
      1 -> {
        val activity = target as Activity
        // Only the positive and negative buttons do anything here; a neutral or other button click
        // is ignored.
        when (which) {
          DialogInterface.BUTTON_POSITIVE -> {
            val intent =
              Intent().apply {
                this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A package URI for this app makes the settings screen open on this app's details
                // page.
                val uri = Uri.fromParts("package", activity.packageName, null)
                setData(uri)
              }
            activity.startActivity(intent)
          }
          DialogInterface.BUTTON_NEGATIVE -> {
            // Denial is reported only when pending permissions are non-null and the callback
            // reference still holds a callback; otherwise nothing happens.
            PermissionHelper.pendingPermissions?.let { permissions ->
              PermissionHelper.callbackRef?.get()?.onPermissionDenied(permissions)
            }
          }
        }
      }
      else -> {
        val fragment = target as RecorderSettingsFragment
        // The flag is set before the usage access request starts.
        fragment.awaitingOverlayPermission = true
        PermissionHelper.requestUsageAccess(fragment.requireActivity())
      }
    }
  }
}
