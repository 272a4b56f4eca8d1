/*
 * Supplies the shared authenticated Retrofit as a function object, which ApiServices hands to lazy
 * so that invoke runs once. Its client uses the same timeouts and silent logging as the URL-fetch
 * client but adds AuthInterceptor.
 */
package api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ClientProvider : () -> Retrofit {

    override fun invoke(): Retrofit {
        // Lenient Gson accepts loosely formed JSON, such as unquoted names, instead of failing the
        // parse.
        val gson = GsonBuilder().setLenient().create()

        val builder = Retrofit.Builder()
        builder.baseUrl(glip.gg.BuildConfig.API_BASE_URL)
        builder.client(
            OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                .addNetworkInterceptor(AuthInterceptor())
                .build()
        )
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        // Gson converter goes straight into the builder's converter list
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder.build()
    }
}
