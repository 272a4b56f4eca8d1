package color

/**
 * A white point given by its x and y chromaticity.
 */
data class WhitePoint(val x: Float, val y: Float) {
    /** This white point in XYZ, scaled so that Y is 1. */
    val xyz: FloatArray
        get() = floatArrayOf(
            x / y, 1f,
            (1f - x - y) / y
        )
}
