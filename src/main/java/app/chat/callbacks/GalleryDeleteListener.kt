/*
 * Maps the option picked in the gallery delete sheet to a delete confirmation dialog. All three
 * options show the same dialog, but each hands it a different callback object bound to the media
 * fragment, so the option decides what the confirmation runs.
 */
package app.chat.callbacks

import app.clicks2.SwitchingSupplier
import app.media3.DialogUtils
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment.DeleteOption

class GalleryDeleteListener(private val fragment: ViewMediaFragmentV2) :
    GalleryItemDeleteFragment.DeleteOptionListener {

    override fun onOptionSelected(deleteType: DeleteOption) {
        when (deleteType) {
            DeleteOption.FROM_CLOUD -> {
                // requireContext throws if the fragment is no longer attached, so an option must
                // be picked while the fragment is still attached.
                DialogUtils.showDeleteConfirmDialog(fragment.requireContext(), ViewInitializer(fragment, 1))
            }
            DeleteOption.FROM_DEVICE -> {
                DialogUtils.showDeleteConfirmDialog(fragment.requireContext(), DeleteCallback2(fragment, 1))
            }
            DeleteOption.BOTH -> {
                DialogUtils.showDeleteConfirmDialog(fragment.requireContext(), SwitchingSupplier(fragment, 3))
            }
        }
    }
}
