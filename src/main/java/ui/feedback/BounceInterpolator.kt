/*
 * Maps t to 1 − e^(−5t)·cos(20t), starting at 0, overshooting, then settling toward 1.
 */
package ui.feedback

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.pow

class BounceInterpolator : Interpolator {
  override fun getInterpolation(t: Float): Float {
    val factor = 0.2
    return (-1 * Math.E.pow(-t / factor) *
      cos(20.0 * t) + 1).toFloat()
  }
}
