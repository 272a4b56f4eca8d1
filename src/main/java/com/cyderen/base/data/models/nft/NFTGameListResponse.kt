/*
 * Wraps a response's data payload, success flag and message for Gson parsing and for passing as a
 * Parcelable, with writeToParcel and CREATOR handling the fields in the same order.
 */
package com.cyderen.base.data.models.nft

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class NFTGameListResponse(
    @field:JsonKey("data")
    val data: Data? = null,
    @field:JsonKey("success")
    val success: Boolean? = null,
    @field:JsonKey("message")
    val message: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested data object gets a 0/1 presence flag and then writes itself inline, so
        // Data.CREATOR must read back exactly what its writeToParcel wrote, or message will not
        // line up after it.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        if (success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and
            // null writes only 0.
            dest.writeInt(if (success) 1 else 0)
        }
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NFTGameListResponse> = object : Parcelable.Creator<NFTGameListResponse> {
            override fun createFromParcel(parcel: Parcel): NFTGameListResponse {
                return NFTGameListResponse(
                    data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    message = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NFTGameListResponse?> {
                return arrayOfNulls(size)
            }

        }
    }
}
