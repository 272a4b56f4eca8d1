/*
 * When the bottom sheet dialog is shown, its sheet is locked against dragging and opened fully
 * expanded.
 */
package app.login.auth

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import glip.gg.R

class BottomSheetShowListener(sheet: BottomSheetDialog) : DialogInterface.OnShowListener {
    private val dialog = sheet
    override fun onShow(dialogInterface: DialogInterface) {
        // The sheet view is looked up only once the dialog is shown; the non-null assertion below
        // throws if it is absent then.
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        BottomSheetBehavior.from(bottomSheet!!).isDraggable = false
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
