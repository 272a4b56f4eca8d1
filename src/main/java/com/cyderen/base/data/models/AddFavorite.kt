/*
 * Request with type and refId strings; no serialized names are set.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class AddFavorite(
    val type: String,
    val refId: String
)
