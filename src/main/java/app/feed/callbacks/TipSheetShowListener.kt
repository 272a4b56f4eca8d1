/*
 * Once a BottomSheetDialog is shown, sets its behaviour to fully expanded and asks the sheet's
 * grandparent view to lay out again so the new height takes effect. The cast means any other
 * dialog type throws.
 */
package app.feed.callbacks

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import glip.gg.R
import tv.heyo.app.feature.socialfeed.TipFragment

class TipSheetShowListener: DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        val bottomSheetDialog = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If no design_bottom_sheet view is found, the sheet keeps its default state.
        if (bottomSheetDialog != null) {
            // Open the sheet fully expanded
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog.parent.parent.requestLayout()
        }
    }
}
