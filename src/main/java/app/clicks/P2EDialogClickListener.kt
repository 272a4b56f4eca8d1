/*
 * Handles the dialog's confirm button. It marks the usage-access request as pending on the
 * fragment, then requests usage access only if the fragment is still attached to an activity.
 */
package app.clicks

import android.content.DialogInterface
import app.media4.PermissionHelper
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment

class P2EDialogClickListener(val p2l: P2EHomeFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        p2l.usagePermissionPending = true
        if(p2l.activity != null){
            val activity = p2l.requireActivity()
            PermissionHelper.requestUsageAccess(activity)
        }
    }
}
