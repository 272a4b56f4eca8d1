package app.ui.gradient

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

/** A named linear-gradient background (NFT item cards). */
class Gradient(val name: String, factory: LinearGradientFactory) : ShapeDrawable(RectShape()) {
    init {
        shaderFactory = factory
    }

    /** The drawable itself; callers set its shape through this. */
    val shapeDrawable: ShapeDrawable get() = this
}

/** Gradient over colors at positions floats (0 to 1), drawn at angle degrees. */
fun create(name: String, colors: IntArray, floats: FloatArray, angle: Double): Gradient =
    Gradient(name, LinearGradientFactory(angle, colors, floats))
