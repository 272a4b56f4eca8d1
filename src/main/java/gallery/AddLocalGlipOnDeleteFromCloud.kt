package gallery

import com.cyderen.base.data.models.Glip

class AddLocalGlipOnDeleteFromCloud(
    private val viewModel: GlipGalleryViewModel,
    private val glip: Glip
) {
    /**
     * syncAllGlips launches its own coroutine, so this returns before the reload finishes.
     */
    suspend operator fun invoke() {
        viewModel.repository.addLocalGlipOnDeleteFromCloud(glip)
        // A glip was deleted; reload everything from scratch
        viewModel.syncAllGlips()
    }
}
