package gallery

class DeleteLocalGlipsCoroutine(private val viewModel: GlipGalleryViewModel) {
    suspend operator fun invoke() {
        // The deletion finishes first; syncAllGlips then launches and returns without waiting.
        viewModel.repository.deleteLocalGlips()
        // A glip was deleted; reload everything from scratch
        viewModel.syncAllGlips()
    }
}
