/*
 * Carries one streak record parsed from JSON by Gson; being Parcelable, it can travel between
 * Android components in a Bundle.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields default to null, so absent keys stay null; the JSON key _id maps to id.
 */
@Keep
@Parcelize
data class Streak(
    @b_2("createdAt") val createdAt: String? = null,
    @b_2("last") val last: String? = null,
    @b_2("countUsers") val countUsers: Int? = null,
    @b_2("groupId") val groupId: String? = null,
    @b_2("length") val length: Int? = null,
    @b_2("start") val start: String? = null,
    @b_2("active") val active: Boolean? = null,
    @b_2("_id") val id: String? = null,
    @b_2("key") val key: String? = null,
    @b_2("updatedAt") val updatedAt: String? = null
) : Parcelable
