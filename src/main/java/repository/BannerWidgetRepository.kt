package repository

import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import io.reactivex.rxjava3.core.Observable

/** The home screen's banner widgets for one placement (source). */
interface BannerWidgetRepository {
    fun getBannerWidgets(source: String): Observable<BannerWidgetResponse>

    /** The home screen's layout (its widget sections, in order). */
    fun getHomeLayout(): Observable<HomeLayoutResponse>
}
