package network

import api2.HomeApi
import app.prefs.UserPrefs
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import repository.BannerWidgetRepository
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The banner widgets from the home API (Koin: AnalyticsDefinitions kind 3). The request blocks the
 * subscribing thread, so subscribe on an io scheduler; a failed answer is an IOException.
 */
class NetworkInterceptor(private val homeApi: HomeApi) : BannerWidgetRepository {

    override fun getBannerWidgets(source: String): Observable<BannerWidgetResponse> =
        Observable.fromCallable {
            val localTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
            val response = runBlocking {
                homeApi.getHomeWidgets(localTime, source, APP_VERSION, UserPrefs.CountryPrefs.countryCode).first()
            }
            response.data ?: throw IOException(response.message ?: "no banner widgets")
        }

    override fun getHomeLayout(): Observable<HomeLayoutResponse> =
        Observable.fromCallable {
            val response = runBlocking { homeApi.getHomeLayout().first() }
            response.data ?: throw IOException(response.message ?: "no home layout")
        }

    private companion object {
        /** The version the app reports elsewhere (issue reports, feedback). */
        const val APP_VERSION = "3.0.87"
    }
}
