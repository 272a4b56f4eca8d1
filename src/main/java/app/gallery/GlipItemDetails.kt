/*
 * Gives the selection library the glip row holder's adapter position and bound glip id; a holder
 * with no glip yields a null key.
 */
package app.gallery

import androidx.recyclerview.selection.ItemDetailsLookup

class GlipItemDetails(private val holder: GalleryGlipViewHolder): ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition(): Int {
        return holder.bindingAdapterPosition
    }

    override fun getSelectionKey(): String? {
        return holder.glip?.id
    }
}
