/*
 * Blurs a bitmap as an image filter. It scales the source to fit 400x400, runs RenderScript's
 * intrinsic blur on the scaled copy and returns a new bitmap of that scaled size. A radius below 1
 * returns the source unchanged.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.image2.BitmapFilter
import kotlin.math.roundToInt

class BlurTransformation(val radius: Float, val context: Context) : BitmapFilter {
    /**
     * The name includes the radius, so filters with different radii get different names.
     */
    public override fun getName(): String = BlurTransformation::class.java.name + "-" + this.radius

    public override fun transform(source: Bitmap): Bitmap? {
        var source = source
        return if (this.radius < 1.0f) source
        else {
            // ScriptIntrinsicBlur accepts radii up to 25, so a radius of 40 is clamped to 25.
            val min2 = minOf(this.radius, 25.0f)
            // Scale the image to fit within 400x400 before blurring
            val min3 = minOf(400.0f / source.width, 400.0f / source.height)
            // For a 1600x800 source the factor is min(0.25, 0.5) = 0.25, giving 400x200. A 200x100
            // source gets factor 2 and is enlarged to 400x200.
            val createScaledBitmap = Bitmap.createScaledBitmap(source, (source.width * min3).roundToInt(), (min3 * source.height).roundToInt(), true)
            val renderScript = RenderScript.create(this.context)
            val input = Allocation.createFromBitmap(renderScript, createScaledBitmap)
            val createTyped = Allocation.createTyped(renderScript, input.type)
            val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            script.setRadius(min2)
            script.setInput(input)
            script.forEach(createTyped)
            // The output is sized from the scaled bitmap and keeps the source's config.
            source = Bitmap.createBitmap(createScaledBitmap.width, createScaledBitmap.height, source.config)
            createTyped.copyTo(source)
            // The allocations, script and RenderScript context are created on each call and
            // destroyed here.
            input.destroy()
            createTyped.destroy()
            script.destroy()
            renderScript.destroy()
            source
        }
    }

}
