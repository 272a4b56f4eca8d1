/*
 * When the buy dialog shows, this looks up its design_bottom_sheet frame and sets the sheet's
 * behaviour to expanded.
 */
package app.selvedex.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import glip.gg.R

class GcBuySheetListener: DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialogInterface as BottomSheetDialog?
        val bottomSheet = dialogInterface?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Throws if the dialog is null or has no such frame.
        BottomSheetBehavior.from(bottomSheet!!)
            .setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
