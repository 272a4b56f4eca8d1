/*
 * Turns the delete option picked in the gallery delete sheet into a confirmation dialog, with a
 * confirm action that depends on the option. Cloud deletion runs forEachGlipById over the paths
 * with UiCallback kind 4, device deletion uses GlipRefreshAction kind 1, and both uses
 * DeferredValueProvider kind 0. This listener only shows the dialog; the deleting is left to the
 * action handed to it.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment
import app.media3.DialogUtils
import app.callbacks3.UiCallback

class DeleteTypeListener(
    val fragment: GlipsGalleryFragment,
    val paths: ArrayList<String>
) : GalleryItemDeleteFragment.DeleteOptionListener {
    /**
     * requireContext throws if the fragment is no longer attached when an option is chosen.
     */
    override fun onOptionSelected(deleteType: GalleryItemDeleteFragment.DeleteOption) {
        when (deleteType) {
            GalleryItemDeleteFragment.DeleteOption.FROM_CLOUD -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context) { fragment.forEachGlipById(paths, UiCallback(fragment, 4)) }
            }
            GalleryItemDeleteFragment.DeleteOption.FROM_DEVICE -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context, GlipRefreshAction(fragment, paths, 1))
            }
            GalleryItemDeleteFragment.DeleteOption.BOTH -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context, DeferredValueProvider(0, fragment, paths))
            }
        }
    }
}
