/*
 * Measure scope for lazy items. It adds getPlaceables to MeasureContext and gives default dp, px
 * and sp conversions built on the context's density and font scale.
 */
package app.media

import com.google.android.gms.internal.firebase_auth_api.y4_2
import geometry.Sizes
import layout.MeasureContext
import layout.PlaceableItem

interface LazyMeasureScope : MeasureContext {

    fun getPlaceables(index: Int, constraints: Long): List<PlaceableItem>

    // 9205357640488583168L is the packed value of an unspecified size and is passed through unchanged.
    override fun dpSizeToSize(size: Long): Long {
        // The high 32 bits hold the width in dp as float bits and the low 32 bits the height; each
        // is converted to px and packed again.
        if (size != 9205357640488583168L) {
            return Sizes.pack(
                dpToPx(Float.fromBits((size shr 32).toInt())),
                dpToPx(Float.fromBits((size and 0xffffffffL).toInt()))
            )
        }
        return 9205357640488583168L
    }

    /**
     * Divides by font scale times density; for example, 30 px at density 2 and font scale 1.5
     * gives 10 before y4_2.n wraps it.
     */
    override fun pxToSp(value: Float): Long {
        val density = getFontScale() * getDensity()
        return y4_2.n(value / density, 4294967296L)
    }

    override fun dpToSp(value: Float): Long {
        return y4_2.n(value / getFontScale(), 4294967296L)
    }

    /**
     * For example, 30 px at density 3 gives 10 dp.
     */
    override fun pxToDp(value: Int): Float {
        return value / getDensity()
    }
}
