/*
 * Fetches any full URL with GET and returns the unparsed response body.
 */
package api

import retrofit2.http.GET as f_2
import retrofit2.http.Url as y_2
import okhttp3.ResponseBody

interface UrlFetchApi {
    @f_2
    suspend fun fetchUrl(@y_2 url: String): ResponseBody?
}
