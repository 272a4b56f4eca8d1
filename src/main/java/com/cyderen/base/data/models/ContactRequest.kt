/*
 * Wraps a list of Contact objects under the JSON key contacts.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ContactRequest(
    @field:JsonKey("contacts")
    val contacts: List<Contact>
)
