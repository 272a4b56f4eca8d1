// Part of the app's backend stand-in (stubs/server; see Server.kt): users (api2/UserApi.kt): profiles, profile
// update, username check, follow and the follower/following lists, friends, favorites, notifications, FCM token,
// game preferences, reports and the profile picture's upload URL. The seed's "users" array holds the records.
package server

import com.cyderen.base.data.BulkProfileRequest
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
)

fun Store.users(): MutableList<UserRecord> = table("users")

fun Store.user(id: String): UserRecord =
    users().firstOrNull { it.id == id || it.username == id } ?: throw Refused(404, "No such user.")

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
    /** The follower and following lists, 20 a page (page counts from 0). */
    fun followList(call: Call, list: List<UserRecord>): UserListApiResponse {
        val page = list.drop(call.int("page", 0) * 20).take(20)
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
        ok(profileInfo(Call(call.exchange, store, mapOf("userId" to user.id))))
    }

    router.get("v1/user/check-username/") { call ->
        val name = call.query["username"].orEmpty().trim()
        val taken = name.isEmpty() || store.users().any { it.username.equals(name, true) && it.id != call.userId }
        if (taken) throw Refused(400, "Username is not available.")
        ok(JsonObject().apply { addProperty("username", name); addProperty("available", true) })
    }

    router.post("v1/user/{userId}/follow/") { call ->
        val other = store.user(call.params.getValue("userId"))
        if (other.id == call.user()) throw Refused(400, "You can't follow yourself.")
        store.user(call.user()).following += other.id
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
}
