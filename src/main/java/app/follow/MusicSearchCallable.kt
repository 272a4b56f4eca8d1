/*
 * Unwraps a successful music search response and fills each sound track's video list from the
 * response's video map, keyed by track id. It then returns the tracks in SearchResult.Success.
 */
package app.follow

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.search.SearchMusicResponse
import com.cyderen.base.data.models.toVideos
import app.api.Result
import app.search4.SearchResult
import java.util.concurrent.Callable

class MusicSearchCallable(val response: Result<*>) : Callable<Any?> {
    override fun call(): Any? {
        val res =
            (((response as Result.Success<*>).data as MasterResponse<*>).data as SearchMusicResponse?)!!

        res.soundTracks!!.forEach {
            it.videoList = toVideos(res.videoData[it.id])
        }

        val data = ((response).data as MasterResponse<*>).data!! as SearchMusicResponse

        return SearchResult.Success(data.soundTracks!!)
    }
}
