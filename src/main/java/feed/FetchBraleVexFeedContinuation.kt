/*
 * Loads one page of the clips feed for a clip id through the repository's feed service and wraps
 * the outcome in a NetworkResult. A non-success response or missing feedData becomes a Failure
 * holding the repository's null-list exception. A thrown exception becomes a Failure wrapping that
 * exception.
 */
package feed

import feed.result.NetworkResult
import tv.heyo.app.data.repository.feed.entity.NetworkException

class FetchBraleVexFeedContinuation(
    private val repository: FeedRepositoryImpl,
    private val clipId: String,
    private val page: Int
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val response = repository.feedService.getClipsFeed(clipId, page)
            if (response.success == true) {
                if (response.data?.feedData != null)
                    // data was just seen non-null through the feedData check, which is why the
                    // assertion is used to hand back the whole response data.
                    NetworkResult.Success(response.data!!)
                else
                    NetworkResult.Failure(
                        NetworkException.GenericException(
                            repository.createNullListException()
                        )
                    )
            } else
                NetworkResult.Failure(NetworkException.GenericException(repository.createNullListException()))
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Failure(NetworkException.GenericException(e))
        }
    }

}
