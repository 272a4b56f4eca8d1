// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.view.View
import android.view.ViewTreeObserver

/** Runs [onSized] once [view] has been laid out with a size, unless the drawer was let go first. */
class ScratchLayoutObserver(
    private val animator: ScratchAnimator,
    private val onSized: Runnable,
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (animator.state == ScratchAnimator.State.UNATTACHED) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else if (view.width > 0 && view.height > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            onSized.run()
        }
    }
}
