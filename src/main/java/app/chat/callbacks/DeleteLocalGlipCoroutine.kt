/*
 * Removes a gallery glip's record by id through the fragment's view model, then deletes its media
 * and thumbnail files.
 */
package app.chat.callbacks

import app.media4.deleteMedia
import gallery.GalleryItem
import tv.heyo.app.feature.chat.GlipsGalleryFragment

class DeleteLocalGlipCoroutine(val fragment: GlipsGalleryFragment, val item: GalleryItem.GlipItem) {
    suspend fun invokeSuspend() {
        fragment.galleryViewModel.deleteById(item.glip.id)
        deleteMedia(fragment.requireContext(), item.glip.url, item.glip.thumbnail)
    }
}
