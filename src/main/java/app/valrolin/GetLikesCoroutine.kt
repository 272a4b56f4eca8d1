/*
 * Fetches the users who liked a video and posts their profile list. It posts null on failure or
 * missing data.
 */
package app.valrolin

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.VideoLikesApiResponse

internal suspend fun getLikesCoroutine(viewModel: InteractionViewModel, videoId: String, resultLiveData: MutableLiveData<List<UserProfile>?>) {
    viewModel.interactionRepository.api.getVideoLikes(videoId).apply {
        // success!! throws NullPointerException if the success flag is null.
        if (success!! && data != null) {
            val videoLikes = data as VideoLikesApiResponse
            resultLiveData.postValue(videoLikes.getProfileList())
        } else {
            resultLiveData.postValue(null)
        }
    }
}
