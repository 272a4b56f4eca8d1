// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.elreria.scratchoff.paths.ScratchPathPoint
import java.lang.ref.WeakReference

/**
 * The scratch-off controller of one scratchable layout (ScratchableView): it takes the touches on
 * the layout, has the drawer (ScratchAnimator) erase the cover along them and the threshold
 * processor (ScratchBitmapHolder) measure the share scratched, and clears the cover and tells its
 * listeners once that share reaches [thresholdPercent].
 */
class DefinitionLambda(layout: View) : View.OnTouchListener {

    interface Listener {
        /** The cover is drawn and can be scratched. */
        fun onSetup()

        /** The scratched share reached the threshold: the reward is shown and claimed. */
        fun showScratchTask()
    }

    val layoutRef: WeakReference<View> = WeakReference(layout)
    /** When set, the layout takes this view's size before its cover is drawn. */
    var behindViewRef: WeakReference<View?> = WeakReference(null)
    /** Told when the cover is ready. */
    var listenerRef: WeakReference<Listener>? = null
    /** Told when the threshold is reached. */
    val listeners: MutableList<Listener> = mutableListOf()
    /** See every touch on the layout before it is scratched. */
    val touchObservers: MutableList<View.OnTouchListener> = mutableListOf()

    var touchRadius = 0
    var thresholdPercent = 0.65f
    /** Scale of the bitmap the scratched share is measured on (1 = full size). */
    var accuracy = 0.25f
    var touchEnabled = true
    /** Fade the rest of the cover out over [duration] once the threshold is reached. */
    var fadeOut = true
    var duration = 1000L
    var interpolator: Interpolator = LinearInterpolator()

    var drawer: ScratchAnimator? = null
    var thresholdProcessor: ScratchBitmapHolder? = null
    var thresholdReached = false
        private set

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        for (observer in touchObservers.toList()) observer.onTouch(view, event)
        val animator = drawer ?: return false
        if (!touchEnabled || thresholdReached || animator.state != ScratchAnimator.State.SCRATCHABLE) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> addPoint(animator, event, event.actionIndex, true)
            MotionEvent.ACTION_MOVE -> for (index in 0 until event.pointerCount) addPoint(animator, event, index, false)
        }
        return true
    }

    private fun addPoint(animator: ScratchAnimator, event: MotionEvent, index: Int, down: Boolean) {
        val pointerId = event.getPointerId(index)
        // Paths are kept for ten pointers at most.
        if (pointerId >= ScratchAnimator.MAX_POINTERS) return
        val point = ScratchPathPoint(event.getX(index), event.getY(index), pointerId, (event.eventTime - event.downTime).toInt())
        animator.addPoint(point, down)
        val scratched = thresholdProcessor?.addPoint(point, down) ?: return
        if (scratched >= thresholdPercent && !thresholdReached) {
            thresholdReached = true
            animator.clear()
            for (listener in listeners.toList()) listener.showScratchTask()
        }
    }
}
