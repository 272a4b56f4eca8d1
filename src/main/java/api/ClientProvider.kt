package api

import com.google.gson.GsonBuilder
import j50.b0_2
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Every call builds a new client and Gson instance. ApiServices.retrofit wraps this in lazy, so
 * the shared instance is built once.
 */
class ClientProvider : () -> b0_2 {

    override fun invoke(): b0_2 {
        // Lenient parsing accepts JSON the strict Gson in createUrlFetchApi would reject, such as
        // unquoted names.
        val gson = GsonBuilder().setLenient().create()

        val builder = b0_2.b_2()
        builder.b("https://api.backend.example/api/")
        builder.d(
            OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(v40.a_2(0).apply { c = v40.a_2.a_3.NONE })
                .addNetworkInterceptor(AuthInterceptor())
                .build()
        )
        builder.a(k50.g_2())
        // Gson converter goes straight into the builder's converter list
        builder.d.add(l50.a_2.c(gson))
        return builder.c()
    }
}
