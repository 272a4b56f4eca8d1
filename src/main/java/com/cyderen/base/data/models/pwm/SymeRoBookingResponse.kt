/*
 * Holds booked slots, a profiles object and a user map keyed by int id as decoded by Gson, and
 * moves them through a Parcel. writeToParcel emits the slot list, then the profiles object, then
 * the user map, and createFromParcel reads in that same order because the Parcel carries no field
 * names. Each element is delegated to its own type's writer and CREATOR.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.leaderboard.UserCompact
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SymeRoBookingResponse(
    @JsonKey("bookedSlots") val bookedSlots: List<BookedSlotsItem?>? = null,
    @JsonKey("pwmProfiles") val pwmProfiles: PwmProfiles? = null,
    @JsonKey("profiles") val users: Map<Int, UserCompact> = HashMap()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null flag, then size and each item behind its own null flag
        val bookedSlots = this.bookedSlots
        if (bookedSlots == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bookedSlots.size)
            for (item in bookedSlots) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        val pwmProfiles = this.pwmProfiles
        // One presence flag, then the object's own fields only when it is present.
        if (pwmProfiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pwmProfiles.writeToParcel(dest, flags)
        }
        // No null flag here because the map is non-nullable; each entry is the int key followed by
        // the user's fields, so an empty map writes a single 0.
        dest.writeInt(users.size)
        for ((key, value) in users) {
            dest.writeInt(key)
            value.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SymeRoBookingResponse> {
        override fun createFromParcel(parcel: Parcel): SymeRoBookingResponse {
            // Example: a list [item, null] arrives as 1, 2, 1, item fields, 0, which gives the
            // list flag, size 2 and one flag per element.
            val bookedSlots: ArrayList<BookedSlotsItem?>?
            if (parcel.readInt() == 0) {
                bookedSlots = null
            } else {
                val size = parcel.readInt()
                bookedSlots = ArrayList(size)
                var i = 0
                while (i != size) {
                    bookedSlots.add(if (parcel.readInt() == 0) null else BookedSlotsItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val pwmProfiles = if (parcel.readInt() != 0) PwmProfiles.CREATOR.createFromParcel(parcel) else null
            val usersSize = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written.
            val users = LinkedHashMap<Int, UserCompact>(usersSize)
            var j = 0
            while (j != usersSize) {
                users[parcel.readInt()] = UserCompact.CREATOR.createFromParcel(parcel)
                j++
            }
            return SymeRoBookingResponse(bookedSlots, pwmProfiles, users)
        }

        override fun newArray(size: Int): Array<SymeRoBookingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
