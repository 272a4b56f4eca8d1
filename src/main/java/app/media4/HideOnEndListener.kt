package app.media4

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * A custom animator listener that hides a view's visibility when the animation ends.
 */
class HideOnEndListener(private val view: View, private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The view is set to GONE before onEnd runs, so the callback sees it hidden.
        view.visibility = View.GONE
        onEnd?.invoke()
    }
}
