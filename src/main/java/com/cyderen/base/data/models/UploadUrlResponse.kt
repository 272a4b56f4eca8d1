/*
 * Holds the video and image UploadMedia returned together in one response.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep()
data class UploadUrlResponse(
    val video: UploadMedia,
    val image: UploadMedia
)
