/*
 * Unwraps a successful user search response and returns its users in SearchResult.Success. A
 * non-Success result, a wrong payload type, or a null payload or list throws instead.
 */
package app.follow

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import app.api.Result
import app.search4.SearchResult
import java.util.concurrent.Callable

class UsersSearchCallable(val response: Result<*>) : Callable<Any?> {
    override fun call(): Any? {
        val data =
            (((response as Result.Success<*>).data as MasterResponse<*>).data!! as SearchUserResponse).users
        return SearchResult.Success(data!!)
    }
}
