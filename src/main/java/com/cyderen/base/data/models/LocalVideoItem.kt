/*
 * Pairs thumbnail and media strings, with no JSON key annotations on either.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class LocalVideoItem(
    val thumbnail: String,
    val media:String
)
