/*
 * Handles a dialog button press by branching on an integer kind and casting the untyped target and
 * payload to match, so a kind paired with the wrong target or payload type fails with a
 * ClassCastException only when the button is clicked.
 */
package app.activityresult

import android.content.DialogInterface
import app.media4.PermissionHelper
import com.anggrayudi.storage.file.StorageType
import tv.heyo.app.feature.web.WebSupportHandler

// kind 0 retries storage access; any other kind opens the usage-access settings for a package.
class DialogClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val manager = target as StoragePermissionManager
                val storageType = payload as StorageType
                manager.storageHelper.launch(storageType = storageType)
            }
            else -> {
                val handler = target as WebSupportHandler
                val packageName = payload as String
                handler.pendingUsagePermission = true
                handler.pendingPackageName = packageName

                // handler.activity must be non-null here, or the !! throws after both pending
                // fields have already been set.
                val activity = handler.activity!!
                PermissionHelper.requestUsageAccess(activity)
            }
        }
    }
}
