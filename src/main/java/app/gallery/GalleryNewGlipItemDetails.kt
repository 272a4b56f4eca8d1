/*
 * Reports the video card holder's adapter position and bound glip id as its selection details;
 * with no glip bound, the key is null.
 */
package app.gallery

import androidx.recyclerview.selection.ItemDetailsLookup

class GalleryNewGlipItemDetails(private val holder: GalleryNewGlipViewHolder): ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition(): Int {
        return holder.bindingAdapterPosition
    }

    override fun getSelectionKey(): String? {
        return holder.glip?.id
    }
}
