// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.view.View

/** Draws the cover at the scratchable layout's own size. */
class ScratchLayoutListener(private val animator: ScratchAnimator, private val layout: View) : Runnable {
    override fun run() {
        animator.prepare(layout.width, layout.height)
    }
}
