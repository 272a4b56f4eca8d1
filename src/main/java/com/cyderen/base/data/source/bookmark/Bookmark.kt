/*
 * Holds one bookmark row keyed by componentId, with optional type and flag.
 */
package com.cyderen.base.data.source.bookmark

import androidx.annotation.Keep
import androidx.room.PrimaryKey

@Keep
data class Bookmark(
    @PrimaryKey
    var componentId: String = "",
    var type: String? = "",
    var isBookmark: Boolean = false
)
