package app.media3

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs API requests for unnamed.MessageHeaderInterceptor ("hmessage" header): hex HMAC-SHA256 of
 * the request path followed by its JSON body. The key is a setting (-Dglip.request_key).
 */
object RequestSigner {
    private val key: String = System.getProperty("glip.request_key", "")

    fun buildRequestToken(path: String, body: String): String? {
        if (key.isEmpty()) return null
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal((path + body).toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
