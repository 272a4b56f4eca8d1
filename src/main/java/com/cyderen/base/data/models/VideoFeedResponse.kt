/*
 * Holds a video feed response read from JSON by Gson, where b_2 is an import alias for
 * SerializedName: its first argument is the JSON key and alternate lists other accepted keys.
 * Every nested model except the outer response is Parcelable through a hand-written pair:
 * writeToParcel emits fields in a fixed order, and the matching CREATOR.createFromParcel reads
 * them back in that same order. Maps and lists go out as a size followed by the entries, and
 * nullable objects go out as a 0/1 presence flag before the data. FeedData serializes its children
 * by calling their own writeToParcel and CREATOR, so a change to any child's layout carries
 * through the whole feed. The outer class only exposes the raw feedData and a videos view computed
 * from it.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.bralevex.UserProfileData
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops the shrinker from removing or renaming these classes and fields, which Gson reaches
 * by reflection and Parcel reaches through the static CREATOR fields.
 */
@Keep
data class VideoFeedResponse(
    @b_2("feedData")
    val feedData: FeedData = FeedData(),
    @b_2("feedMode")
    val feedMode: String?
) {

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can
     * use it, and then any key missing from the JSON keeps the default shown here.
     */
    @Keep
    data class FeedData(
        @b_2("videos")
        val videoItems: List<VideoItem> = emptyList(),
        @b_2("groupLastId")
        val storyLastIds: HashMap<String, Long> = hashMapOf(),
        @b_2("comments")
        val comments: Map<String, String> = hashMapOf(),
        @b_2("likes")
        val likes: Map<String, Like> = hashMapOf(),
        @b_2("view")
        val view: Map<String, View> = hashMapOf(),
        @b_2("followings")
        val followings: Map<String, Following> = hashMapOf(),
        @b_2("profiles")
        val profiles: Map<String, Profile> = hashMapOf(),
        @b_2("feedLastId")
        val feedLastId: String = "",
        @b_2("count")
        val videosCount: Int = 0,
        @b_2("page")
        val page: Int = 0,
        @b_2("size")
        val size: Int = 0,
        @b_2("views")
        val views: Map<String, Long> = hashMapOf(),
        @b_2("clipFeed")
        val clipFeed: Map<String, List<String>> = hashMapOf(),
        @b_2("playerStatus")
        val playerStatus: HashMap<String, HashMap<String, PlayingStatus>> = hashMapOf(),
        @b_2("user")
        val userProfileData: UserProfileData? = null,
        @b_2("tips")
        val tips: Map<String, Tip> = hashMapOf()
    ) : Parcelable {

        /**
         * Each CREATOR reads exactly what the matching writeToParcel wrote; any reordering on only
         * one side shifts every later read and corrupts the object.
         */
        companion object {
            /**
             * JvmField exposes CREATOR as a plain public static field, which is where the Android
             * Parcelable machinery looks for it; a Kotlin property alone would only produce a
             * getter.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<FeedData> =
                object : Parcelable.Creator<FeedData> {
                    // The temporary collections are typed with nullable keys and values to match
                    // what the reads return, then cast to the non-null declared types; generic
                    // casts are erased, so entries are not checked at runtime.
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): FeedData {
                        // The first int is the count that writeToParcel put before the items; for
                        // example, a written 2 causes two VideoItems to be read back to back.
                        val videoItems = ArrayList<VideoItem?>()
                        repeat(parcel.readInt()) {
                            videoItems += VideoItem.CREATOR.createFromParcel(parcel)
                        }
                        val storyLastIds = hashMapOf<String?, Long?>()
                        repeat(parcel.readInt()) {
                            storyLastIds[parcel.readString()] = parcel.readLong()
                        }
                        val comments = mutableMapOf<String?, String?>()
                        repeat(parcel.readInt()) {
                            comments[parcel.readString()] = parcel.readString()
                        }
                        val likes = mutableMapOf<String?, Like?>()
                        repeat(parcel.readInt()) {
                            likes[parcel.readString()] = Like.CREATOR.createFromParcel(parcel)
                        }
                        val view = mutableMapOf<String?, View?>()
                        repeat(parcel.readInt()) {
                            view[parcel.readString()] = View.CREATOR.createFromParcel(parcel)
                        }
                        val followings = mutableMapOf<String?, Following?>()
                        repeat(parcel.readInt()) {
                            followings[parcel.readString()] = Following.CREATOR.createFromParcel(parcel)
                        }
                        val profiles = mutableMapOf<String?, Profile?>()
                        repeat(parcel.readInt()) {
                            profiles[parcel.readString()] = Profile.CREATOR.createFromParcel(parcel)
                        }
                        // Kotlin evaluates arguments left to right, so the reads inside this call
                        // consume the stream in parameter order: feedLastId, videosCount, page,
                        // size, views, clipFeed, playerStatus, a presence flag then
                        // userProfileData, and finally tips.
                        return FeedData(
                            videoItems as List<VideoItem>, storyLastIds as HashMap<String, Long>,
                            comments as Map<String, String>, likes as Map<String, Like>, view as Map<String, View>,
                            followings as Map<String, Following>, profiles as Map<String, Profile>,
                            parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
                            mutableMapOf<String?, Long?>().apply {
                                repeat(parcel.readInt()) {
                                    put(parcel.readString(), parcel.readLong())
                                }
                            } as Map<String, Long>,
                            mutableMapOf<String?, List<String?>?>().apply {
                                repeat(parcel.readInt()) {
                                    put(parcel.readString(), parcel.createStringArrayList())
                                }
                            } as Map<String, List<String>>,
                            HashMap<String?, HashMap<String?, PlayingStatus>>().let { statusMap ->
                                repeat(parcel.readInt()) {
                                    // Each outer entry is its key, then its own inner count and
                                    // inner pairs; for example, {"a": {"x": s1, "y": s2}} travels
                                    // as 1, "a", 2, "x", s1, "y", s2.
                                    val parsedKey = parcel.readString()
                                    val parsedMap = HashMap<String?, PlayingStatus>()
                                    repeat(parcel.readInt()) {
                                        parsedMap[parcel.readString()] =
                                            PlayingStatus.CREATOR.createFromParcel(parcel)
                                    }
                                    // The inner map is stored only after all of its entries are
                                    // read, so the next read starts at the next outer key.
                                    statusMap[parsedKey] = parsedMap
                                }
                                statusMap as HashMap<String, HashMap<String, PlayingStatus>>
                            },
                            if (parcel.readInt() == 0) null else UserProfileData.CREATOR.createFromParcel(parcel),
                            mutableMapOf<String?, Tip?>().apply {
                                repeat(parcel.readInt()) {
                                    put(parcel.readString(), Tip.CREATOR.createFromParcel(parcel))
                                }
                            } as Map<String, Tip>
                        )
                    }

                    // Parcel uses newArray when it needs a typed FeedData array; the slots start
                    // null.
                    override fun newArray(size: Int): Array<FeedData?> = arrayOfNulls(size)
                }
        }

        /**
         * Zero means none of these objects carries file descriptors.
         */
        override fun describeContents() = 0

        /**
         * The write order here defines the wire layout; a new field must be added at the same
         * position in both this method and createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size goes before the items so the reader knows how many VideoItems to read; an
            // empty list writes just 0.
            dest.writeInt(videoItems.size)
            videoItems.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(storyLastIds.size)
            storyLastIds.forEach { (key, value) -> dest.writeString(key); dest.writeLong(value) }
            dest.writeInt(comments.size)
            comments.forEach { (key, value) -> dest.writeString(key); dest.writeString(value) }
            dest.writeInt(likes.size)
            likes.forEach { (key, value) -> dest.writeString(key); value.writeToParcel(dest, flags) }
            dest.writeInt(view.size)
            view.forEach { (key, value) -> dest.writeString(key); value.writeToParcel(dest, flags) }
            dest.writeInt(followings.size)
            followings.forEach { (key, value) -> dest.writeString(key); value.writeToParcel(dest, flags) }
            dest.writeInt(profiles.size)
            profiles.forEach { (key, value) -> dest.writeString(key); value.writeToParcel(dest, flags) }
            // feedLastId is written after all seven maps and lists and before the three ints,
            // which is where the reader expects it.
            dest.writeString(feedLastId)
            dest.writeInt(videosCount)
            dest.writeInt(page)
            dest.writeInt(size)
            dest.writeInt(views.size)
            views.forEach { (key, value) -> dest.writeString(key); dest.writeLong(value) }
            dest.writeInt(clipFeed.size)
            // Each clipFeed value goes through writeStringList, which writes its own length, so no
            // separate inner count is needed here.
            clipFeed.forEach { (key, value) -> dest.writeString(key); dest.writeStringList(value) }
            dest.writeInt(playerStatus.size)
            playerStatus.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeInt(value.size)
                value.forEach { (innerKey, playingStatus) ->
                    dest.writeString(innerKey)
                    playingStatus.writeToParcel(dest, flags)
                }
            }

            // The 0/1 flag lets the reader skip UserProfileData entirely when it is null, instead
            // of calling its CREATOR.
            if (userProfileData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                userProfileData.writeToParcel(dest, flags)
            }

            // tips comes last, so it is the final read in createFromParcel.
            dest.writeInt(tips.size)
            tips.forEach { (key, value) -> dest.writeString(key); value.writeToParcel(dest, flags) }
        }
    }


    /**
     * url has no default, so Gson data must supply it; createFromParcel asserts it non-null with
     * !!.
     */
    @Keep
    data class AltFile(
        @b_2("url")
        val url: String,
        @b_2("size")
        val size: Float = 0F
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AltFile> =
                object : Parcelable.Creator<AltFile> {
                    override fun createFromParcel(parcel: Parcel) = AltFile(parcel.readString()!!, parcel.readFloat())
                    override fun newArray(size: Int): Array<AltFile?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeFloat(size)
        }
    }

    /**
     * The id, video and picture keys also accept their alternate names, such as "_id" or
     * "videoUri", so one class binds both JSON shapes.
     */
    @Keep
    data class VideoItem(
        @b_2("type")
        val type: String = "normal",
        @b_2("altFiles")
        val altFiles: Map<String, AltFile>? = hashMapOf<String, AltFile>(),
        @b_2(value = "id", alternate = ["_id"])
        val id: String = "",
        @b_2(value = "video", alternate = ["videoUri"])
        var video: String = "",
        @b_2("hlsVideoUri")
        val hlsVideo: String = "",
        @b_2("caption")
        val caption: String = "",
        @b_2("gameId")
        val gameId: String = "",
        @b_2("category")
        val category: String = "",
        @b_2("createdAt")
        val createdAt: String = "",
        @b_2("tsAdded")
        val tsAdded: String = "",
        @b_2("deleted")
        val deleted: String = "",
        @b_2("landscape")
        val landscape: String = "",
        @b_2(value = "picture", alternate = ["pictureUri"])
        var picture: String = "",
        @b_2("trAlbum")
        val trAlbum: String = "",
        @b_2("trArtist")
        val trArtist: String = "",
        @b_2("trId")
        val trId: String = "",
        @b_2("trPicture")
        val trPicture: String = "",
        @b_2("trTitle")
        val trTitle: String = "",
        @b_2("user")
        val user: String = "",
        @b_2("videoFallback")
        val videoFallback: String = "",
        @b_2("channelId")
        var channelId: String?,
        @b_2("group")
        val groups: List<String>? = null,
        @b_2("device")
        var device: String = "",
        @b_2("messageId")
        var messageId: String = "",
        @b_2("comments")
        var comments: Int = 0,
        @b_2("isPublic")
        var isPublic: String = "",
        @b_2("selfFavorite")
        var selfFavorite: String = "",
        @b_2("duration")
        var duration: String = "",
        @b_2("mentions")
        val mentions: List<Int>? = null
    ) : SearchItem() {

        // The VideoItem layout is type, the altFiles flag and map, the twenty-one string fields
        // from id through channelId, groups, device, messageId, comments, isPublic, selfFavorite,
        // duration, and the mentions flag and list.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoItem> =
                object : Parcelable.Creator<VideoItem> {
                    override fun createFromParcel(parcel: Parcel): VideoItem {
                        // Every string read uses !! except the one for channelId, the only
                        // nullable string; a null in any other string slot would throw here.
                        return VideoItem(
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else mutableMapOf<String, AltFile>().apply {
                                // After the presence flag comes the altFiles entry count, then
                                // each key followed by one AltFile.
                                repeat(parcel.readInt()) {
                                    put(parcel.readString()!!, AltFile.CREATOR.createFromParcel(parcel))
                                }
                            },
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.createStringArrayList(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else arrayListOf<Int>().apply {
                                // mentions are read as a count followed by that many ints; for
                                // example, [3, 7] travels as 1, 2, 3, 7.
                                repeat(parcel.readInt()) {
                                    add(parcel.readInt())
                                }
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        // The order of writes here is the contract that createFromParcel depends on.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            // A null map writes only the 0 flag; an empty map writes 1 then 0, so the two cases
            // stay distinct after reading back.
            if (altFiles == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(altFiles.size)
                for (altFile in altFiles) {
                    dest.writeString(altFile.key)
                    altFile.value.writeToParcel(dest, flags)
                }
            }
            dest.writeString(id)
            dest.writeString(video)
            dest.writeString(hlsVideo)
            dest.writeString(caption)
            dest.writeString(gameId)
            dest.writeString(category)
            dest.writeString(createdAt)
            dest.writeString(tsAdded)
            dest.writeString(deleted)
            dest.writeString(landscape)
            dest.writeString(picture)
            dest.writeString(trAlbum)
            dest.writeString(trArtist)
            dest.writeString(trId)
            dest.writeString(trPicture)
            dest.writeString(trTitle)
            dest.writeString(user)
            dest.writeString(videoFallback)
            // channelId may be null; writeString accepts null, and the reader uses readString
            // without !! for this slot.
            dest.writeString(channelId)
            // writeStringList handles a null list with a null marker, and createStringArrayList
            // returns null for it, so a null groups value survives the round trip.
            dest.writeStringList(groups)
            dest.writeString(device)
            dest.writeString(messageId)
            dest.writeInt(comments)
            dest.writeString(isPublic)
            dest.writeString(selfFavorite)
            dest.writeString(duration)
            // Same flag scheme as altFiles: 0 for null, otherwise 1, then the size and the ints.
            if (mentions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(mentions.size)
                for (mention in mentions) {
                    dest.writeInt(mention)
                }
            }
        }
    }

    @Keep
    data class Following(
        @b_2("following")
        val following: Boolean = false,
        @b_2("totalFollowings")
        val totalFollowings: Int = 0
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Following> =
                object : Parcelable.Creator<Following> {
                    // The boolean travels as an int, where any nonzero value reads back as true.
                    override fun createFromParcel(parcel: Parcel) = Following(parcel.readInt() != 0, parcel.readInt())
                    override fun newArray(size: Int): Array<Following?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 1 or 0 for the flag, then the count.
            dest.writeInt(if (following) 1 else 0)
            dest.writeInt(totalFollowings)
        }
    }

    /**
     * Like state plus a total; its Parcel layout is the same two ints used by Following and Tip.
     */
    @Keep
    data class Like(
        @b_2("liked")
        val liked: Boolean = false,
        @b_2("totalLikes")
        val totalLikes: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Like> =
                object : Parcelable.Creator<Like> {
                    override fun createFromParcel(parcel: Parcel) = Like(parcel.readInt() != 0, parcel.readInt())

                    override fun newArray(size: Int): Array<Like?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (liked) 1 else 0)
            dest.writeInt(totalLikes)
        }
    }

    /**
     * userId binds from "_id", "id" or "uid", and videos binds from "videos" or "totalVideos".
     */
    @Keep
    data class Profile(
        @b_2("username")
        val username: String = "",
        @b_2(value = "picture", alternate = ["pictureUri"])
        val picture: String = "",
        @b_2(value = "videos", alternate = ["totalVideos"])
        val videos: Int = 0,
        @b_2("followers")
        val followers: Int = 0,
        @b_2(value = "_id", alternate = ["id", "uid"])
        val userId: String = ""
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Profile> =
                object : Parcelable.Creator<Profile> {
                    override fun createFromParcel(parcel: Parcel) =
                        Profile(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readString()!!
                        )

                    override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            dest.writeString(picture)
            dest.writeInt(videos)
            dest.writeInt(followers)
            dest.writeString(userId)
        }
    }

    /**
     * The getter has no backing field, so toVideos runs on feedData each time videos is read.
     */
    val videos: List<Video>
        get() = toVideos(feedData)

    /**
     * gameName has no default and is read back with !!, while userName is nullable and read
     * without it.
     */
    @Keep
    data class PlayingStatus(
        @b_2("game")
        val gameName: String,
        @b_2("start_time")
        val startTime: Long = 0,
        @b_2("username")
        val userName: String? = ""
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayingStatus> =
                object : Parcelable.Creator<PlayingStatus> {
                    override fun createFromParcel(parcel: Parcel) =
                        PlayingStatus(parcel.readString()!!, parcel.readLong(), parcel.readString())

                    override fun newArray(size: Int): Array<PlayingStatus?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(gameName)
            dest.writeLong(startTime)
            dest.writeString(userName)
        }

    }

    /**
     * Tip state plus a total; its layout is a flag int then the count int.
     */
    @Keep
    data class Tip(
        @b_2("tipped")
        val tipped: Boolean = false,
        @b_2("totalTips")
        val totalTips: Int = 0
    ): Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tip> =
                object : Parcelable.Creator<Tip> {
                    // As with Like, any nonzero flag reads back as true.
                    override fun createFromParcel(parcel: Parcel) = Tip(parcel.readInt() != 0, parcel.readInt())

                    override fun newArray(size: Int): Array<Tip?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (tipped) 1 else 0)
            dest.writeInt(totalTips)
        }
    }

    /**
     * totalViews is a Long, so unlike the Int counters in Like, Tip and Following it is written
     * and read with the long methods.
     */
    @Keep
    data class View(
        @b_2("viewed")
        val viewed: Boolean = false,
        @b_2("totalViews")
        val totalViews: Long = 0
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<View> =
                object : Parcelable.Creator<View> {
                    override fun createFromParcel(parcel: Parcel) = View(parcel.readInt() != 0, parcel.readLong())

                    override fun newArray(size: Int): Array<View?> = arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (viewed) 1 else 0)
            dest.writeLong(totalViews)
        }
    }
}
