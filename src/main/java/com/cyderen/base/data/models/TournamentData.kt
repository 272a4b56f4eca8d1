/*
 * Carries a tournament's id and image between Gson JSON and Android Parcels; writeToParcel and
 * ParcelCreator must keep the same field order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class TournamentData(
    @field:JsonKey("id") var id: String = "",
    @field:JsonKey("image") var image: String = ""
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: createFromParcel reads id first, then image.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
    }

    class ParcelCreator : Parcelable.Creator<TournamentData> {
        override fun createFromParcel(parcel: Parcel): TournamentData {
            // The !! throws if a null string was read back.
            return TournamentData(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TournamentData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field that Android looks up by the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TournamentData> = ParcelCreator()
    }
}
