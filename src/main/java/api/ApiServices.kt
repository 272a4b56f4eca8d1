/*
 * Builds Retrofit services against the build's API base URL in three ways. Creator services share
 * one authenticated Retrofit, made by ClientProvider on the first read of retrofit.value. The
 * URL-fetch and upload services each get a new client and Retrofit on every call, with no auth
 * header. All three use Gson conversion and RxJava 3 call adapters.
 */
package api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiServices {

    /**
     * lazy runs ClientProvider once, in its default synchronized mode, and every later read
     * returns that same Retrofit.
     */
    @JvmField
    val retrofit: Lazy<Retrofit> = lazy(ClientProvider())

    fun createUrlFetchApi(): UrlFetchApi {
        // Connect and write may wait up to 300 seconds and reads up to 60; logging level NONE
        // means the interceptor prints nothing.
        val client = OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .build()
        val gson = GsonBuilder().create()

        val builder = Retrofit.Builder()
        builder.baseUrl(glip.gg.BuildConfig.API_BASE_URL)
        builder.client(client)
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        // Gson converter goes straight into the builder's converter list
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Each call builds a new client and Retrofit, so nothing is shared between returned
        // instances.
        return builder.build().create(UrlFetchApi::class.java)

    }

    fun createRawUploadApi(): RawUploadApi {
        val gson = GsonBuilder().create()
        val builder = Retrofit.Builder()
        builder.baseUrl(glip.gg.BuildConfig.API_BASE_URL)
        // plain client without interceptors, set as the call factory
        builder.client(OkHttpClient())
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder.build().create(RawUploadApi::class.java)
    }

    fun createCreatorApi(): CreatorApi {
        // The first call here triggers the lazy build; later calls reuse that instance, including
        // its AuthInterceptor.
        return retrofit.value.create(CreatorApi::class.java)
    }
}
