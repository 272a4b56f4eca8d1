/*
 * Adds headers to every outgoing request: Content-Type application/json always, and
 * "Authorization: Token <token>" only when UserPrefs returns a non-null, non-empty token. The
 * token is read again on each request.
 */
package api

import app.prefs.UserPrefs
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val token = UserPrefs.getToken()
        if (token.isNullOrEmpty()) {
            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .build()
            return chain.proceed(request)
        }
        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Token " + token)
            .addHeader("Content-Type", "application/json")
            .build()
        return chain.proceed(request)
    }
}
