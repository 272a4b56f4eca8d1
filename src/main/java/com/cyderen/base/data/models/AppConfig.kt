/*
 * Holds app configuration read by Gson, where every field is nullable and stays null when its key
 * is absent.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AppConfig(
    @b_2("cryptoHomeType") val cryptoHomeType: CryptoHomeType?,
    @b_2("showDirectFreeSpin") val showDirectFreeSpin : Boolean?,
    @b_2("vocalConfig") val vocalConfig: VocalConfig?
)
