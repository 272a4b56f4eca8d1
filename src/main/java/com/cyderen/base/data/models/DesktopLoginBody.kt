/*
 * Carries only a room id, with no explicit JSON key annotation.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class DesktopLoginBody(
    val roomId: String,
)
