/*
 * Wraps the list of AllowedProfile entries read from the JSON key "allowed_profiles".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AllowedProfiles(
    @b_2("allowed_profiles") val allowedProfiles: List<AllowedProfile>
)
