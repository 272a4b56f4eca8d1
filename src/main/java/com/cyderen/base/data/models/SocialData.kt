/*
 * Holds a user's social account handles, whose fields Gson maps from JSON keys, and makes them
 * Parcelable by writing the seven strings in one fixed order. createFromParcel reads them back by
 * position into the constructor, so the writes, reads and constructor parameters must stay in the
 * same order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SocialData(
    @b_2("twitch")
    var twitch: String? = "",
    @b_2("instagram")
    var instagram: String? = "",
    @b_2("youtube")
    var youtube: String? = "",
    @b_2("discord")
    var discord: String? = "",
    @b_2("snapchat")
    var snapchat: String? = "",
    @b_2("facebook")
    var facebook: String? = "",
    @b_2("tiktok")
    var tiktok: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null handle is written as a null string and read back as null, not as the empty-string
     * default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(twitch)
        dest.writeString(instagram)
        dest.writeString(youtube)
        dest.writeString(discord)
        dest.writeString(snapchat)
        dest.writeString(facebook)
        dest.writeString(tiktok)
    }

    companion object CREATOR : Parcelable.Creator<SocialData> {
        override fun createFromParcel(parcel: Parcel): SocialData {
            return SocialData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialData?> {
            return arrayOfNulls(size)
        }
    }
}
