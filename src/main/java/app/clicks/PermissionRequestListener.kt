/*
 * Sets the fragment's pending flag before it requests usage access through the fragment's
 * activity, and ignores which dialog button was pressed.
 */
package app.clicks

import android.content.DialogInterface
import app.media4.PermissionHelper
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class PermissionRequestListener(private val fragment: W2EHomeFragmentV2) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.usagePermissionPending = true
        PermissionHelper.requestUsageAccess(fragment.requireActivity())
    }
}
