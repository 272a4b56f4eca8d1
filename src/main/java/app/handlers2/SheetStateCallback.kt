/*
 * Hides a bottom sheet that is dragged downward below a 0.2 offset, and reports dismissal when the
 * sheet becomes hidden. It reads and writes the BottomSheetSlider's slideOffset, so both callbacks
 * share one last-seen offset.
 */
package app.handlers2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(
    val slider: BottomSheetSlider,
    val onDismiss: () -> Unit,
    val behavior: BottomSheetBehavior<*>,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset < slider.slideOffset && slideOffset < 0.2f)
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        else
            slider.slideOffset = slideOffset
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED)
            slider.slideOffset = 1f
        // Any move to the hidden state, including the one set in onSlide, invokes onDismiss each
        // time it happens.
        if (newState == BottomSheetBehavior.STATE_HIDDEN)
            onDismiss.invoke()
    }
}
