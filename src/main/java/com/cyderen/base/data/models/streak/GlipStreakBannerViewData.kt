/*
 * Holds what a streak banner shows: title texts, a status code from the three constants, a day
 * count, reward text, a progress pair and the challenge code. Each field is written to a Parcel in
 * turn, and CREATOR reads them back in that exact order, so the two must change together.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlin.Pair as n_2


@Keep
data class GlipStreakBannerViewData(
    var title: String,
    var subTitle: String,
    var status: Int = 0,
    var daysRemaining: Int? = -1,
    var rewardPoints: String = "475",
    var progress: n_2<Int, Int?>? = null,
    var challengeCode: String?
) : Parcelable {
    companion object {
        /**
         * Status codes filled in by GlipLongestStreakResponse: not started, ongoing or completed.
         */
        const val STREAK_NOT_STARTED = 0
        const val STREAK_ON_GOING = 1
        const val STREAK_COMPLETED = 2

        @JvmField
        val CREATOR: Parcelable.Creator<GlipStreakBannerViewData> =
            object : Parcelable.Creator<GlipStreakBannerViewData> {
                // title, subTitle and rewardPoints are asserted non-null on read, matching their
                // non-null property types.
                override fun createFromParcel(source: Parcel) = GlipStreakBannerViewData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString()!!,
                    source.readSerializable() as n_2<Int, Int?>?,
                    source.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<GlipStreakBannerViewData>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(status)
        // A null daysRemaining is written as a single 0. A non-null value first writes 1 from
        // inside the lambda, then the value itself, so -1 is written as 1 and then -1, matching
        // the flag that createFromParcel reads.
        dest.writeInt(daysRemaining.let {
            if (it == null) {
                0
            } else {
                dest.writeInt(1)
                it
            }
        })
        dest.writeString(rewardPoints)
        dest.writeSerializable(progress)
        dest.writeString(challengeCode)
    }
}
