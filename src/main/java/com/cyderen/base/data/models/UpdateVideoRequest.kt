/*
 * Fields for updating a video's caption, tags, mentions, visibility, publishing and rank; every
 * one is nullable and defaults to null, so callers set only those they supply.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UpdateVideoRequest(
    val caption: String? = null,
    val hashtags: List<String>? = null,
    val mentions: List<Int>? = null,
    val group: List<String>? = null,
    val messageId: String? = null,
    val isPublic: Boolean? = null,
    val comments: Int? = null,
    val description: String? = null,
    val categoryId: List<Int>? = null,
    val tag: List<String>? = null,
    val language: List<String>? = null,
    val publish: Boolean? = null,
    val rank: Int? = null
)
