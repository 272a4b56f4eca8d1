/*
 * Adapts the ImageLoader interface to loadImageWithOptions, always center-cropping with a fixed
 * corner radius of 8 and passing scale and radius as the size pair.
 */
package app.util

import android.widget.ImageView
import app.image.ImageLoader
import tv.heyo.app.feature.chat.loadImageWithOptions

/** The image loader LeadPlayerListAdapter builds (kind 13). */
class AppCallbacks(val kind: Int) : ImageLoader {

    override fun load(
        imageView: ImageView,
        url: String,
        radius: Int,
        scale: Int
    ) {
        loadImageWithOptions(
            url, imageView, centerCrop = true, cornerRadius = 8, size = scale to radius
        )
    }
}
