/*
 * Holds a type and name pair parsed from JSON, made Parcelable by writing both strings and reading
 * them back in the same order.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class DownloadInfo(
    @JsonKey("type") val type: String? = "",
    @JsonKey("name") val name: String? = "",
) : Parcelable {
    class DownloadInfoCreator : Parcelable.Creator<DownloadInfo> {
        /**
         * The order must match writeToParcel, type first and then name, and a null string written
         * there comes back as null here.
         */
        override fun createFromParcel(parcel: Parcel): DownloadInfo {
            return DownloadInfo(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DownloadInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadInfo> = DownloadInfoCreator()
    }
}
