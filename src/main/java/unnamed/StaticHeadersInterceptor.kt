package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.UserPrefs

/**
 * Adds fixed client metadata headers to every request, together with the language and country read
 * from UserPrefs each time a request passes through.
 */
class StaticHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a request that already has one of these names carries both values.
        val requestBuilder = chain.request().newBuilder()

        // Headers sent with every request
        requestBuilder.addHeader("client", "android")
        requestBuilder.addHeader("app_version", "187")
        requestBuilder.addHeader("Accept-Language", UserPrefs.getLanguageLocale())
        requestBuilder.addHeader("country_code", UserPrefs.CountryPrefs.getCountryCode())

        return chain.proceed(requestBuilder.build())
    }
}
