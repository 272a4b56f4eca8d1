// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.view.View

/** Gives the scratchable layout the size of the view behind it, then draws the cover at that size. */
class ScratchMeasureListener(
    private val animator: ScratchAnimator,
    private val layout: View,
    private val behindView: View
) : Runnable {
    override fun run() {
        val params = layout.layoutParams
        params.width = behindView.width
        params.height = behindView.height
        layout.layoutParams = params
        animator.prepare(behindView.width, behindView.height)
    }
}
