/*
 * Runs forEachGlipById on the given ids, passing a GalleryCallback whose kind is 0 when this kind
 * is 0 and 1 for any other value.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.GlipsGalleryFragment

class GlipRefreshAction(private val fragment: GlipsGalleryFragment, private val glipIds: ArrayList<String>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.forEachGlipById(glipIds, GalleryCallback(fragment, 0))
            }
            else -> {
                fragment.forEachGlipById(glipIds, GalleryCallback(fragment, 1))
            }
        }
    }
}
