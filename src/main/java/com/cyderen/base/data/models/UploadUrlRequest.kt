/*
 * Upload request for an optional video and an optional, reassignable image.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UploadUrlRequest(
    val video: UploadRequestMedia? = null,
    var image: UploadRequestMedia? = null
)
