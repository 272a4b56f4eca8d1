package app.profile.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import app.image.ImageLoadListener
import com.bumptech.glide.load.engine.GlideException
import tv.heyo.app.feature.profile.view.ProfileFragment

class BitmapLoadListener(private val fragment: ProfileFragment) : ImageLoadListener<Bitmap> {
    override fun onLoaded(resource: Bitmap) {
        try {
            // Palette generation runs asynchronously. An exception while starting it is only
            // printed, and the gradient stays unchanged.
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

    /**
     * Any load failure, even with a null exception, restores the profile image.
     */
    override fun onFailed(e: GlideException?) {
        fragment.resetProfileImage()
    }
}
