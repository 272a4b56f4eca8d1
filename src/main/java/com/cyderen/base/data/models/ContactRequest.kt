package com.cyderen.base.data.models

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class ContactRequest(
    @field:JsonKey("contacts")
    val contacts: List<Contact>
)
