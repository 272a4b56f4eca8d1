/*
 * Glide listener for the profile bitmap that drives the fragment's header colours. On success it
 * builds a Palette from the bitmap and passes the dominant colour to setDominantGradient; on
 * failure it resets the profile image. Both callbacks return false, so Glide still handles the
 * target itself.
 */
package app.profile.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import tv.heyo.app.feature.profile.view.ProfileFragment

class BitmapLoadListener(private val fragment: ProfileFragment) : RequestListener<Bitmap> {
    // Glide's callbacks; returning false lets Glide still set the image (or the error drawable).
    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onLoaded(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        onFailed(e)
        return false
    }

    fun onLoaded(resource: Bitmap) {
        try {
            // generate with a listener runs asynchronously and calls back later, so the catch
            // below covers only errors raised while starting the work, not errors inside the
            // lambda.
            Palette.Builder(resource).generate { palette ->
                palette?.let {
                    // Black is used when the palette has no dominant swatch.
                    fragment.setDominantGradient(it.getDominantColor(Color.BLACK))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun onFailed(e: GlideException?) {
        // The exception is ignored; any failure leads to the same reset.
        fragment.resetProfileImage()
    }
}
