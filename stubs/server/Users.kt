// Part of the app's backend stand-in (stubs/server; see Server.kt): users (api2/UserApi.kt): profiles, profile
// update, username check, follow and the follower/following lists, friends, favorites, notifications, FCM token,
// game preferences, reports and the profile picture's upload URL. The seed's "users" array holds the records.
package server

import com.cyderen.base.data.BulkProfileRequest
import com.cyderen.base.data.models.AddFavorite
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.GamePreferenceRequest
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.RemoveFavorite
import com.cyderen.base.data.models.UserFavoriteResponse
import com.cyderen.base.data.models.UserNotificationsResponse
import com.cyderen.base.data.models.game.GamesListResponse
import com.cyderen.base.data.BulkProfileResponse
import com.cyderen.base.data.models.FCMTokenBody
import com.cyderen.base.data.models.FollowingStatus
import com.cyderen.base.data.models.FriendRequestBody
import com.cyderen.base.data.models.FriendsData
import com.cyderen.base.data.models.ProfileInfoResponse
import com.cyderen.base.data.models.UploadMedia
import com.cyderen.base.data.models.UploadRequestMedia
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserListApiResponse
import com.cyderen.base.data.models.UserListApiResponseV2
import com.cyderen.base.data.models.VideoFeedResponse
import com.google.gson.JsonObject

/** A user. Followers are the users whose [following] holds this one; [friendRequests] are those received. */
class UserRecord(
    var id: String = "",
    var username: String = "",
    var bio: String = "",
    var email: String = "",
    var phone: String = "",
    var picture: String = "",
    var fbUid: String = "",
    var role: String = "user",
    var privacy: String = "public",
    var score: Long = 0,
    var createdAt: String = "",
    var following: MutableSet<String> = LinkedHashSet(),
    var friends: MutableSet<String> = LinkedHashSet(),
    var friendRequests: MutableSet<String> = LinkedHashSet(),
    var reportedBy: MutableSet<String> = LinkedHashSet(),
    var gamePreferences: MutableList<String> = ArrayList(),
    var linkedProfiles: MutableList<String> = ArrayList(),
    var btxUser: Boolean = false,
    var fcmToken: String = "",
    var favorites: MutableList<FavoriteRecord> = ArrayList(),
    var preferencesUpdated: Long = 0,
)

/** One of a user's favorites: a video, a user, a hashtag or a game (type), by its id or name (refId). */
class FavoriteRecord(var id: String = "", var type: String = "", var refId: String = "")

/** A notification for [user], about [from]'s action (type: follow, like, comment, friend) on [refId]. */
class NotificationRecord(
    var id: String = "",
    var user: String = "",
    var from: String = "",
    var type: String = "",
    var refId: String = "",
    var text: String = "",
    var createdAt: String = "",
)

/** A game as the game lists show it. */
class GameRecord(var id: Int = 0, var category: String = "", var title: String = "", var picture: String = "")

/** Tells [user] of [from]'s [type] action on [refId]. */
fun Store.notify(user: String, from: String, type: String, refId: String, text: String) {
    if (user != from) table<NotificationRecord>("notifications") += NotificationRecord(newId(), user, from, type, refId, text, now())
}

fun Store.users(): MutableList<UserRecord> = table("users")

/** [id] is a user's id, name, or the number that comments name them by (see Comments.kt: the app reads a comment's user as an Int). */
fun Store.user(id: String): UserRecord =
    users().firstOrNull { it.id == id || it.username == id } ?: users().getOrNull((id.toIntOrNull() ?: 0) - 1) ?: throw Refused(404, "No such user.")

fun Store.followers(id: String): List<UserRecord> = users().filter { id in it.following }

/** The app's User for [this] record. */
fun UserRecord.toUser(call: Call, store: Store): User {
    val videos = store.videos().filter { it.user == id && !it.deleted }
    return User(
        bio = bio, claimed = true, createdAt = createdAt, email = email, emailVerified = email.isNotEmpty(),
        fbUid = fbUid, followers = store.followers(id).size, following = following.size, googlePicture = null,
        id = id, pictureUri = store.media.url(call, picture), role = role, scraped = false, totalVideos = videos.size,
        updatedAt = createdAt, username = username, v = 0, phoneNumber = phone, privacy = privacy,
        totalClips = videos.count { it.isPublic }, score = score, social = null, croakWalletId = null,
        isFollowed = call.userId?.let { id in store.user(it).following } == true,
    )
}

