// Part of the app's backend stand-in (stubs/server; see Server.kt): search and explore (api2/SearchApi.kt,
// api2/ExploreApi.kt, the sound-track search of api/CreatorApi.kt): users, videos, hashtags and sound tracks that
// match the words the user types (none when nothing matches), and the explore page (the games, then the
// hashtags with their clips), all from the store.
package server

import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.ExploreFeedResponseWrapper
import com.cyderen.base.data.models.ExploreItems
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.HashTagResponse
import com.cyderen.base.data.models.HashtagExploreItem
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.SoundTrack
import com.cyderen.base.data.models.VideoItem
import com.cyderen.base.data.models.UserFollowing
import com.cyderen.base.data.models.game.GamesListResponse
import com.cyderen.base.data.models.search.SearchMusicResponse
import com.cyderen.base.data.models.search.global.GlobalSearchResponse

/** True when every word of [term] is in one of [texts] (case ignored); a blank term matches nothing. */
fun matches(term: String?, vararg texts: String?): Boolean {
    val words = term.orEmpty().removePrefix("#").split(Regex("\\s+")).filter { it.isNotEmpty() }
    return words.isNotEmpty() && words.all { word -> texts.any { it?.contains(word, ignoreCase = true) == true } }
}

/** The hashtags of the public clips, most used first, with their clips. */
fun Store.hashtags(): List<Pair<String, List<VideoRecord>>> = publicVideos().flatMap { v -> v.hashtags.map { it to v } }
    .groupBy({ it.first }, { it.second }).toList().sortedByDescending { it.second.size }

fun registerSearch(router: Router, store: Store) {
    fun <T> page(call: Call, list: List<T>): List<T> = list.drop(call.pageIndex() * call.int("size", 20)).take(call.int("size", 20))

    fun userResults(call: Call) = store.users().filter { matches(call.query["term"], it.username, it.bio) }
    fun videoResults(call: Call) = store.publicVideos().filter { v ->
        matches(call.query["term"], v.caption, v.category, store.users().firstOrNull { it.id == v.user }?.username)
    }
    fun hashtagResults(call: Call) = store.hashtags().filter { matches(call.query["term"], it.first) }
    fun soundResults(call: Call) = store.sounds().filter { matches(call.query["term"], it.title, it.artist, it.album) }
    fun followings(call: Call, users: List<UserRecord>): Map<String, UserFollowing> {
        val me = call.userId?.let { store.user(it) }
        return users.associate { it.id to UserFollowing(me != null && it.id in me.following, it.following.size) }
    }
    fun hashtagItem(tag: Pair<String, List<VideoRecord>>) =
        HashtagsItem(tag.second.sumOf { it.likes.size + 1 }, tag.second.size, tag.first, tag.first)

    router.get("v1/search/username") { call ->
        val users = page(call, userResults(call))
        ok(SearchUserResponse(users.size, call.int("page", 1), users.map { it.toUser(call, store) }, followings(call, users),
            users.associate { it.id to store.friendship(call.userId, it) }))
    }
    router.get("v1/search/video/") { call -> ok(store.feedData(call, page(call, videoResults(call)), videoResults(call).size, call.int("page", 1))) }
    router.get("v1/search/hashtag/") { call ->
        val tags = page(call, hashtagResults(call))
        val withVideos = call.query["video"] == "true"
        ok(HashTagResponse(tags.map { hashtagItem(it) }, tags.size, call.int("page", 1),
            if (withVideos) tags.associate { it.first to store.feedData(call, it.second.take(10)) } else HashMap()))
    }
    router.get("v1/search/sound-track/") { call ->
        val sounds = page(call, soundResults(call))
        val withVideos = call.query["video"] == "true"
        ok(SearchMusicResponse(sounds.map { it.toTrack(call, store, store.soundUses(it.id).toDouble()) }, sounds.size, call.int("page", 1),
            if (withVideos) sounds.associate { s -> s.id to store.feedData(call, store.publicVideos().filter { it.trId == s.id }.take(10)) } else HashMap()))
    }
    router.get("v1/search/global/") { call ->
        val size = call.int("size", 5)
        val users = userResults(call).take(size)
        ok(GlobalSearchResponse(
            hashtagResults(call).take(size).map { hashtagItem(it) },
            soundResults(call).take(size).map { it.toTrack(call, store, store.soundUses(it.id).toDouble()) },
            size,
            videoResults(call).take(size).map { v ->
                val sound = store.sounds().firstOrNull { it.id == v.trId }
                VideoItem(type = "normal", caption = v.caption, category = v.category, comments = store.commentCount(v.id), id = v.id,
                    isPublic = v.isPublic, hashtags = v.hashtags, likes = v.likes.size, pictureUri = store.media.url(call, v.picture),
                    soundTrack = sound?.let { SoundTrack(it.id, store.media.url(call, it.picture), store.media.url(call, it.audio), it.title) },
                    user = store.users().indexOfFirst { it.id == v.user } + 1, videoUri = store.media.url(call, v.video), streamingUri = null,
                    channelId = null, liked = call.userId in v.likes)
            },
            0,
            users.map { it.toUser(call, store) },
            followings(call, users),
        ))
    }

    // Explore: the games on top (their button is their picture), then each hashtag with its newest clips
    // (the row's category, which keys its clips' list when one is opened, is the hashtag).
    router.get("v1/user/explore/") { call ->
        val games = store.table<GameRecord>("games").map {
            Game(it.id, it.category, it.title, store.media.url(call, it.picture), store.media.url(call, it.picture), store.media.url(call, it.picture))
        }
        val items = store.hashtags().map { (tag, videos) ->
            val data = store.feedData(call, videos.take(10))
            HashtagExploreItem(tag, tag, "hashtag", data.feedLastId, data.videoItems, data.comments, data.likes,
                data.followings, data.profiles, data.views, videos.size)
        }
        ok(ExploreFeedResponseWrapper(ExploreFeedResponse(GamesListResponse(0, games), ExploreItems(items))))
    }
}
