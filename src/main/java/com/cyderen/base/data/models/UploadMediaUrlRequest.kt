/*
 * Requests upload details for a file and, optionally, an image.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UploadMediaUrlRequest(val file: UploadRequestMedia, var image: UploadRequestMedia? = null)
