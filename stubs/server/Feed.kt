// Part of the app's backend stand-in (stubs/server; see Server.kt): videos and their feeds (api2/VideoFeedApi.kt,
// api2/VideoApi.kt, api2/GalleryApi.kt, the creator and profile feeds, likes and top videos of api2/UserApi.kt,
// the reports, likers and tips of api2/ValroLinApi.kt). The seed's "videos" array holds the records; their files
// are the seed media (Media.kt) or uploads (Uploads.kt).
package server

import com.cyderen.base.data.models.ApiTip
import com.cyderen.base.data.models.GroupStoriesRequest
import com.cyderen.base.data.models.MultipleVideosRequest
import com.cyderen.base.data.models.UpdateVideoRequest
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.VideoLikesApiResponse
import com.cyderen.base.data.models.VideoResponseWrapper
import com.cyderen.base.data.models.VideoTipsApiResponse
import com.cyderen.base.data.models.VideoViewsRequest
import com.cyderen.base.data.models.gallery.GlipGalleryApiResponse
import com.cyderen.base.data.models.gallery.VideosItem
import com.cyderen.base.data.models.youtube.DataItem
import com.cyderen.base.data.models.youtube.YoutubeResponse
import java.time.Instant

/** A tip of [amount] to a video by [user]. */
class TipRecord(var videoId: String = "", var user: String = "", var amount: Int = 0, var btxType: Int = 0)

/** A video. [video] and [picture] are media file names (or URLs); likes and viewers hold user ids; [groups] are the chat
 * groups it is a story in (served as "group"); [channelId] is its numeric channel; [type] is how the app shows it: "video"
 * or "clip" (a player), "image" (its picture). */
class VideoRecord(
    var id: String = "",
    var user: String = "",
    var caption: String = "",
    var video: String = "",
    var picture: String = "",
    var gameId: String = "",
    var category: String = "",
    var createdAt: String = "",
    var updatedAt: String = "",
    var duration: Int = 3,
    var isPublic: Boolean = true,
    var deleted: Boolean = false,
    var landscape: Boolean = false,
    var trId: String = "",
    var channelId: Int = 0,
    var groups: MutableList<String> = ArrayList(),
    var messageId: String = "",
    var likes: MutableSet<String> = LinkedHashSet(),
    var viewers: MutableSet<String> = LinkedHashSet(),
    var views: Long = 0,
    var reportedBy: MutableSet<String> = LinkedHashSet(),
    var type: String = "video",
) {
    /** The hashtags of the caption, without '#', lower case. */
    val hashtags: List<String> get() = Regex("#(\\w+)").findAll(caption).map { it.groupValues[1].lowercase() }.toList()

    val millis: Long get() = runCatching { Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L)
}

fun Store.videos(): MutableList<VideoRecord> = table("videos")

/** [id] is a video's id, or the number that comments name it by (Comments.kt: the app reads a comment's video as an Int). */
fun Store.video(id: String): VideoRecord =
    (videos().firstOrNull { it.id == id } ?: videos().getOrNull((id.toIntOrNull() ?: 0) - 1))?.takeIf { !it.deleted } ?: throw Refused(404, "No such video.")

fun Store.commentCount(videoId: String) = table<CommentRecord>("comments").count { it.videoId == videoId }

/** The app's VideoItem for [this] record. */
fun VideoRecord.toItem(call: Call, store: Store): VideoFeedResponse.VideoItem {
    val sound = store.table<SoundRecord>("sounds").firstOrNull { it.id == trId }
    return VideoFeedResponse.VideoItem(
        type = type, id = id, video = store.media.url(call, video), caption = caption, gameId = gameId, category = category,
        createdAt = createdAt, tsAdded = createdAt, landscape = landscape.toString(), picture = store.media.url(call, picture),
        trId = trId, trTitle = sound?.title.orEmpty(), trArtist = sound?.artist.orEmpty(), trAlbum = sound?.album.orEmpty(),
        trPicture = store.media.url(call, sound?.picture), user = user, channelId = channelId.toString(), groups = groups, messageId = messageId,
        comments = store.commentCount(id), isPublic = isPublic.toString(), duration = duration.toString(),
        selfFavorite = (call.userId?.let { me -> store.user(me).favorites.any { it.type == "video" && it.refId == id } } == true).toString(),
    )
}

