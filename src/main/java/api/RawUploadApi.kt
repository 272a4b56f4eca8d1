/*
 * Uploads a raw request body with PUT to a full URL given per call; the reply carries no data.
 */
package api

import retrofit2.http.PUT as p_2
import retrofit2.http.Url as y_2
import retrofit2.http.Body as a_2
import okhttp3.RequestBody
import io.reactivex.rxjava3.core.Single as s_2

interface RawUploadApi {
    @p_2
    fun uploadToUrl(
        @y_2 signedUrl: String,
        @a_2 body: RequestBody
    ): s_2<Unit>
}
