package app.media3

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * A [WebChromeClient] that provides a blank default poster for
 * HTML5 videos.
 */
open class VideoPosterChromeClient : WebChromeClient() {

    var defaultPoster: Bitmap? = null

    /**
     * Called to return the default poster image for HTML5 videos.
     *
     * @return  The default poster image for HTML5 videos.
     */
    final override fun getDefaultVideoPoster(): Bitmap? {
        // Built once and cached. A new 5×5 ARGB_8888 bitmap is fully transparent, which gives the
        // blank poster.
        if (defaultPoster == null) {
            defaultPoster = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        }
        return defaultPoster
    }
}
