/*
 * Adds Content-Type: application/json to every request, appending it alongside any existing
 * Content-Type header instead of replacing it.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Content-Type", "application/json")
        return chain.proceed(requestBuilder.build())
    }
}
