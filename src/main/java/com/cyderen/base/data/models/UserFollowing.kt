/*
 * Holds an optional following flag and an optional follow count, and lets both travel in a Parcel.
 * writeToParcel and the CREATOR's createFromParcel must agree on one layout: for each field in
 * declared order, a presence int (0 for null, 1 otherwise) is followed by the value only when
 * present. The Boolean is stored as 1 or 0.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class UserFollowing(
    @b_2("following")
    val following: Boolean?,
    @b_2("totalFollowings")
    val totalFollowings: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: following = true and totalFollowings = null writes 1, 1, 0; reordering these writes
     * would make createFromParcel misread them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.following == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.following) 1 else 0)
        }
        if (this.totalFollowings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.totalFollowings)
        }
    }

    class UserFollowingCreator : Parcelable.Creator<UserFollowing> {
        override fun createFromParcel(parcel: Parcel): UserFollowing {
            // Reads the presence flag first and only reads the value when the flag is non-zero,
            // mirroring the writer step for step.
            val following =
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val totalFollowings =
                if (parcel.readInt() == 0) null else parcel.readInt()
            return UserFollowing(
                following,
                totalFollowings
            )
        }

        override fun newArray(size: Int): Array<UserFollowing?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserFollowing> = UserFollowingCreator()
    }
}
