/*
 * Carries duration, reward and daily frequency counts with their unit labels as Gson parses them
 * from JSON, and moves them through an Android Parcel. Nullable Ints are written as a presence
 * flag followed by the value, strings rely on Parcel's own null handling, and CREATOR reads
 * everything back in write order.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Criteria(@field:JsonKey("duration") val duration: Int? = null,
                    @field:JsonKey("reward") val reward: Int? = null,
                    @field:JsonKey("activityUnit") val activityUnit: String? = null,
                    @field:JsonKey("durationUnit") val durationUnit: String? = null,
                    @field:JsonKey("rewardUnit") val rewardUnit: String? = null,
                    @field:JsonKey("dailyFrequency") val dailyFrequency: Int? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null duration writes just 0, while a duration of 0 writes 1, 0, so zero and null stay
        // distinct after reading back.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (reward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reward)
        }
        dest.writeString(activityUnit)
        dest.writeString(durationUnit)
        dest.writeString(rewardUnit)
        if (dailyFrequency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dailyFrequency)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Criteria> = object : Parcelable.Creator<Criteria> {
            // Each Int field uses one int when absent and two when present, so a flag read out of
            // order would shift every later field.
            override fun createFromParcel(parcel: Parcel) = Criteria(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<Criteria?> = arrayOfNulls(size)
        }
    }

}
