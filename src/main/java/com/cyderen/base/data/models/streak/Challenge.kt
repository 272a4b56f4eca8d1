/*
 * Describes a challenge parsed by Gson from JSON, with nested Criteria, Banner and InfoItem
 * values, and flattens it into an Android Parcel. writeToParcel and CREATOR.createFromParcel walk
 * the eleven fields in the same order, so each read must match the write at the same position.
 * Nested objects delegate to their own writeToParcel and CREATOR, so their layouts become part of
 * this one.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Challenge(@field:JsonKey("game") val game: String? = null,
                     @field:JsonKey("code") val code: String? = null,
                     @field:JsonKey("criteria") val criteria: Criteria? = null,
                     @field:JsonKey("active") val active: Boolean? = null,
                     @field:JsonKey("banner") val banner: Banner? = null,
                     @field:JsonKey("title") val title: String? = null,
                     @field:JsonKey("subtitle") val subtitle: String? = null,
                     @field:JsonKey("ended") val ended: Boolean? = null,
                     @field:JsonKey("_id") val id: String? = null,
                     @field:JsonKey("endTime") val endTime: String? = null,
                     @field:JsonKey("info") val info: List<InfoItem>? = null) : Parcelable {
    override fun describeContents() = 0

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings need no presence flag because writeString and readString already carry null.
        dest.writeString(game)
        dest.writeString(code)
        if (criteria == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Criteria is written inline right after its flag, so createFromParcel calls
            // Criteria.CREATOR only when that flag reads back as nonzero.
            criteria.writeToParcel(dest, flags)
        }
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present Boolean takes two ints, the flag 1 and then the value, so active = false
            // writes 1, 0 and reads back as false, not null.
            dest.writeInt(if (active) 1 else 0)
        }
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(subtitle)
        if (ended == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ended) 1 else 0)
        }
        dest.writeString(id)
        dest.writeString(endTime)
        if (info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as flag, count, then each item; an empty list writes 1, 0 and
            // comes back as an empty list rather than null.
            dest.writeInt(info.size)
            for (item in info) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Challenge> = object : Parcelable.Creator<Challenge> {
            // Kotlin evaluates these arguments left to right, so the parcel reads happen in
            // exactly the sequence writeToParcel used.
            override fun createFromParcel(parcel: Parcel) = Challenge(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Criteria.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ArrayList<InfoItem>().apply {
                        repeat(parcel.readInt()) {
                            add(InfoItem.CREATOR.createFromParcel(parcel))
                        }
                    }
            )

            override fun newArray(size: Int): Array<Challenge?> = arrayOfNulls(size)
        }
    }

}
