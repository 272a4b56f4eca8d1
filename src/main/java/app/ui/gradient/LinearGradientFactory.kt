/*
 * On each resize, builds a repeating linear gradient at the given angle in degrees, with a length
 * equal to the shape's diagonal.
 */
package app.ui.gradient

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientFactory(
    val angle: Double,
    val colors: IntArray,
    val positions: FloatArray
): ShapeDrawable.ShaderFactory() {

    override fun resize(width: Int, height: Int): Shader {
        val radian: Double = Math.toRadians(angle)
        val r = sqrt(((width * width) + (height * height)).toDouble())
        var x1 = (r * cos(radian)).toFloat()
        var y1 = (r * sin(radian)).toFloat()
        var x0 = 0f
        var y0 = 0f
        // A negative end coordinate shifts both points by the shape's size, so the gradient starts
        // on the far edge. Width 30, height 40 and angle 180 give r 50, then x0 30, x1 -20.
        if (x1 < x0) {
            x1 += width
            x0 += width
        }
        if (y1 < y0) {
            y1 += height
            y0 += height
        }
        return LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.REPEAT)
    }
}
