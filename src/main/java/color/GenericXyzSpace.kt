/*
 * Treats incoming values as already being in XYZ, so every conversion only clamps the components
 * to [-2, 2]. toXyz and fromXyz clamp in place and return the caller's own array.
 */
package color

import graphics.ChromaticAdaptation

/** XYZ color space whose components are clamped to [-2, 2]. */
class GenericXyzSpace :
    ColorSpace("Generic XYZ", ColorModel.XYZ, 14) {

    /**
     * Every component index gets the same bound, and the index is not checked.
     */
    override fun getMinValue(component: Int): Float {
        return -2.0f
    }

    override fun getMaxValue(component: Int): Float {
        return +2.0f
    }

    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2.0f, 2.0f)
        v[1] = v[1].coerceIn(-2.0f, 2.0f)
        v[2] = v[2].coerceIn(-2.0f, 2.0f)
        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2.0f, 2.0f)
        v[1] = v[1].coerceIn(-2.0f, 2.0f)
        v[2] = v[2].coerceIn(-2.0f, 2.0f)
        return v
    }

    // Packs the clamped x and y as raw float bits into one long, x in the high half.
    override fun toXy(x: Float, y: Float, z: Float): Long {
        val clampedX = x.coerceIn(-2.0f, 2.0f)
        // The low half is masked after widening so that a negative y's sign-extended bits cannot
        // overwrite x in the high half.
        val clampedY = y.coerceIn(-2.0f, 2.0f)
        return (clampedX.toRawBits().toLong() shl 32) or (clampedY.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Only z is clamped and returned; x and y are ignored.
     */
    override fun toZ(x: Float, y: Float, z: Float): Float {
        return z.coerceIn(-2.0f, 2.0f)
    }

    /**
     * Only x, y and z are clamped; alpha is passed to createColor unchanged.
     */
    override fun xyzaToColor(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long {
        return ChromaticAdaptation.createColor(
            x.coerceIn(-2.0f, 2.0f),
            y.coerceIn(-2.0f, 2.0f),
            z.coerceIn(-2.0f, 2.0f),
            alpha,
            colorSpace
        )
    }
}