/** [videos] with what the feed screens read beside them (likes, comments, views, profiles, followings). */
fun Store.feedData(call: Call, videos: List<VideoRecord>, all: Int = videos.size, page: Int = 0): VideoFeedResponse.FeedData {
    val me = call.userId?.let { user(it) }
    val creators = videos.map { it.user }.distinct().mapNotNull { id -> users().firstOrNull { it.id == id } }
    return VideoFeedResponse.FeedData(
        videoItems = videos.map { it.toItem(call, this) },
        comments = videos.associate { it.id to commentCount(it.id).toString() },
        likes = videos.associate { it.id to VideoFeedResponse.Like(me != null && me.id in it.likes, it.likes.size) },
        view = videos.associate { it.id to VideoFeedResponse.View(me != null && me.id in it.viewers, it.views) },
        followings = creators.associate { it.id to VideoFeedResponse.Following(me != null && it.id in me.following, it.following.size) },
        profiles = creators.associate { it.id to it.toProfile(call, this) },
        views = videos.associate { it.id to it.views },
        feedLastId = videos.lastOrNull()?.id.orEmpty(),
        videosCount = all,
        page = page,
        size = videos.size,
    )
}

/** One page of [videos]: after the query's lastId, else the query's page (from 1) of limit (or size). */
fun Store.feedPage(call: Call, videos: List<VideoRecord>): VideoFeedResponse.FeedData {
    val limit = call.int("limit", call.int("size", 10))
    val lastId = call.query["lastId"]
    val start = if (!lastId.isNullOrEmpty()) videos.indexOfFirst { it.id == lastId } + 1 else call.pageIndex() * limit
    return feedData(call, videos.drop(start).take(limit), videos.size, call.int("page", 1))
}

/** The videos everyone may see, newest first. */
fun Store.publicVideos(): List<VideoRecord> = videos().filter { it.isPublic && !it.deleted }.sortedByDescending { it.createdAt }

