/*
 * Makes a bottom sheet dialog hideable and hides it when the user drags it downward below a 0.2
 * slide offset. slideOffset keeps the last offset seen, and full expansion resets it to 1, so each
 * new offset can be compared to tell the drag direction. Every call to setupBehavior adds another
 * callback.
 */
package app.handlers2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetSlider(val sheet: BottomSheetDialog) {
    var slideOffset: Float = 0f
    fun setupBehavior() {
        val behavior = sheet.behavior
        behavior.isHideable = true
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {

            // Hide the sheet once it moves down below 20% of its height
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // From 0.3 down to 0.15 the sheet hides; rising from 0.1 to 0.15 only stores the
                // offset, so an upward drag is never hidden.
                if (slideOffset < this@BottomSheetSlider.slideOffset && slideOffset < 0.2f)
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                else
                    this@BottomSheetSlider.slideOffset = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    this@BottomSheetSlider.slideOffset = 1f
            }
        }
        behavior.addBottomSheetCallback(callback)
    }
}
