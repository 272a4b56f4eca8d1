/*
 * Holds four optional strings that Gson fills from the JSON keys named in the annotations, and
 * copies them through an Android Parcel so the object can travel between components.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Data(
    @JsonKey("serviceType") val serviceType: String? = null,
    @JsonKey("gameName") val gameName: String? = null,
    @JsonKey("playingStyle") val playingStyle: String? = null,
    @JsonKey("bgmiRank") val bgmiRank: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here must match the positional reads in createFromParcel; swapping any two lines
        // would silently swap fields on the other side. Null values pass through writeString and
        // read back as null.
        dest.writeString(serviceType)
        dest.writeString(gameName)
        dest.writeString(playingStyle)
        dest.writeString(bgmiRank)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
