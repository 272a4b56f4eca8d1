/*
 * Holds one tipper's user details together with their tip amount and type.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class VideoTip(
    val userId: String,
    val userName: String,
    val userPicture: String,
    val amount: Int,
    val btxType: Int,
)
