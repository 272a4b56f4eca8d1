/*
 * Records the current user's standing in a group as four flags. fromGroup computes them from a
 * Group, and the object is parceled as four ints in constructor order.
 */
package tv.heyo.app.feature.chat.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.chat.callbacks.ChatUtils

import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.isGroupFollower

@Keep
data class UserPrivilegeInfo(
    val isAdmin: Boolean,
    val isFollower: Boolean,
    val isMod: Boolean,
    val isMember: Boolean
) : Parcelable {

    /**
     * Each flag becomes 1 or 0; createFromParcel reads them back in this same order, treating
     * nonzero as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAdmin) 1 else 0)
        dest.writeInt(if (isFollower) 1 else 0)
        dest.writeInt(if (isMod) 1 else 0)
        dest.writeInt(if (isMember) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserPrivilegeInfo> =
            object : Parcelable.Creator<UserPrivilegeInfo> {
                override fun createFromParcel(parcel: Parcel): UserPrivilegeInfo {
                    // Arguments map positionally to isAdmin, isFollower, isMod, isMember, so the
                    // read order must match the write order.
                    return UserPrivilegeInfo(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UserPrivilegeInfo?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Admin and moderator come from ChatUtils, follower from isGroupFollower, and membership
         * from whether member_uids contains the current user id.
         */
        fun fromGroup(group: Group): UserPrivilegeInfo {
            val isAdmin = ChatUtils.isGroupAdmin(group)
            val isFollower = isGroupFollower(group)
            val isMod = ChatUtils.isGroupModerator(group)
            val isMember = group.member_uids.contains(getCurrentUserId())
            return UserPrivilegeInfo(isAdmin, isFollower, isMod, isMember)
        }
    }
}
