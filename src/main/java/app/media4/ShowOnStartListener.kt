/*
 * Runs the optional callback when an animation starts. It sets the view VISIBLE only when the
 * animation ends, not at the start.
 */
package app.media4

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ShowOnStartListener(
    private val view: View,
    private val onStart: (() -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        onStart?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.VISIBLE
    }
}
