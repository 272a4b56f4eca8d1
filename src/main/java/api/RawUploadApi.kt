package api

import n50.p_2
import n50.y_2
import n50.a_2
import okhttp3.RequestBody
import xx.s_2

/**
 * Created over a bare OkHttpClient, so the signed URL receives no Authorization or Content-Type
 * header from AuthInterceptor.
 */
interface RawUploadApi {
    @p_2
    fun uploadToUrl(
        @y_2 signedUrl: String,
        @a_2 body: RequestBody
    ): s_2<Unit>
}
