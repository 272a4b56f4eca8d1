/*
 * Sends a video's caption, tags and positions through updateUserVideoUseCase and turns the
 * returned Result into a Resource posted on mutableResult.
 */
package app.profile.ui

import app.api.Result
import app.search4.Resource
import tv.heyo.app.feature.profile.view.ProfileViewModel

class UpdateVideoCaptionContinuation(
    private val viewModel: ProfileViewModel,
    private val videoId: String,
    private val caption: String?,
    private val tags: List<String>?,
    private val positions: List<Int>
) {
    suspend fun updateVideoCaption() {
        when (viewModel.updateUserVideoUseCase.fetchVideos(videoId, caption, tags, positions)) {
            is Result.Error -> viewModel.mutableResult.postValue(Resource.Empty())
            Result.Loading -> viewModel.mutableResult.postValue(Resource.Loading())
            is Result.Success -> {
                viewModel.mutableResult.postValue(Resource.Data2(Unit))
                // Only the success branch updates mutableIsEmpty.
                viewModel.mutableIsEmpty.postValue(true)
            }
        }
    }
}
