/*
 * Sends a gallery result to GlipsGalleryFragment according to kind: kind 0 takes a list of gallery
 * items to show, and any other kind takes a single glip item to delete.
 */
package app.chat.callbacks

import com.cyderen.base.data.models.Glip
import gallery.GalleryItem
import tv.heyo.app.feature.chat.GlipsGalleryFragment

class GlipsGalleryCallback(
    private val fragment: GlipsGalleryFragment,
    private val kind: Int
) : (Any?) -> Any {

    override operator fun invoke(item: Any?): Any {
        when (kind) {

            0 -> {
                // A null item throws on the !! below, and an empty list leaves the fragment
                // untouched.
                val list = item as List<GalleryItem>?
                if (list!!.isNotEmpty()) {
                    fragment.run {
                        showNoGlipView()
                        submitGlips(list)
                    }
                }
                return Unit
            }

            else -> {
                // Any kind other than 0 must be given a GalleryItem.GlipItem, or the cast throws.
                fragment.deleteGlip(item as GalleryItem.GlipItem)
                return Unit
            }
        }
    }
}