/** The feed's short profile of [this] record. */
fun UserRecord.toProfile(call: Call, store: Store) = VideoFeedResponse.Profile(
    username, store.media.url(call, picture), store.videos().count { it.user == id && !it.deleted }, store.followers(id).size, id,
)

/** The friendship of the signed-in user (if any) with [other]. */
fun Store.friendship(me: String?, other: UserRecord): FriendsData {
    val mine = me?.let { user(it) }
    return FriendsData(
        isFriend = mine != null && other.id in mine.friends,
        requestType = when {
            mine == null -> ""
            other.id in mine.friendRequests -> "received"
            mine.id in other.friendRequests -> "sent"
            else -> ""
        },
        mutualFriends = mine?.friends?.count { it in other.friends } ?: 0,
        friends = other.friends.size,
        receivedRequest = other.friendRequests.size,
    )
}

/** One page of users as the friend lists read them (lastId: the last id of the page before). */
fun Store.userPage(call: Call, list: List<UserRecord>): UserListApiResponseV2 {
    val limit = call.int("limit", 20)
    val lastId = call.query["lastId"]
    val start = if (lastId.isNullOrEmpty()) 0 else list.indexOfFirst { it.id == lastId } + 1
    val page = list.drop(start).take(limit)
    return UserListApiResponseV2(
        lastId = page.lastOrNull()?.id,
        friendsData = page.associate { it.id to friendship(call.userId, it) },
        profiles = page.map { it.toUser(call, this) },
    )
}

