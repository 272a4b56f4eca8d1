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

    /** The streaming platforms' hosts, reached under glip.platforms_url + "/<host>" when that is set. */
    private val platforms = BuildConfig.PLATFORMS_URL.takeIf { it.isNotEmpty() }?.toHttpUrl()
    private val platformHosts = setOf("www.googleapis.com", "youtube.googleapis.com", "graph.facebook.com", "api.twitch.tv", "ingest.twitch.tv")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (platforms != null && request.url.host in platformHosts) {
            val path = platforms.encodedPath.trimEnd('/') + "/" + request.url.host + request.url.encodedPath
            val url = request.url.newBuilder().scheme(platforms.scheme).host(platforms.host).port(platforms.port).encodedPath(path).build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
        val server = servers[request.url.host]
        if (server == null || server.host == request.url.host) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
