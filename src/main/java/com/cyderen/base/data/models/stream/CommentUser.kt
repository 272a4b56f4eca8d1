/*
 * Holds a comment author's id and name, both nullable and defaulting to null.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class CommentUser(
    @b_2("id") val id: String? = null,
    @b_2("name") val name: String? = null
)
