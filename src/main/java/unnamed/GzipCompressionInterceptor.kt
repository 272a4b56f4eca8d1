/*
 * Gzip-compresses outgoing request bodies by wrapping them in GzipRequestBody and tagging the
 * request with Content-Encoding: gzip, while requests without a body pass through unchanged.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class GzipCompressionInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        if (originalRequest.body == null) {
            return chain.proceed(originalRequest)
        }
        val compressedRequest = originalRequest.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(originalRequest.method, GzipRequestBody(originalRequest.body!!))
            .build()
        return chain.proceed(compressedRequest)
    }
}
