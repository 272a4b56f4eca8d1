// Part of the app's backend stand-in (stubs/server; see Server.kt): the home screen (api2/HomeApi.kt): its layout
// (the seed's "homeLayout": title, links, widgets and the play-and-earn card) and its widgets: the seed's banners
// and a carousel of the most viewed clips of the store; in the gallery, the user's glip streak (days in a row with a clip).
package server

import com.cyderen.base.data.models.banner.BannerWidgetData
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.CarouselWidgetData
import com.cyderen.base.data.models.banner.CarouselWidgetItem
import com.cyderen.base.data.models.banner.HomeLayoutItem
import com.cyderen.base.data.models.banner.HomeLayoutPlayEarn
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import com.cyderen.base.data.models.banner.WidgetsItem
import com.cyderen.base.data.models.streak.Challenge
import com.cyderen.base.data.models.streak.GlipLongestStreakResponse
import com.cyderen.base.data.models.streak.Streak
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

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
        // The gallery also shows the signed-in user's glip streak (the seed's "streakChallenge").
        val streak = call.userId?.takeIf { call.query["source"] == "gallery" }?.let { me ->
            WidgetsItem(GlipLongestStreakResponse(store.gson.fromJson(store.seed.getAsJsonObject("streakChallenge"), Challenge::class.java),
                store.clipStreak(me)), "streak")
        }
        ok(BannerWidgetResponse(listOfNotNull(streak) + banners + WidgetsItem(CarouselWidgetData(top, "Top clips"), "carousel")))
    }
}

/** [me]'s latest run of days (UTC) with a clip shared: its first and last clip's time and its length in days; null with none. */
fun Store.clipStreak(me: String): Streak? {
    val clips = videos().filter { it.user == me && !it.deleted }.sortedByDescending { it.millis }
    if (clips.isEmpty()) return null
    val days = clips.map { Instant.ofEpochMilli(it.millis).truncatedTo(ChronoUnit.DAYS) }.distinct()
    val length = days.zipWithNext().takeWhile { (later, earlier) -> Duration.between(earlier, later).toDays() == 1L }.size + 1
    val first = clips.last { Instant.ofEpochMilli(it.millis).truncatedTo(ChronoUnit.DAYS) == days[length - 1] }
    return Streak(createdAt = first.createdAt, last = clips.first().createdAt, length = length, start = first.createdAt, active = true, key = me)
}

private fun HomeLayoutItem.copy(url: String, placeholder: String?) = HomeLayoutItem(url, deeplink, type, id, placeholder, title)
