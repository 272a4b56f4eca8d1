package api

import com.google.gson.GsonBuilder
import j50.b0_2
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiServices {

    @JvmField
    val retrofit: Lazy<b0_2> = lazy(ClientProvider())

    /**
     * Builds a new client per call and leaves out AuthInterceptor, so no Authorization header is
     * sent.
     */
    fun createUrlFetchApi(): UrlFetchApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .addInterceptor(v40.a_2(0).apply { c = v40.a_2.a_3.NONE })
            .build()
        val gson = GsonBuilder().create()

        val builder = b0_2.b_2()
        builder.b("https://api.backend.example/api/")
        builder.d(client)
        builder.a(k50.g_2())
        // Gson converter goes straight into the builder's converter list
        builder.d.add(l50.a_2.c(gson))
        return builder.c().b(UrlFetchApi::class.java)

    }

    /**
     * The bare OkHttpClient keeps OkHttp's default 10-second timeouts and sends no auth headers.
     */
    fun createRawUploadApi(): RawUploadApi {
        val gson = GsonBuilder().create()
        val builder = b0_2.b_2()
        builder.b("https://api.backend.example/api/")
        // plain client without interceptors, set as the call factory
        builder.b = OkHttpClient()
        builder.a(k50.g_2())
        builder.d.add(l50.a_2.c(gson))
        return builder.c().b(RawUploadApi::class.java)
    }

    fun createCreatorApi(): CreatorApi {
        return retrofit.value.b(CreatorApi::class.java)
    }
}
