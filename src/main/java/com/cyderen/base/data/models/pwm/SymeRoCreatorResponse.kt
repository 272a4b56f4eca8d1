/*
 * Holds a list of items, a user map and a map of follow flags, both keyed by int id, as parsed by
 * Gson, and moves them through a Parcel. writeToParcel emits the list, then users, then following;
 * createFromParcel reads the same three sections in that order, handing each element to its type's
 * CREATOR, so the two methods must change together.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.leaderboard.UserCompact
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SymeRoCreatorResponse(
    @JsonKey("pwm") val pwm: List<PwmItem?>? = null,
    @JsonKey("profiles") val users: Map<Int, UserCompact> = HashMap(),
    @JsonKey("following") val following: Map<Int, Following> = HashMap()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null flag, then size and each item behind its own null flag
        val pwm = this.pwm
        if (pwm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pwm.size)
            for (item in pwm) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        // Maps are non-nullable and so get no presence flag, only a count followed by key and
        // value pairs.
        dest.writeInt(users.size)
        for ((key, value) in users) {
            dest.writeInt(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(following.size)
        // Each Following adds just one int, so an entry takes two ints in total.
        for ((key, value) in following) {
            dest.writeInt(key)
            value.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SymeRoCreatorResponse> {
        override fun createFromParcel(parcel: Parcel): SymeRoCreatorResponse {
            // Stays null when the presence flag is 0, so an absent list survives the round trip as
            // null rather than empty.
            var pwm: ArrayList<PwmItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<PwmItem?>(size)
                var i = 0
                while (i != size) {
                    list.add(if (parcel.readInt() == 0) null else PwmItem.CREATOR.createFromParcel(parcel))
                    i++
                }
                pwm = list
            }
            val usersSize = parcel.readInt()
            val users = LinkedHashMap<Int, UserCompact>(usersSize)
            var j = 0
            while (j != usersSize) {
                users[parcel.readInt()] = UserCompact.CREATOR.createFromParcel(parcel)
                j++
            }
            // Example: following {7: true} was written as 1, 7, 1, and is read here as size 1, key
            // 7 and a Following built from the flag.
            val followingSize = parcel.readInt()
            val following = LinkedHashMap<Int, Following>(followingSize)
            var k = 0
            while (k != followingSize) {
                following[parcel.readInt()] = Following.CREATOR.createFromParcel(parcel)
                k++
            }
            return SymeRoCreatorResponse(pwm, users, following)
        }

        override fun newArray(size: Int): Array<SymeRoCreatorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
