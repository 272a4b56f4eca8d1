// Part of the app's backend stand-in (stubs/server; see Server.kt): videos and their feeds (api2/VideoFeedApi.kt,
// api2/VideoApi.kt, the creator and profile feeds of api2/UserApi.kt). The seed's "videos" array holds the records;
// their files are the seed media (Media.kt) or uploads.
package server

import com.cyderen.base.data.models.VideoFeedResponse

/** A video. [video] and [picture] are media file names (or URLs); likes hold the ids of the users who liked it. */
class VideoRecord(
    var id: String = "",
    var user: String = "",
    var caption: String = "",
    var video: String = "",
    var picture: String = "",
    var gameId: String = "",
    var category: String = "",
    var createdAt: String = "",
    var duration: Int = 3,
    var isPublic: Boolean = true,
    var deleted: Boolean = false,
    var landscape: Boolean = false,
    var trId: String = "",
    var likes: MutableSet<String> = LinkedHashSet(),
    var views: Long = 0,
)

fun Store.videos(): MutableList<VideoRecord> = table("videos")

fun Store.video(id: String): VideoRecord =
    videos().firstOrNull { it.id == id && !it.deleted } ?: throw Refused(404, "No such video.")

/** The app's VideoItem for [this] record. */
fun VideoRecord.toItem(call: Call, store: Store) = VideoFeedResponse.VideoItem(
    id = id, video = store.media.url(call, video), caption = caption, gameId = gameId, category = category,
    createdAt = createdAt, tsAdded = createdAt, landscape = landscape.toString(), picture = store.media.url(call, picture),
    trId = trId, user = user, channelId = null, isPublic = isPublic.toString(), duration = duration.toString(),
)

/** One page of [videos] with what the feed screens read beside them (likes, views, profiles, followings). */
fun Store.feedPage(call: Call, videos: List<VideoRecord>): VideoFeedResponse.FeedData {
    val limit = call.int("limit", call.int("size", 10))
    val lastId = call.query["lastId"]
    val start = if (!lastId.isNullOrEmpty()) videos.indexOfFirst { it.id == lastId } + 1 else call.int("page", 0) * limit
    val page = videos.drop(start).take(limit)
    val me = call.userId?.let { user(it) }
    val creators = page.map { it.user }.distinct().mapNotNull { id -> users().firstOrNull { it.id == id } }
    return VideoFeedResponse.FeedData(
        videoItems = page.map { it.toItem(call, this) },
        likes = page.associate { it.id to VideoFeedResponse.Like(me != null && me.id in it.likes, it.likes.size) },
        followings = creators.associate { it.id to VideoFeedResponse.Following(me != null && it.id in me.following, it.following.size) },
        profiles = creators.associate { it.id to it.toProfile(call, this) },
        views = page.associate { it.id to it.views },
        feedLastId = page.lastOrNull()?.id.orEmpty(),
        videosCount = videos.size,
        page = call.int("page", 0),
        size = page.size,
    )
}

/** The videos everyone may see, newest first. */
fun Store.publicVideos(): List<VideoRecord> = videos().filter { it.isPublic && !it.deleted }.sortedByDescending { it.createdAt }

fun registerFeed(router: Router, store: Store) {
    router.get("v1/feed/type/creator/term/{userId}/") { call ->
        val user = store.user(call.params.getValue("userId"))
        ok(store.feedPage(call, store.publicVideos().filter { it.user == user.id }))
    }
}
