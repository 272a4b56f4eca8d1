package api

import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.LocalEvent
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchAudioResponse
import com.cyderen.base.data.models.UploadMediaResponse
import com.cyderen.base.data.models.UploadMediaUrlRequest
import com.cyderen.base.data.models.UploadUrlRequest
import com.cyderen.base.data.models.UploadUrlResponse
import n50.a_2
import n50.f_2
import n50.o_2
import n50.s_2
import n50.t_2

interface CreatorApi {


    /**
     * creatorId fills the path segment, and type is sent as a query parameter.
     */
    @o_2("v1/user/{creatorId}/upload-url/media/")
    fun requestMediaUploadUrl(
        @s_2("creatorId") creatorId: String,
        @t_2("type") type: String,
        @a_2 request: UploadMediaUrlRequest
    ): xx.s_2<MasterResponse<UploadMediaResponse>>

    @o_2("v1/user/{creatorId}/upload-url/video/")
    fun requestVideoUploadUrl(
        @s_2("creatorId") creatorId: String,
        @t_2("type") type: String,
        @a_2 body: UploadUrlRequest
    ): xx.s_2<MasterResponse<UploadUrlResponse>>


    @o_2("v1/video/")
    fun finalizeUpload(
        @a_2 request: FinalizeUpload,
        @t_2("type") type: String,
    ): xx.s_2<MasterResponse<FinalizeUploadResult>>

    /**
     * page and size are both sent as query parameters with every search.
     */
    @f_2("v1/search/sound-track/")
    fun searchSoundtracks(
        @t_2("term") term: String,
        @t_2("page") page: Int,
        @t_2("size") size: Int
    ): xx.s_2<MasterResponse<SearchAudioResponse>>

    /**
     * Unlike the rest of this interface, this is a suspend call and has no trailing slash.
     */
    @o_2("v1/local-action")

    suspend fun postLocalEvent(
        @a_2 body: LocalEvent
    ): MasterResponse<Any>
}
