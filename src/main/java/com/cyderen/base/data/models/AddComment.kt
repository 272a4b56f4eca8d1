/*
 * Comment request body: the text, an optional parentId (null by default), integer mentions and
 * string hashtags.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AddComment(
    @b_2("comment") val comment : String,
    @b_2("parentId") val parentId : String?=null,
    @b_2("mentions") val mentions : List<Int>,
    @b_2("hashtags") val hashtags : List<String>
)
