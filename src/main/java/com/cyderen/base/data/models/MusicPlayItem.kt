package com.cyderen.base.data.models

import androidx.annotation.Keep

/**
 * Play state of a music item
 */
@Keep
data class MusicPlayItem(
        val id: String?,
        val url: String?,
        val position: Int = 0,
        val source: String? = null,
        var progress: Int = 0,
        var action: String = "action_pause"
)
