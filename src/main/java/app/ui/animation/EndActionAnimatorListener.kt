/*
 * When the animation ends, makes the text view visible and then runs the optional callback, so the
 * callback always sees the view shown.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class EndActionAnimatorListener(private val view: TextView,
                                private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.VISIBLE
        onEnd?.invoke()
    }
}
