/*
 * Carries one page of global search results: hashtags, sounds, videos, users, size and page
 * numbers, and a string-keyed map of following entries. It writes all of this to a Parcel as a
 * single flat stream. writeToParcel emits the fields in constructor order, and createFromParcel
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both sides together. Each list element is handled by its own type's writeToParcel and CREATOR,
 * so those element types must also keep their own write and read order in step.
 */
package com.cyderen.base.data.models.search.global

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserFollowing
import com.cyderen.base.data.models.VideoItem
import com.cyderen.base.data.models.search.SoundTracksItem
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class GlobalSearchResponse(
    @JsonKey("hashtags")
    val hashtags: List<HashtagsItem>? = null,
    @JsonKey("sounds")
    val sounds: List<SoundTracksItem>? = null,
    @JsonKey("size")
    val size: Int? = null,
    @JsonKey("videos")
    val videos: List<VideoItem>? = null,
    @JsonKey("page")
    val page: Int? = null,
    @JsonKey("users")
    val users: List<User>? = null,
    @JsonKey("followers")
    val followings: Map<String, UserFollowing> = HashMap()
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Lists are written as a presence flag, then the size, then each item
        if (hashtags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hashtags.size)
            val _hashtags = hashtags.iterator()
            while (_hashtags.hasNext()) {
                // Elements are written back to back with nothing marking where one ends, so
                // reading relies on each element's CREATOR consuming exactly what its
                // writeToParcel wrote.
                _hashtags.next().writeToParcel(dest, flags)
            }
        }
        if (sounds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, sounds=[a, b] writes 1, then 2, then all of a's fields, then all of
            // b's. An empty list writes 1, 0 and is read back as an empty list rather than null,
            // so null and empty stay distinct.
            dest.writeInt(sounds.size)
            val _sounds = sounds.iterator()
            while (_sounds.hasNext()) {
                _sounds.next().writeToParcel(dest, flags)
            }
        }
        // size and page use the same flag-then-value form as the lists, but with a single int in
        // place of a length and items.
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            val _videos = videos.iterator()
            while (_videos.hasNext()) {
                _videos.next().writeToParcel(dest, flags)
            }
        }
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(page)
        }
        if (users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(users.size)
            val _users = users.iterator()
            while (_users.hasNext()) {
                _users.next().writeToParcel(dest, flags)
            }
        }
        // followings is non-null, so it gets no presence flag. The writer emits the entry count,
        // then for each entry the key string followed by the value's own fields.
        dest.writeInt(followings.size)
        val _followings_iterator = followings.entries.iterator()
        while (_followings_iterator.hasNext()) {
            val next = _followings_iterator.next()
            dest.writeString(next.key)
            next.value.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GlobalSearchResponse> = object : Parcelable.Creator<GlobalSearchResponse> {
            override fun createFromParcel(parcel: Parcel): GlobalSearchResponse {
                return GlobalSearchResponse(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The if condition has already consumed the presence flag; this reads the
                        // count and then builds exactly that many items. A count that differs from
                        // the writer's would misalign every field read after it.
                        val _hashtags_size = parcel.readInt()
                        val _hashtags = ArrayList<HashtagsItem>(_hashtags_size)
                        for (i in 0 until _hashtags_size) {
                            _hashtags.add(HashtagsItem.CREATOR.createFromParcel(parcel))
                        }
                        _hashtags
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val _sounds_size = parcel.readInt()
                        val _sounds = ArrayList<SoundTracksItem>(_sounds_size)
                        for (i in 0 until _sounds_size) {
                            _sounds.add(SoundTracksItem.CREATOR.createFromParcel(parcel))
                        }
                        _sounds
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val _videos_size = parcel.readInt()
                        val _videos = ArrayList<VideoItem>(_videos_size)
                        for (i in 0 until _videos_size) {
                            _videos.add(VideoItem.CREATOR.createFromParcel(parcel))
                        }
                        _videos
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val _users_size = parcel.readInt()
                        val _users = ArrayList<User>(_users_size)
                        for (i in 0 until _users_size) {
                            _users.add(User.CREATOR.createFromParcel(parcel))
                        }
                        _users
                    },
                    run {
                        val _followings_size = parcel.readInt()
                        // readString returns String?, so the map is built with nullable keys and
                        // then cast to the declared type. LinkedHashMap keeps the entries in the
                        // order they were written.
                        val _followings = LinkedHashMap<String?, UserFollowing>(_followings_size)
                        for (i in 0 until _followings_size) {
                            _followings[parcel.readString()] = UserFollowing.CREATOR.createFromParcel(parcel)
                        }
                        @Suppress("UNCHECKED_CAST")
                        (_followings as Map<String, UserFollowing>)
                    }
                )
            }

            // Slots in the returned array start as null.
            override fun newArray(size: Int): Array<GlobalSearchResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
