/*
 * Maps a touch to selection details for the gallery list. It finds the child view under the event
 * and wraps its holder in GlipItemDetails or GalleryNewGlipItemDetails, both keyed by the bound
 * glip id.
 */
package app.gallery

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class GalleryItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            // Any other holder type yields null, as does a touch with no child under it, so those
            // rows cannot be selected.
            return when (recyclerView.getChildViewHolder(view)) {
                is GalleryGlipViewHolder -> {
                    val holder = recyclerView.getChildViewHolder(view) as GalleryGlipViewHolder
                    GlipItemDetails(holder)
                }
                is GalleryNewGlipViewHolder -> {
                    val holder = recyclerView.getChildViewHolder(view) as GalleryNewGlipViewHolder
                    GalleryNewGlipItemDetails(holder)
                }
                else -> null
            }
        }
        return null
    }
}
