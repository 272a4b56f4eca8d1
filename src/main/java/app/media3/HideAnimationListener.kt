/*
 * When an animation ends, removes the image view from layout with GONE and then runs the optional
 * end action.
 */
package app.media3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class HideAnimationListener(private val view: ImageView, private val endAction: (() -> Unit)?) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
        endAction?.invoke()
    }
}
