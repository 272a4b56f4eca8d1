// Part of the app's backend stand-in (stubs/server; see Server.kt): the home screen (api2/HomeApi.kt): its layout
// (the seed's "homeLayout": title, links, widgets and the play-and-earn card) and its widgets: the seed's banners
// and a carousel of the most viewed clips of the store.
package server

import com.cyderen.base.data.models.banner.BannerWidgetData
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.CarouselWidgetData
import com.cyderen.base.data.models.banner.CarouselWidgetItem
import com.cyderen.base.data.models.banner.HomeLayoutItem
import com.cyderen.base.data.models.banner.HomeLayoutPlayEarn
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import com.cyderen.base.data.models.banner.WidgetsItem

/** A banner of the home screen; [picture] is a media file, [deeplink] what a tap opens. */
class BannerRecord(var id: String = "", var picture: String = "", var deeplink: String = "", var aspectRatio: Double = 2.0)

fun registerHome(router: Router, store: Store) {
    router.get("v1/home/layout/") { call ->
        val layout = store.seed.getAsJsonObject("homeLayout") ?: throw Refused(404, "No home layout.")
        val seeded = store.gson.fromJson(layout, HomeLayoutResponse::class.java)
        ok(HomeLayoutResponse(
            seeded.widgets?.filterNotNull()?.map { it.copy(url = store.media.url(call, it.url), placeholder = store.media.url(call, it.placeholder)) },
            seeded.playEarn?.let { it.copy(videoUrl = store.media.url(call, it.videoUrl), imageUrl = store.media.url(call, it.imageUrl)) },
            seeded.title,
            seeded.twitterUrl,
        ))
    }
    router.get("v1/home/widgets/") { call ->
        val banners = store.table<BannerRecord>("banners").map {
            WidgetsItem(BannerWidgetData(0, "image", it.deeplink, it.aspectRatio, store.media.url(call, it.picture)), "banner")
        }
        val top = store.publicVideos().sortedByDescending { it.views }.take(6).map { v ->
            val creator = store.user(v.user)
            CarouselWidgetItem(store.media.url(call, v.picture), "https://glip.gg/clip/${v.id}", v.caption, creator.username, creator.id, "clip")
        }
        ok(BannerWidgetResponse(banners + WidgetsItem(CarouselWidgetData(top, "Top clips"), "carousel")))
    }
}

private fun HomeLayoutItem.copy(url: String, placeholder: String?) = HomeLayoutItem(url, deeplink, type, id, placeholder, title)
