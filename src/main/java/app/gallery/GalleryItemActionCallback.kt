/*
 * Reports each toggle change, through the holder's action listener, as a favourite toggle for the
 * item it captured.
 */
package app.gallery

import gallery.GalleryItem as GlipViewItem
import ui.toggle.ToggleListener

class GalleryItemActionCallback(private val holder: GalleryNewGlipViewHolder, private val item: GlipViewItem.GlipItem) :
    ToggleListener {
    override fun onToggle(on: Boolean) {
        holder.actionListener.onFavouriteToggled(item, on)
    }
}
