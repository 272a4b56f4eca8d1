package api2

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Raw URL API for fetching complete URLs
 * 
 * Handles GET requests with full URLs and returns the raw ResponseBody
 */
interface RawUrlApi {
    /**
     * Fetch data from a complete URL
     * 
     * @param url Complete URL
     * @return raw ResponseBody
     */
    @Streaming
    @GET
    suspend fun fetchUrl(@Url url: String): ResponseBody
}
