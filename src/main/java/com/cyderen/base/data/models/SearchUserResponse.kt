/*
 * Holds one page of a user search result, whose fields Gson maps from JSON keys, and exposes it as
 * a flat list of profile entries. The list property joins each user with the friendship entry
 * stored under that user's id. The Parcelable code writes and reads fields in one fixed order:
 * size, page, users, the followings map, then the friendship map. Because of that, writeToParcel
 * and createFromParcel must always change together.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.media4.StringSets
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SearchUserResponse(
    @b_2("size")
    val size: Int? = null,
    @b_2("page")
    val page: Int? = null,
    @b_2("users")
    val users: List<User>? = null,
    @b_2("followers")
    val followings: Map<String, UserFollowing> = HashMap(),
    @b_2("friendship")
    val friendsData: Map<String, FriendsData> = HashMap(),
    ) : Parcelable {
    /**
     * Recomputed on every access, and a null users list gives an empty list. Every user id must be
     * a key in friendsData, or the !! throws NullPointerException. Missing optional strings become
     * empty strings.
     */
    val list: List<UserProfile>
        get() = users?.map { user ->
            friendsData[user.id]!!.let {
                UserProfile(
                    user.id,
                    user.username,
                    profilePictureUrl = user.pictureUri ?: "",
                    privacy = user.privacy ?: "",
                    phone = user.phoneNumber ?: "",
                    score = user.score,
                    friends = it.friends,
                    mutualFriends = it.mutualFriends,
                    requestType = it.requestType ?: "",
                    totalClips = user.totalClips,
                    isFriend = it.isFriend
                )
            }
        }?.filter { userProfile ->
            // Leave out users whose id is in both sets
            !(StringSets.stringSetC.contains(userProfile.userId) && StringSets.stringSetD.contains(
                userProfile.userId
            ))
        } ?: emptyList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable value is written as a presence flag: 0 alone for null, or 1 followed by the
        // value, so a page of 3 is written as 1, 3.
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }

        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(page)
        }

        // Users go out as a count followed by each user's own parcel data, and the reader consumes
        // them in a loop driven by the same count.
        if (users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(users.size)
            for (user in users) {
                user.writeToParcel(dest, flags)
            }
        }

        // Each map is written as an entry count followed by key and value pairs, with no null flag
        // because neither map can be null.
        dest.writeInt(followings.size)
        for ((key, value) in followings) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }

        dest.writeInt(friendsData.size)
        for ((key, value) in friendsData) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchUserResponse> = object : Parcelable.Creator<SearchUserResponse> {
            override fun createFromParcel(parcel: Parcel): SearchUserResponse {
                // Each readInt consumes one slot, so the flag must be read before the value,
                // mirroring the writer.
                val size = if (parcel.readInt() == 0) null else parcel.readInt()
                val page = if (parcel.readInt() == 0) null else parcel.readInt()
                val users = if (parcel.readInt() == 0) null else {
                    val userListSize = parcel.readInt()
                    ArrayList<User>(userListSize).apply {
                        repeat(userListSize) {
                            add(User.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                val followingsSize = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written. Keys are never
                // written as null, which the !! relies on.
                val followings = LinkedHashMap<String, UserFollowing>(followingsSize).apply {
                    repeat(followingsSize) {
                        put(parcel.readString()!!, UserFollowing.CREATOR.createFromParcel(parcel))
                    }
                }

                val friendsDataSize = parcel.readInt()
                val friendsData = LinkedHashMap<String, FriendsData>(friendsDataSize).apply {
                    repeat(friendsDataSize) {
                        put(parcel.readString()!!, FriendsData.CREATOR.createFromParcel(parcel))
                    }
                }

                return SearchUserResponse(size, page, users, followings, friendsData)
            }

            override fun newArray(size: Int): Array<SearchUserResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
