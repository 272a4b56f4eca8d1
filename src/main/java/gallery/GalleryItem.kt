/*
 * Gallery list rows: a header holding a date and a count, a glip, or a placeholder, each with a
 * mutable selected flag.
 */
package gallery

import app.video.GlipDate
import com.cyderen.base.data.models.Glip

sealed class GalleryItem {
    val viewType = 1

    open var selected = false

    class HeaderItem(
        val header: GlipDate,
        var count: Int
    ) : GalleryItem()

    class GlipItem(val glip: Glip) : GalleryItem()

    class PlaceholderItem(val id: Int = 0) : GalleryItem()
}