fun registerUsers(router: Router, store: Store) {
    /** The follower and following lists, 20 a page. */
    fun followList(call: Call, list: List<UserRecord>): UserListApiResponse {
        val page = list.drop(call.pageIndex() * 20).take(20)
        val me = call.userId?.let { store.user(it) }
        return UserListApiResponse(
            followings = page.associate { it.id to VideoFeedResponse.Following(me != null && it.id in me.following, it.following.size) },
            profiles = page.map { UserListApiResponse.Profiles(it.toProfile(call, store)) },
        )
    }

    fun profileInfo(call: Call): ProfileInfoResponse {
        val user = store.user(call.params.getValue("userId"))
        val me = call.userId?.let { store.user(it) }
        val follows = me != null && user.id in me.following
        return ProfileInfoResponse(
            following = FollowingStatus(follows, false, follows && me!!.id in user.following),
            user = user.toUser(call, store),
            rank = (store.users().sortedByDescending { it.score }.indexOf(user) + 1).toString(),
            preferences = user.gamePreferences,
            friendsData = store.friendship(call.userId, user),
            friends = store.userPage(call, user.friends.map { store.user(it) }),
            gameProfiles = null,
            playingStatus = null,
        )
    }
    router.get("v1/user/profile/{userId}/") { call -> ok(profileInfo(call)) }
    router.get("v1/user/info/{userId}/") { call -> ok(profileInfo(call)) }

    router.post("v1/user/bulk-profile-min/") { call ->
        val request = call.body(BulkProfileRequest::class.java) ?: throw Refused(400, "No users.")
        val found = store.users().filter { it.id in request.userIds }
        ok(BulkProfileResponse(found.associate { it.id to it.toUser(call, store) }))
    }

    // Profile update: the fields a user edits (username, bio, email, picture, phone, privacy).
    router.put("v1/user/{userId}/") { call ->
        val user = store.user(call.params.getValue("userId"))
        if (user.id != call.user()) throw Refused(403, "Only the user may change their profile.")
        val body = call.json()
        fun text(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        text("username")?.let { name ->
            if (store.users().any { it.username.equals(name, true) && it !== user }) throw Refused(400, "Username is taken.")
            user.username = name
        }
        text("bio")?.let { user.bio = it }
        text("email")?.let { user.email = it }
        (text("pictureUri") ?: text("picture"))?.takeIf { it.isNotEmpty() }?.let { user.picture = it.substringAfter("/media/") }
        (text("phone") ?: text("phoneNumber"))?.let { user.phone = it }
        text("privacy")?.let { user.privacy = it }
        ok(profileInfo(Call(call.exchange, store, mapOf("userId" to user.id), call.bytes)))
    }

    router.get("v1/user/check-username/") { call ->
        val name = call.query["username"].orEmpty().trim()
        val taken = name.isEmpty() || store.users().any { it.username.equals(name, true) && it.id != call.userId }
        // A taken name is an answer, not an error: the set-up screen reads its `success` (UserDataSource.isUserMuted).
        MasterResponse(JsonObject().apply { addProperty("username", name); addProperty("available", !taken) },
            !taken, if (taken) "Username is not available." else null)
    }

    router.post("v1/user/{userId}/follow/") { call ->
        val other = store.user(call.params.getValue("userId"))
        if (other.id == call.user()) throw Refused(400, "You can't follow yourself.")
        val me = store.user(call.user())
        if (me.following.add(other.id)) store.notify(other.id, me.id, "follow", me.id, "${me.username} started following you")
        ok(VideoFeedResponse.Following(true, store.followers(other.id).size))
    }
    router.post("v1/user/{userId}/unfollow/") { call ->
        val other = store.user(call.params.getValue("userId"))
        store.user(call.user()).following -= other.id
        ok(VideoFeedResponse.Following(false, store.followers(other.id).size))
    }
    router.get("v1/user/{userId}/followers/") { call ->
        ok(followList(call, store.followers(store.user(call.params.getValue("userId")).id)))
    }
    router.get("v1/user/{userId}/following/") { call ->
        ok(followList(call, store.user(call.params.getValue("userId")).following.map { store.user(it) }))
    }

    // Friends: a request waits in the other user's friendRequests until they accept or reject it, or the sender
    // cancels it.
    router.get("v1/friend/{userId}/") { call ->
        ok(store.userPage(call, store.user(call.params.getValue("userId")).friends.map { store.user(it) }))
    }
    router.get("v1/friend/{userId}/received/") { call ->
        val user = store.user(call.params.getValue("userId"))
        if (user.id != call.user()) throw Refused(403, "Only the user sees their requests.")
        ok(store.userPage(call, user.friendRequests.map { store.user(it) }))
    }
    router.post("v1/friend/{userId}/request") { call ->
        val me = store.user(call.user())
        val other = store.user(call.params.getValue("userId"))
        if (other.id == me.id || other.id in me.friends) throw Refused(400, "No request to send.")
        if (other.id in me.friendRequests) {
            me.friendRequests -= other.id
            me.friends += other.id
            other.friends += me.id
        } else {
            other.friendRequests += me.id
            store.notify(other.id, me.id, "friend", me.id, "${me.username} sent you a friend request")
        }
        ok(store.friendship(me.id, other))
    }
    router.post("v1/friend/{userId}/respond") { call ->
        val me = store.user(call.user())
        val other = store.user(call.params.getValue("userId"))
        when (call.body(FriendRequestBody::class.java)?.response) {
            "accepted" -> {
                if (!me.friendRequests.remove(other.id)) throw Refused(400, "No request from this user.")
                me.friends += other.id
                other.friends += me.id
            }
            "cancelled" -> if (!other.friendRequests.remove(me.id)) throw Refused(400, "No request to this user.")
            else -> if (!me.friendRequests.remove(other.id)) throw Refused(400, "No request from this user.")
        }
        ok(store.friendship(me.id, other))
    }
    router.post("v1/friend/{userId}/unfriend") { call ->
        val me = store.user(call.user())
        val other = store.user(call.params.getValue("userId"))
        me.friends -= other.id
        other.friends -= me.id
        ok(store.friendship(me.id, other))
    }

    router.put("v1/user/{userId}/fcm-token/") { call ->
        val body = call.body(FCMTokenBody::class.java) ?: throw Refused(400, "No token.")
        val user = store.user(call.params.getValue("userId"))
        if (user.id != call.user()) throw Refused(403, "Only the user may set their token.")
        user.fcmToken = body.token
        ok(null)
    }

    // The profile picture's upload URL: a URL on this server that takes the PUT and then serves the file.
    router.post("v1/user/{creatorId}/upload-url/profile/") { call ->
        call.user()
        val request = call.body(UploadRequestMedia::class.java) ?: throw Refused(400, "No file.")
        val name = store.media.newName(store, request.fileName)
        ok(UploadMedia(store.media.url(call, name), request.fileName, name))
    }

    // A user's profile picture by their id (chat and leaderboards build this address): the picture's own address.
    router.get("v1/profile-image/{userId}/") { call ->
        val picture = store.user(call.params.getValue("userId")).picture.ifEmpty { throw Refused(404, "No picture.") }
        Reply(302, "text/plain", ByteArray(0), mapOf("Location" to store.media.url(call, picture)))
    }

    // Favorites: videos, users, hashtags or games the user keeps; the list answers their names and, for videos, the feed.
    router.post("v1/user/{creatorId}/favorites") { call ->
        val user = store.user(call.params.getValue("creatorId"))
        if (user.id != call.user()) throw Refused(403, "Only the user may change their favorites.")
        val body = call.body(AddFavorite::class.java) ?: throw Refused(400, "No favorite.")
        if (user.favorites.none { it.type == body.type && it.refId == body.refId }) user.favorites += FavoriteRecord(store.newId(), body.type, body.refId)
        ok(null)
    }
    router.delete("v1/user/{creatorId}/favorites") { call ->
        val user = store.user(call.params.getValue("creatorId"))
        if (user.id != call.user()) throw Refused(403, "Only the user may change their favorites.")
        val body = call.body(RemoveFavorite::class.java) ?: throw Refused(400, "No favorite.")
        user.favorites.removeAll { it.type == body.type && it.refId == body.refId }
        ok(null)
    }
    router.get("v1/user/{creatorId}/favorites/") { call ->
        val user = store.user(call.params.getValue("creatorId"))
        val type = call.query["type"]
        val page = call.int("page", 1)
        val size = call.int("size", 20)
        val favorites = user.favorites.filter { type.isNullOrEmpty() || it.type == type }.reversed().drop(call.pageIndex() * size).take(size)
        val names = favorites.associate { favorite ->
            favorite.refId to (when (favorite.type) {
                "user" -> store.users().firstOrNull { it.id == favorite.refId }?.username
                "video" -> store.videos().firstOrNull { it.id == favorite.refId }?.caption
                "game" -> store.table<GameRecord>("games").firstOrNull { it.category == favorite.refId }?.title
                else -> null
            } ?: favorite.refId)
        }
        val videos = favorites.filter { it.type == "video" }.mapNotNull { f -> store.videos().firstOrNull { it.id == f.refId && !it.deleted } }
        ok(UserFavoriteResponse(page, favorites.size,
            favorites.map { FavoriteItem(it.id, it.type, it.refId, true, names.getValue(it.refId)) },
            store.feedPage(call, videos), names))
    }

    router.get("v1/user/user-notifications/") { call ->
        val me = call.user()
        val page = call.int("page", 1)
        val size = call.int("size", 20)
        val mine = store.table<NotificationRecord>("notifications").filter { it.user == me }.sortedByDescending { it.createdAt }
        ok(UserNotificationsResponse(page, size, mine.drop(call.pageIndex() * size).take(size).map { n ->
            val from = store.users().firstOrNull { it.id == n.from }
            val video = store.videos().firstOrNull { it.id == n.refId }
            NotificationItem(n.id, n.type, n.text, n.createdAt, from?.id, from?.username, from != null && from.id in store.user(me).following,
                video?.id, video?.let { store.media.url(call, it.picture) }, from?.let { store.media.url(call, it.picture) })
        }))
    }

    // Game preferences: the games to choose from, and the user's choice.
    router.get("v1/game/preferences/") { call ->
        val updated = call.userId?.let { store.user(it).preferencesUpdated } ?: 0L
        ok(GamesListResponse(updated, store.table<GameRecord>("games").map {
            Game(it.id, it.category, it.title, store.media.url(call, it.picture), null, store.media.url(call, it.picture))
        }))
    }
    router.post("v1/user/game/preferences/") { call ->
        val me = store.user(call.user())
        val body = call.body(GamePreferenceRequest::class.java) ?: throw Refused(400, "No games.")
        me.gamePreferences = body.categories.toMutableList()
        me.preferencesUpdated = System.currentTimeMillis()
        ok(null)
    }

    // Reports of a creator: kept with the reporting users, undone by unreport.
    router.post("v1/creator/{userId}/report") { call ->
        store.user(call.params.getValue("userId")).reportedBy += call.user()
        ok(null)
    }
    router.post("v1/creator/{userId}/unreport") { call ->
        store.user(call.params.getValue("userId")).reportedBy -= call.user()
        ok(null)
    }
}
