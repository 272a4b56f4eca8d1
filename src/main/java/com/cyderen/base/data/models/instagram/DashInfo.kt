/*
 * Tells whether media is eligible for DASH and how many qualities it offers.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize

/**
 * Fields stay null when their keys are absent.
 */
@Keep
@Parcelize
data class DashInfo(
	@JsonKey("is_dash_eligible")
	val isDashEligible: Boolean? = null,
	@JsonKey("number_of_qualities")
	val numberOfQualities: Int? = null
) : Parcelable
