/*
 * Holds one parsed JSON entry: its title, its author, an embed html snippet, and optional
 * thumbnail and frame sizes.
 */
package com.cyderen.base.data.models.youtube

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class DataItem(
    @field:JsonKey("id")
    val id: String = "",
    @field:JsonKey("author_name")
    val authorName: String = "",
    @field:JsonKey("provider_url")
    val providerUrl: String? = null,
    @field:JsonKey("title")
    val title: String = "",
    @field:JsonKey("type")
    val type: String? = null,
    @field:JsonKey("thumbnail_url")
    val thumbnailUrl: String? = null,
    @field:JsonKey("version")
    val version: String? = null,
    @field:JsonKey("thumbnail_height")
    val thumbnailHeight: Int? = null,
    @field:JsonKey("author_url")
    val authorUrl: String = "",
    @field:JsonKey("width")
    val width: Int? = null,
    @field:JsonKey("thumbnail_width")
    val thumbnailWidth: Int? = null,
    @field:JsonKey("html")
    val html: String? = null,
    @field:JsonKey("provider_name")
    val providerName: String? = null,
    @field:JsonKey("height")
    val height: Int? = null
)
