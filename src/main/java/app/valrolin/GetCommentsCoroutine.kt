/*
 * Fetches up to 50 comments for a video and posts the list to the LiveData. It posts null when the
 * call reports failure or returns no data.
 */
package app.valrolin

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.Comment
import com.cyderen.base.data.models.VideoCommentApiResponse

internal suspend fun getCommentsCoroutine(viewModel: InteractionViewModel, videoId: String, resultLiveData: MutableLiveData<List<Comment>?>) {
    viewModel.interactionRepository.api.getVideoComments(videoId, 50).apply {
        // success!! throws NullPointerException if the response's success flag is null.
        if (success!! && data != null) {
            val videoComments = data as VideoCommentApiResponse
            resultLiveData.postValue(videoComments.comments)
        } else {
            resultLiveData.postValue(null)
        }
    }
}
