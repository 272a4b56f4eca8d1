/*
 * Handles button presses on permission dialogs for two kinds of owner, chosen by type. With type 0
 * the target is an Activity: the permissions pending in PermissionHelper are either reported
 * denied or requested again. Any other type treats the target as GamesDiscoveryFragment and calls
 * PermissionHelper.requestUsageAccess.
 */
package app.media4

import android.app.Activity
import android.content.DialogInterface
import tv.heyo.app.feature.games.GamesDiscoveryFragment

/**
 * A custom dialog click listener that handles specific logic for permission requests.
 */
class DialogClickListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // target must match type, or the cast throws ClassCastException.
        when (type) {
            0 -> { // Activity
                val activity = target as Activity
                // Other buttons, such as neutral, do nothing. Either button also does nothing
                // while no permissions are pending.
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        val permissions = PermissionHelper.pendingPermissions
                        if (permissions != null) {
                            PermissionHelper.callback?.onPermissionDenied(permissions)
                        }
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        val permissions = PermissionHelper.pendingPermissions
                        if (permissions != null) {
                            PermissionHelper.requestPermissions(activity, permissions, PermissionHelper.callback)
                        }
                    }
                }
            }
            else -> { // GamesDiscoveryFragment
                val fragment = target as GamesDiscoveryFragment
                // Set for every button and even when detached. Only an attached fragment goes on
                // to requestUsageAccess.
                fragment.awaitingUsagePermission = true
                if (fragment.activity != null) {
                    val act = fragment.requireActivity()
                    PermissionHelper.requestUsageAccess(act)
                }
            }
        }
    }
}
