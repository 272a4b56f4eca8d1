package app.valrolin

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.VideoLikesApiResponse

/**
 * The likes request takes no count, unlike the comments and tips requests.
 */
internal suspend fun getLikesCoroutine(viewModel: InteractionViewModel, videoId: String, resultLiveData: MutableLiveData<List<UserProfile>?>) {
    viewModel.interactionRepository.api.getLikes(videoId).apply {
        // success!! throws if the flag is null; false or null data publishes null.
        if (success!! && data != null) {
            val videoLikes = data as VideoLikesApiResponse
            resultLiveData.i(videoLikes.profileList)
        } else {
            resultLiveData.i(null)
        }
    }
}
