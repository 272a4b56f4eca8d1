/*
 * Adjusts a bottom sheet dialog once its view has been laid out. In landscape it insets the sheet
 * from both sides and makes the navigation bar translucent; in any orientation it then sets the
 * sheet's behavior state. It is registered as a global layout listener, so the dialog and its
 * sheet view exist by the time it runs.
 */
package app.media3

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R

class BottomSheetLayoutListener(
    private val sideMargin: Int,
    private val state: Int,
    private val view: View,
    private val fragment: BottomSheetDialogFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first, so the adjustment runs on a single layout pass rather than on every
        // later one.
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val bottomSheetDialog = fragment.dialog as? BottomSheetDialog
        val bottomSheetView = bottomSheetDialog
            ?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Orientation is read from the system configuration, not from the fragment's context.
        val configuration = Resources.getSystem().configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                val params: ViewGroup.MarginLayoutParams? =
                    bottomSheetView?.layoutParams as? CoordinatorLayout.LayoutParams

                params?.setMargins(sideMargin, 0, sideMargin, 0)
                bottomSheetView?.layoutParams = params

                bottomSheetDialog?.window?.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        bottomSheetView?.let { BottomSheetBehavior.from(it).state = state }
    }
}
