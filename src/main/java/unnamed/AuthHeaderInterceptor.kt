/*
 * Adds auth and client headers to each outgoing OkHttp request, but only when a vocal token is
 * stored; with no token the request goes on unchanged.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.UserPrefs

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()
        // All five headers depend on the token, so an empty token also drops the client, version,
        // language and country headers. addHeader appends, so any existing header of the same name
        // stays.
        if (UserPrefs.VocalPrefs.vocalToken.isNotEmpty()) {
            newBuilder.addHeader("Authorization", "Bearer " + UserPrefs.VocalPrefs.vocalToken)
            newBuilder.addHeader("client", "sampleapp-android")
            newBuilder.addHeader("app_version", "187")
            newBuilder.addHeader("Accept-Language", UserPrefs.languageLocale)
            newBuilder.addHeader("country", UserPrefs.CountryPrefs.countryCode)
        }
        val proceed = chain.proceed(newBuilder.build())
        return proceed
    }
}
