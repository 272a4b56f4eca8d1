/*
 * Describes a named filter that turns a bitmap into a new bitmap or null.
 */
package app.image2

import android.graphics.Bitmap

interface BitmapFilter {
    fun getName(): String
    fun transform(bitmap: Bitmap): Bitmap?
}
