/*
 * Signs each request by computing a token from its path and, for JSON requests, its plain-text
 * body, then attaches the token as the hmessage header. Any exception while signing is printed,
 * and the unmodified request is sent instead, so a signing failure doesn't stop the call.
 */
package unnamed

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import app.media3.RequestSigner

class MessageHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val signedRequest = try {
            val url = originalRequest.url
            // URL without the "https://", host and ":port" parts
            val url_full = url.toString()
                .removePrefix("https://")
                .removePrefix(url.host)
                .removePrefix(":" + url.port)
            var reqBody = ""
            // The header name is matched case-insensitively, but the value must be exactly
            // application/json; a value with a charset suffix leaves reqBody empty.
            if (originalRequest.header("content-type") == "application/json") {
                try {
                    if (originalRequest.body != null) {
                        val bodyBuf = Buffer()
                        val body = originalRequest.body!!
                        // Serializes the body into an in-memory buffer so it can be checked and
                        // read as text.
                        body.writeTo(bodyBuf)
                        val ctype = body.contentType()
                        val charset: Charset = ctype?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                        // Bodies whose leading code points look binary are signed as an empty
                        // string.
                        if (isPlainText(bodyBuf)) {
                            reqBody = bodyBuf.readString(bodyBuf.size, charset)
                        }
                    }
                } catch (ignored: IOException) {
                }
            }
            val messageHeader = RequestSigner.buildRequestToken(url_full, reqBody)
            val newRequest = originalRequest.newBuilder()
                .header("hmessage", messageHeader ?: "")
                .build()
            newRequest
        } catch (e: Exception) {
            e.printStackTrace()
            originalRequest
        }
        return chain.proceed(signedRequest)
    }
}
