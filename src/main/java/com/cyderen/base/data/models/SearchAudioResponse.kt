/*
 * Holds one page of sound tracks with its size and page number, and each field defaults to null.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SearchAudioResponse(
    @b_2("soundTracks")
    val soundTracks: List<SoundTracksItem>? = null,
    @b_2("size")
    val size: Int?=null,
    @b_2("page")
    val page: Int?=null,
)
