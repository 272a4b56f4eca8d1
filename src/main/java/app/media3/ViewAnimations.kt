/*
 * Extension helpers that fade and scale views in or out with the view's property animator, plus a
 * helper that stops running animations. Show variants make the view visible before animating; hide
 * variants change visibility only after the animation ends.
 */
package app.media3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

object ViewAnimations {
    fun View.showWithDuration(duration: Long, endAction: (() -> Unit)?) {
        this.visibility = View.VISIBLE
        // Only alpha is reset, so the scale grows from its current value: from 0 after a hide, or
        // it stays at 1 on a view that was never hidden.
        this.alpha = 0f
        this.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@showWithDuration.visibility = View.VISIBLE
                    endAction?.invoke()
                }
            })
    }

    fun View.show(endAction: (() -> Unit)?) {
        this.visibility = View.VISIBLE
        this.alpha = 0f
        // No duration is set, so the animator's current duration applies.
        this.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@show.visibility = View.VISIBLE
                    endAction?.invoke()
                }
            })
    }

    /**
     * The default GONE removes the view from layout, while passing INVISIBLE keeps its space.
     * Visibility is applied in the end callback, so the view keeps its place while shrinking.
     */
    fun View.hide(visibility: Int = View.GONE, endAction: (() -> Unit)? = null) {
        this.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@hide.visibility = visibility
                    endAction?.invoke()
                }
            })
    }

    fun View.hideWithDuration(duration: Long, endAction: (() -> Unit)?) {
        this.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@hideWithDuration.visibility = View.GONE
                    endAction?.invoke()
                }
            })
    }

    fun View.showQuickly() {
        this.visibility = View.VISIBLE
        this.alpha = 0f
        // Unlike show, this sets no listener and runs no end action.
        this.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(300)
    }

    fun View.hideQuickly() {
        // Leaves visibility unchanged: the view ends fully transparent and scaled to zero but
        // still takes part in layout.
        this.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(300)
    }

    /**
     * Cancels the view's running animations, then runs endAction.
     */
    fun cancelAnimations(view: View, endAction: (() -> Unit)?) {
        view.animate().cancel()
        view.clearAnimation()
        endAction?.invoke()
    }
}
