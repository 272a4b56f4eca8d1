/*
 * Turns a gallery fragment action into a one-argument function: type 0 deletes the given glip
 * item, and any other type handles its removal from the device.
 */
package app.chat.callbacks

import gallery.GalleryItem
import tv.heyo.app.feature.chat.GlipsGalleryFragment

class GalleryCallback(val fragment: GlipsGalleryFragment, val type: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        return when (type) {
            0 -> fragment.deleteGlip(p1 as GalleryItem.GlipItem)
            else -> GlipsGalleryFragment.handleRemovedFromDevice(fragment, p1 as GalleryItem.GlipItem)
        }
    }
}
