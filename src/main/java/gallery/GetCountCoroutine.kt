/*
 * Reads the repository's glip count and writes it straight into the given LiveData.
 */
package gallery

import androidx.lifecycle.MutableLiveData

class GetCountCoroutine(private val liveData: MutableLiveData<Int>, private val viewModel: GlipGalleryViewModel) {
    suspend operator fun invoke() {
        liveData.value = viewModel.repository.getGlipsCount()
    }
}
