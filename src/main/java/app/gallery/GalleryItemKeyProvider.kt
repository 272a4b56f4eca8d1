/*
 * Translates gallery adapter positions to string selection keys and back, keying headers by title
 * and glips by id. SCOPE_MAPPED lets selection query any position, not only bound rows.
 */
package app.gallery

import androidx.recyclerview.selection.ItemKeyProvider
import app.chat.groupmember.GlipGalleryAdapter
import gallery.GalleryItem as GlipViewItem

class GalleryItemKeyProvider(private val adapter: GlipGalleryAdapter)
    : ItemKeyProvider<String>(SCOPE_MAPPED) {

    /**
     * Placeholder rows return a null key, so they never take part in selection.
     */
    override fun getKey(position: Int) : String? {
        return when (val galleryItem = adapter.items[position]) {
            is GlipViewItem.HeaderItem -> galleryItem.header.title
            is GlipViewItem.GlipItem -> galleryItem.glip.id
            is GlipViewItem.PlaceholderItem -> null
        }
    }

    override fun getPosition(key: String) : Int {
        // Matching ignores case and the first hit wins. Placeholders never match a non-null key,
        // and a key with no match gives -1.
        return adapter.items.indexOfFirst {
            when (it) {
                is GlipViewItem.HeaderItem -> it.header.title.equals(key, ignoreCase = true)
                is GlipViewItem.GlipItem -> it.glip.id.equals(key, ignoreCase = true)
                else -> key.equals(null)
            }
        }
    }
}
