/*
 * Warms Glide's caches for an image URL without any target view. loadImage builds a center-cropped
 * request with the ALL disk-cache strategy, sizes it to the square avatar size and preloads it.
 */
package app.media3

import app.media3.dpToPx
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoadHelper {
    fun createRequestOptions(): RequestOptions {
        val options = RequestOptions()
        options.centerCrop()
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        return options
    }

    val avatarSize = dpToPx(36.0f)

    fun loadImage(context: Context, url: String?) {
        // A null URL starts no request.
        url?.let {
            Glide.with(context)
                .load(url)
                .apply(createRequestOptions())
                .override(avatarSize, avatarSize)
                .preload()
        }
    }
}
