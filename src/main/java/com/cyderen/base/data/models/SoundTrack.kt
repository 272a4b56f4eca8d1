/*
 * Carries one sound track's id, picture, sound URI and title. Gson maps these fields from JSON
 * keys, and the class is passed between Android components as a Parcelable, so writeToParcel and
 * ParcelCreator must keep the same field order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SoundTrack(
    @JsonKey("_id")
    val id: String,
    @JsonKey("picture")
    val picture: String,
    @JsonKey("soundUri")
    val soundUri: String,
    @JsonKey("title")
    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(picture)
        dest.writeString(soundUri)
        dest.writeString(title)
    }

    class ParcelCreator : Parcelable.Creator<SoundTrack> {
        override fun createFromParcel(parcel: Parcel): SoundTrack {
            // If any string read from the parcel is null, the !! operator throws.
            return SoundTrack(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SoundTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoundTrack> = ParcelCreator()
    }
}
