/*
 * One multiple-choice answer: its text and whether it is correct, made Parcelable through
 * Parcelize so it can travel in Android bundles.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MCQOptions(
        @JsonKey("correct") val correct: Boolean? = false,
        @JsonKey("text") val text: String? = "",
):Parcelable
