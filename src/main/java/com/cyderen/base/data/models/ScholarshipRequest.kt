/*
 * Bundles an applicant's country, phone, name, video link and age as non-null strings, with age
 * kept as text too.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ScholarshipRequest(
    @b_2("country")
    val country: String,
    @b_2("phoneNumber")
    val phoneNumber: String,
    @b_2("name")
    val name: String,
    @b_2("videolink")
    val videolink: String,
    @b_2("age")
    val age: String,
)
