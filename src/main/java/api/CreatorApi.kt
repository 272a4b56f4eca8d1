/*
 * Declares creator endpoints, resolved against the API base URL and reached through
 * ApiServices.createCreatorApi, so each call carries the auth header. Request bodies are turned
 * into JSON by Gson, and replies are wrapped in MasterResponse. Upload-URL, finalize and search
 * calls return a Single that runs on subscription, while postLocalEvent is a suspend function.
 */
package api

import io.reactivex.rxjava3.core.Single
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.LocalEvent
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchAudioResponse
import com.cyderen.base.data.models.UploadMediaResponse
import com.cyderen.base.data.models.UploadMediaUrlRequest
import com.cyderen.base.data.models.UploadUrlRequest
import com.cyderen.base.data.models.UploadUrlResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface CreatorApi {


    /**
     * creatorId fills the path segment, type goes into the query string, and request becomes the
     * JSON body.
     */
    @o_2("v1/user/{creatorId}/upload-url/media/")
    fun requestMediaUploadUrl(
        @s_2("creatorId") creatorId: String,
        @t_2("type") type: String,
        @a_2 request: UploadMediaUrlRequest
    ): Single<MasterResponse<UploadMediaResponse>>

    @o_2("v1/user/{creatorId}/upload-url/video/")
    fun requestVideoUploadUrl(
        @s_2("creatorId") creatorId: String,
        @t_2("type") type: String,
        @a_2 body: UploadUrlRequest
    ): Single<MasterResponse<UploadUrlResponse>>


    /**
     * The body comes before the query parameter here; Retrofit binds each one by its annotation,
     * not by its position.
     */
    @o_2("v1/video/")
    fun finalizeUpload(
        @a_2 request: FinalizeUpload,
        @t_2("type") type: String,
    ): Single<MasterResponse<FinalizeUploadResult>>

    /**
     * For example, term "rain", page 2 and size 20 produce
     * v1/search/sound-track/?term=rain&page=2&size=20, relative to the base URL.
     */
    @f_2("v1/search/sound-track/")
    fun searchSoundtracks(
        @t_2("term") term: String,
        @t_2("page") page: Int,
        @t_2("size") size: Int
    ): Single<MasterResponse<SearchAudioResponse>>

    /**
     * There is no trailing slash here, unlike the other paths, and the reply's payload type is
     * left as Any.
     */
    @o_2("v1/local-action")

    suspend fun postLocalEvent(
        @a_2 body: LocalEvent
    ): MasterResponse<Any>
}
