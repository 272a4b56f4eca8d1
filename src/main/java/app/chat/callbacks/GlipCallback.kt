/*
 * Runs one of two gallery actions on a glip: kind 0 deletes it, and any other kind handles the
 * glip being removed from the device.
 */
package app.chat.callbacks

import gallery.GalleryItem
import tv.heyo.app.feature.chat.GlipsGalleryFragment

class GlipCallback(val fragment: GlipsGalleryFragment, val glip: GalleryItem.GlipItem, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.deleteGlip(glip)
            }
            else -> {
                GlipsGalleryFragment.handleRemovedFromDevice(fragment, glip)
            }
        }
    }
}
