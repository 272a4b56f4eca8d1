/*
 * Asks deleteUserVideoUseCase about videoId and maps its Result onto mutableResult: Loading to
 * Resource.Loading, Success to Data2 plus mutableHasMore true, Error or null to Empty.
 */
package app.profile.ui

import app.api.Result
import app.search4.Resource
import tv.heyo.app.feature.profile.view.ProfileViewModel

internal suspend fun ProfileViewModel.deleteUsersVideo(videoId: String) {
    when (deleteUserVideoUseCase.isVideoAvailable(videoId)) {
        Result.Loading -> {
            mutableResult.postValue(Resource.Loading())
        }
        is Result.Success -> {
            mutableResult.postValue(Resource.Data2(Unit))
            mutableHasMore.postValue(true)
        }
        is Result.Error, null -> mutableResult.postValue(Resource.Empty())
    }
}
