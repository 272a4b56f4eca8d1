/*
 * Adds a token-based Authorization header to each outgoing request before handing it down the
 * interceptor chain.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import session.TokenProvider

class AuthInterceptor(private val tokenProvider: TokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenProvider.getToken()
        val request = chain.request().newBuilder()
            .apply {
                // A null or empty token leaves the request without an Authorization header, so no
                // bare "Token " value is ever sent.
                if (!token.isNullOrEmpty()) {
                    addHeader("Authorization", "Token $token")
                }
            }.build()
        return chain.proceed(request)
    }
}
