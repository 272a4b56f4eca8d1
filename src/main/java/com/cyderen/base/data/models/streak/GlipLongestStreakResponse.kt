/*
 * Models a streak response holding an optional challenge and an optional streak, and turns them
 * into banner view data. toGlipBannerViewData calls getStatus, which parses the streak's start and
 * last ISO dates. It then checks the ongoing case before the completed case, measured against the
 * device's current date. Both objects are written to a Parcel by hand, each one preceded by a 0/1
 * presence flag that CREATOR reads back in the same order.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Calendar

import com.cyderen.base.data.models.streak.GlipStreakBannerViewData.Companion.STREAK_COMPLETED
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData.Companion.STREAK_NOT_STARTED
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData.Companion.STREAK_ON_GOING

import app.media4.UiUtils

import com.google.gson.annotations.SerializedName as b_2

import kotlin.Pair as n_2
import kotlinx.parcelize.parcelableCreator

@Keep
data class GlipLongestStreakResponse(
    @b_2("challenge") val challenge: Challenge? = null,
    @b_2("streak") val streak: Streak? = null
) : Parcelable {

    /**
     * Caps the day count shown on the banner at 10, so a length of 14 gives 10 and a length of 3
     * gives 3.
     */
    private fun getCurrentDayCount(streakLength: Int) = minOf(streakLength, 10)

    // Returns the streak status and the current day count (-1 unless the streak is ongoing)
    private fun getStatus(streak: Streak?): n_2<Int, Int> {
        // The whole check sits in a try so that an unparsable date or any value asserted with !!
        // yields STREAK_NOT_STARTED instead of throwing; those values are start, last, length,
        // challenge and its duration.
        return try {
            streak ?: return n_2(STREAK_NOT_STARTED, -1)
            val startDate = UiUtils.parseIsoDate(streak.start!!)
            val endDate = UiUtils.parseIsoDate(streak.last!!)
            val endCalender = Calendar.getInstance().apply { time = endDate!! }
            val startCalender = Calendar.getInstance().apply { time = startDate!! }
            val currentDate = Calendar.getInstance()
            when {
                // Ongoing is tested first, so a streak active today or yesterday is reported as
                // ongoing even if it would also pass the completed check.
                isStreakOnGoing(currentDate, endCalender, streak, challenge!!) -> {
                    n_2(STREAK_ON_GOING, getCurrentDayCount(streak.length!!))
                }
                isStreakCompleted(startCalender, endCalender, streak.length!!, challenge.criteria?.duration) -> {
                    n_2(STREAK_COMPLETED, -1)
                }
                else -> {
                    n_2(STREAK_NOT_STARTED, -1)
                }
            }
        } catch (e: Exception) {
            return n_2(STREAK_NOT_STARTED, -1)
        }

    }

    /**
     * A fresh calendar at the current time moved back one day, used for the yesterday case in
     * isStreakOnGoing.
     */
    private fun getYesterdayDate() = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -1)
    }

    /**
     * Moves the start calendar forward by the duration (10 if null) and reports completion when
     * that lands on the last active day's day of year; otherwise it reports completion when the
     * length reaches the duration. For example, a start on day 100, a duration of 7 and a last day
     * of 107 count as complete. It changes the caller's startCalender and compares only the day of
     * year, not the year.
     */
    private fun isStreakCompleted(
        startCalender: Calendar,
        endDate: Calendar,
        streakLength: Int,
        duration: Int?
    ): Boolean {
        startCalender.add(Calendar.DAY_OF_MONTH, duration ?: 10)
        return if (endDate.get(Calendar.DAY_OF_YEAR) == startCalender.get(Calendar.DAY_OF_YEAR)) {
            true
        } else streakLength >= duration!!
    }

    private fun isStreakOnGoing(
        currentDate: Calendar,
        endDate: Calendar,
        streak: Streak,
        challenge: Challenge
    ): Boolean {
        // Ongoing means the length is still under the duration and the last active day is today or
        // yesterday, by year and day of year.
        return streak.length!! < challenge.criteria?.duration!!
                && (isSameDay(endDate, currentDate) || isSameDay(endDate, getYesterdayDate()))
    }

    private fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

    /**
     * Reads fields in the order writeToParcel writes them: a presence int and then the challenge,
     * followed by the same pair for the streak; a flag of 0 gives null.
     */
    companion object CREATOR : Parcelable.Creator<GlipLongestStreakResponse> {
        override fun createFromParcel(parcel: Parcel): GlipLongestStreakResponse {
            return GlipLongestStreakResponse(
                if (parcel.readInt() == 0) null else Challenge.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Streak>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GlipLongestStreakResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * status.first is the streak status and status.second the day count. This throws if the challenge, its
     * banner title or its subtitle is missing.
     */
    fun toGlipBannerViewData(): GlipStreakBannerViewData {
        val status = getStatus(streak)
        // rewardPoints becomes the text "null" when criteria or reward is null, because toString
        // on a null receiver returns that string; progress pairs the day count with the duration.
        return GlipStreakBannerViewData(
            challenge?.banner?.title!!,
            challenge.banner.subtitle!!,
            status.first,
            status.second,
            challenge.criteria?.reward.toString(),
            n_2(
                status.second!!,
                challenge.criteria?.duration
            ),
            challenge.code
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag lets createFromParcel tell an absent challenge from one whose data follows.
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }
        if (streak == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            streak.writeToParcel(parcel, flags)
        }
    }
}