fun registerFeed(router: Router, store: Store) {
    fun feed(data: VideoFeedResponse.FeedData, mode: String) = ok(VideoFeedResponse(data, mode))

    // Global latest and following: pages that go back in time; lts is the oldest time of the page before, each
    // page in time order (the app takes its first video's time for the next page).
    fun before(call: Call, videos: List<VideoRecord>): VideoFeedResponse.FeedData {
        val lts = call.query["lts"]?.toLongOrNull()
        val page = videos.filter { lts == null || it.millis < lts }.take(call.int("limit", 10))
        return store.feedData(call, page.reversed(), videos.size)
    }
    router.get("v1/feed/global/latest") { call -> feed(before(call, store.publicVideos()), "latest") }
    router.get("v1/feed/following/") { call ->
        val me = store.user(call.user())
        feed(before(call, store.publicVideos().filter { it.user in me.following }), "following")
    }

    // For you: the signed-in user's games first, then the rest; pts is the page (from 1), and the answer's page
    // is the next one.
    router.post("v1/feed/game/foryou/") { call ->
        val games = call.userId?.let { store.user(it).gamePreferences }.orEmpty()
        val videos = store.publicVideos().sortedByDescending { it.gameId in games }
        val page = (call.query["pts"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val limit = call.int("limit", 10)
        val data = store.feedData(call, videos.drop((page - 1) * limit).take(limit), videos.size, page + 1)
        feed(data, "foryou")
    }
    router.get("v1/feed/clips/") { call -> feed(store.feedPage(call, store.publicVideos()), "clips") }
    router.post("blockchain/v1/feed/next") { call ->
        val seen = call.userId?.let { me -> store.videos().filter { me in it.viewers }.map { it.id }.toSet() }.orEmpty()
        ok(store.feedData(call, store.publicVideos().sortedBy { it.id in seen }.take(10)))
    }
    router.post("v1/feed/videos/") { call ->
        val ids = call.body(MultipleVideosRequest::class.java)?.videos.orEmpty()
        ok(store.feedPage(call, ids.mapNotNull { id -> store.videos().firstOrNull { it.id == id && !it.deleted } }))
    }
    router.post("v1/feed/group/") { call ->
        val groups = call.body(GroupStoriesRequest::class.java)?.groups.orEmpty()
        ok(store.feedPage(call, store.videos().filter { !it.deleted && it.groups.any { g -> g in groups } }.sortedByDescending { it.createdAt }))
    }
    router.get("v1/feed/type/game/term/{gameId}/") { call ->
        val game = call.params.getValue("gameId")
        feed(store.feedPage(call, store.publicVideos().filter { it.gameId == game || it.category == game }), "game")
    }
    router.get("v1/feed/type/hashtag/term/{hashtag}/") { call ->
        val tag = call.params.getValue("hashtag").removePrefix("#").lowercase()
        feed(store.feedPage(call, store.publicVideos().filter { tag in it.hashtags }), "hashtag")
    }
    router.get("v1/feed/type/soundtrack/term/{soundtrackId}/") { call ->
        feed(store.feedPage(call, store.publicVideos().filter { it.trId == call.params["soundtrackId"] }), "soundtrack")
    }
    router.get("v1/feed/type/creator/term/{userId}/") { call ->
        val user = store.user(call.params.getValue("userId"))
        ok(store.feedPage(call, store.publicVideos().filter { it.user == user.id }))
    }

    // A user's own gallery and profile feed (pages from 0, as the profile asks): the owner also sees their private clips.
    fun gallery(call: Call, userId: String): GlipGalleryApiResponse {
        val user = store.user(userId)
        val videos = store.videos().filter { it.user == user.id && !it.deleted && (it.isPublic || it.user == call.userId) }
            .let { list -> if (call.query["sortBy"] == "views") list.sortedByDescending { it.views } else list.sortedByDescending { it.createdAt } }
        val limit = call.int("limit", call.int("size", 20))
        val page = videos.drop(call.int("page", 0) * limit).take(limit)
        val me = call.userId
        return GlipGalleryApiResponse(
            page.associate { it.id to com.cyderen.base.data.models.gallery.View(me != null && me in it.viewers, it.views, it.viewers.size.toLong(), it.views) },
            null,
            page.map {
                VideosItem(type = "normal", id = it.id, video = store.media.url(call, it.video), picture = store.media.url(call, it.picture),
                    caption = it.caption, category = it.category, user = it.user, comments = store.commentCount(it.id),
                    selfFavorite = it.toItem(call, store).selfFavorite == "true", isPublic = it.isPublic, createdAt = it.createdAt,
                    updatedAt = it.updatedAt.ifEmpty { it.createdAt }, groups = it.groups, messageId = it.messageId, deleted = false,
                    duration = it.duration.toString(), isNFT = false)
            },
            mapOf(user.id to user.toProfile(call, store)),
        )
    }
    router.get("v1/feed/type/profile/term/{userId}/") { call -> ok(gallery(call, call.params.getValue("userId"))) }
    router.get("v1/gallery/user/{userId}/") { call -> ok(gallery(call, call.params.getValue("userId"))) }

    // One video: read, edit (its owner), delete (its owner).
    fun wrapper(call: Call, video: VideoRecord): VideoResponseWrapper {
        val data = store.feedData(call, listOf(video))
        return VideoResponseWrapper(data.videoItems.single(), data.comments, data.likes, data.followings, data.profiles, data.views,
            mapOf(video.id to com.cyderen.base.data.models.gallery.View(data.view.getValue(video.id).viewed, video.views, video.viewers.size.toLong(), video.views)))
    }
    fun own(call: Call): VideoRecord {
        val video = store.video(call.params.getValue("videoId"))
        if (video.user != call.user()) throw Refused(403, "Only its creator may change this video.")
        return video
    }
    router.get("v1/video/{videoId}") { call -> ok(wrapper(call, store.video(call.params.getValue("videoId")))) }
    router.put("v1/video/{videoId}") { call ->
        val video = own(call)
        val body = call.body(UpdateVideoRequest::class.java) ?: throw Refused(400, "No changes.")
        body.caption?.let { video.caption = it }
        body.isPublic?.let { video.isPublic = it }
        body.group?.let { video.groups = it.toMutableList() }
        body.messageId?.let { video.messageId = it }
        video.updatedAt = store.now()
        ok(wrapper(call, video))
    }
    router.delete("v1/video/{videoId}") { call ->
        val video = own(call)
        val answer = wrapper(call, video)
        video.deleted = true
        ok(answer)
    }

    // Likes change the count every feed shows; the creator hears of it.
    router.post("v1/creator/{userId}/video/{videoId}/like/") { call ->
        val video = store.video(call.params.getValue("videoId"))
        val me = store.user(call.user())
        if (video.likes.add(me.id)) store.notify(video.user, me.id, "like", video.id, "${me.username} liked your clip")
        ok(VideoFeedResponse.Like(true, video.likes.size))
    }
    router.post("v1/creator/{userId}/video/{videoId}/unlike/") { call ->
        val video = store.video(call.params.getValue("videoId"))
        video.likes.remove(call.user())
        ok(VideoFeedResponse.Like(false, video.likes.size))
    }
    fun likers(call: Call, ids: List<String>): VideoLikesApiResponse {
        val me = call.userId?.let { store.user(it) }
        val lastId = call.query["lastId"]
        val users = ids.mapNotNull { id -> store.users().firstOrNull { it.id == id } }
        val page = users.drop(if (lastId.isNullOrEmpty()) 0 else users.indexOfFirst { it.id == lastId } + 1).take(call.int("limit", 20))
        return VideoLikesApiResponse(page.lastOrNull()?.id,
            page.associate { it.id to VideoFeedResponse.Following(me != null && it.id in me.following, it.following.size) },
            page.map { it.toProfile(call, store) })
    }
    router.get("v1/video/{videoId}/like/") { call -> ok(likers(call, store.video(call.params.getValue("videoId")).likes.toList())) }
    router.get("v1/video/{videoId}/view/") { call -> ok(likers(call, store.video(call.params.getValue("videoId")).viewers.toList())) }
    // Tips: the seed's and those the coin service records (the "tips" table: videoId, user, amount, btxType).
    router.get("v1/video/{videoId}/tip/") { call ->
        val video = store.video(call.params.getValue("videoId"))
        val tips = store.table<TipRecord>("tips").filter { it.videoId == video.id }
        val page = call.int("page", 1)
        val shown = tips.drop(call.pageIndex() * 20).take(20)
        ok(VideoTipsApiResponse(shown.map { ApiTip(it.user, it.amount, it.btxType) },
            shown.mapNotNull { t -> store.users().firstOrNull { it.id == t.user } }.associate { it.id to it.toProfile(call, store) }, page))
    }
    router.post("v1/video/{videoId}/report") { call ->
        store.video(call.params.getValue("videoId")).reportedBy += call.user()
        ok(null)
    }

    // Views the app batches: video id -> source -> watched percent and time.
    router.post("v1/video/view/") { call ->
        val views = call.body(VideoViewsRequest::class.java)?.userFeedback?.views.orEmpty()
        for ((videoId, sources) in views) {
            val video = store.videos().firstOrNull { it.id == videoId } ?: continue
            video.views += sources.size
            call.userId?.let { video.viewers += it }
        }
        ok(null)
    }

    // Top videos: the most viewed public clips (answered unwrapped, as the app reads it).
    router.get("v1/top-videos/") { call ->
        YoutubeResponse(store.publicVideos().sortedByDescending { it.views }.take(10).map { v ->
            val creator = store.user(v.user)
            DataItem(id = v.id, authorName = creator.username, title = v.caption, type = "video", thumbnailUrl = store.media.url(call, v.picture),
                authorUrl = "${call.root}/api/v1/user/profile/${creator.id}/", providerName = "glip", html = store.media.url(call, v.video))
        }, true, null)
    }
}
