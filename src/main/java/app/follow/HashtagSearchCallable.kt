/*
 * Unwraps a successful hashtag search response and fills each hashtag's video list from the
 * response's video map, keyed by hashtag id. It then returns the hashtags in SearchResult.Success.
 */
package app.follow

import com.cyderen.base.data.models.HashTagResponse
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.toVideos
import app.api.Result
import app.search4.SearchResult
import java.util.concurrent.Callable

class HashtagSearchCallable(val response: Result<*>) : Callable<Any?> {
    override fun call(): Any? {
        // If the result is not Success, or the payload is null or of another type, this throws
        // instead of returning an error result.
        val res =
            (((response as Result.Success<*>).data as MasterResponse<*>).data as HashTagResponse?)!!

        res.hashtags!!.forEach {
            it.videoList = toVideos(res.videoData[it.id])
        }
        val data = (response.data as MasterResponse<*>).data!! as HashTagResponse
        return SearchResult.Success(data.hashtags!!)
    }
}
