/*
 * Loads one database page of glips and, only on success, merges it with every header count blanked
 * to -1.
 */
package gallery

import app.api.Result

class FetchInitialGlipsCoroutine(private val viewModel: GlipGalleryViewModel, private val page: Int) {
    suspend operator fun invoke() {
        val result = viewModel.repository.getGlipsFromDB(page)
        if (result is Result.Success) {
            GlipGalleryViewModel.mergeGlips(viewModel, result.data, true)
        }
    }
}
