/*
 * Syncs deleted local glips and reloads all glips only when the repository reports one or more
 * deletions.
 */
package gallery

class SyncDeletedGlipsCoroutine(private val viewModel: GlipGalleryViewModel) {
    suspend operator fun invoke() {
        val atleastOneDeleted = viewModel.repository.syncDeletedLocalGlips()
        if (atleastOneDeleted) {
            // Reload everything from scratch
            viewModel.syncAllGlips()
        }
    }
}
