/*
 * Describes a video upload to finalize: type, video type and video URI are required, while
 * picture, caption, tags, mentions, audience and broadcast fields default to null, false or
 * placeholder values.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class FinalizeUpload (
    val type: String,
    val videoType: String,
    val videoUri: String,
    val pictureUri: String?=null,
    val caption: String?=null,
    val category: String?=null,
    val hashtags: List<String>? = null,
    val mentions: List<Int>? = null,
    val soundTrackId: String?=null,
    val isPublic: Boolean = false,
    val group: List<String>? = null,
    val device: String = "android",
    val _id: Long = -1,
    var messageId: String? = null,
    var duration: Long? = 0,
    var selfFavorite: Boolean? = false,
    val makeAndSellNFT: Boolean? = false,
    val broadcastTo: List<BroadcastProviders>? = null
){
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it.
     */
    var localGlipId: String? = null
}
