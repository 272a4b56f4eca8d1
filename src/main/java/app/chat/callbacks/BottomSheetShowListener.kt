/*
 * Locks the bottom sheet of a shown dialog so it can't be dragged, and opens it fully expanded.
 * Both tag branches do the same work, so the tag value does not change the result.
 */
package app.chat.callbacks

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import glip.gg.R

class BottomSheetShowListener(
    private val dialog: BottomSheetDialog,
    private val tag: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        when (tag) {
            0 -> {
                // The non-null assertion throws if the dialog holds no view with the
                // design_bottom_sheet id.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).isDraggable = false
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                return
            }
            else -> {
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).isDraggable = false
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                return
            }
        }
    }
}
