package network

import glip.gg.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API interfaces name some endpoints by absolute URL, on the hosts of the default servers
 * (backend.example, api.backend.example, api.service.example). This points those calls at the
 * servers the settings give (glip.base_url, glip.api_base_url, glip.vocal_base_url: see
 * BuildConfig), so a run or a test that sets them reaches every endpoint on the same machine.
 */
class ServerHostInterceptor : Interceptor {

    private val servers = mapOf(
        "backend.example" to BuildConfig.BASE_URL,
        "api.backend.example" to BuildConfig.API_BASE_URL,
        "api.service.example" to BuildConfig.VOCAL_BASE_URL,
    ).mapValues { it.value.toHttpUrl() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = servers[request.url.host]
        if (server == null || server.host == request.url.host) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
