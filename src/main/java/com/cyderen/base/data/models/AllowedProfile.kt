/*
 * Pairs a profile id with its username; both are non-null strings.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class AllowedProfile(
    val id: String,
    val username: String
)
