/*
 * An animator listener that, once the animation ends, makes the given image view invisible while
 * keeping its layout space, then runs the optional callback.
 */
package app.media3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class HideOnAnimationEndListener(
    private val view: ImageView,
    private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.INVISIBLE
        onEnd?.invoke()
    }
}
