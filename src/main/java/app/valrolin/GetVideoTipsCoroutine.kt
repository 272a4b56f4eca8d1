/*
 * Fetches up to 50 tips for a video and posts them to the LiveData. It posts null on failure or
 * missing data.
 */
package app.valrolin

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.VideoTip
import com.cyderen.base.data.models.VideoTipsApiResponse

internal suspend fun getVideoTipsCoroutine(viewModel: InteractionViewModel, videoId: String, resultLiveData: MutableLiveData<List<VideoTip>?>) {
    viewModel.interactionRepository.api.getVideoTips(videoId, 50).apply {
        // success!! throws NullPointerException if the success flag is null.
        if (success!! && data != null) {
            val tipResponse = data as VideoTipsApiResponse
            resultLiveData.postValue(tipResponse.getTips())
        } else {
            resultLiveData.postValue(null)
        }
    }
}
