/*
 * Holds a user's friend counts and request state, filled from JSON through Gson's field names and
 * passed between Android components as a Parcelable, where writeToParcel and FriendsDataCreator
 * must agree on one field order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class FriendsData (

    @b_2("isFriend")
    val isFriend : Boolean = false,

    @b_2("request")
    var requestType: String = "",

    @b_2("mutuals")
    var mutualFriends: Int = 0,

    @b_2("friends")
    var friends: Int = 0,

    @b_2("receives")
    var receivedRequest: Int = 0
) : Parcelable {

    class FriendsDataCreator : Parcelable.Creator<FriendsData> {
        /**
         * Reads in the exact order writeToParcel writes; reordering only one side shifts every
         * later value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel): FriendsData = FriendsData(
            isFriend = parcel.readInt() != 0,
            requestType = parcel.readString()!!,
            mutualFriends = parcel.readInt(),
            friends = parcel.readInt(),
            receivedRequest = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<FriendsData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FriendsData> = FriendsDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            // The flag goes out as an int, 1 or 0, and the creator turns any nonzero value back
            // into true.
            writeInt(if (isFriend) 1 else 0)
            writeString(requestType)
            writeInt(mutualFriends)
            writeInt(friends)
            writeInt(receivedRequest)
        }
    }

}
