package app.chat.callbacks

import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment
import app.media3.DialogUtils

class DeleteTypeListener(
    val fragment: GlipsGalleryFragment,
    val paths: ArrayList<String>
) : GalleryItemDeleteFragment.DeleteOptionListener {
    /**
     * Every option asks for confirmation first; deletion happens only in the action handed to the
     * dialog.
     */
    override fun onOptionSelected(deleteType: GalleryItemDeleteFragment.DeleteOption) {
        // requireContext throws if the fragment is detached when an option arrives.
        when (deleteType) {
            GalleryItemDeleteFragment.DeleteOption.FROM_CLOUD -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context, CloudDeleteConfirmAction(0, fragment, paths))
            }
            GalleryItemDeleteFragment.DeleteOption.FROM_DEVICE -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context, DeviceDeleteConfirmAction(fragment, paths, 1))
            }
            GalleryItemDeleteFragment.DeleteOption.BOTH -> {
                val context = fragment.requireContext()
                DialogUtils.showDeleteConfirmDialog(context, FullDeleteConfirmAction(0, fragment, paths))
            }
        }
    }
}
