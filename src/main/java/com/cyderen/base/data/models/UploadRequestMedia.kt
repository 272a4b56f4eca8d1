/*
 * Names one file to upload and its content type.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UploadRequestMedia(val fileName: String, val contentType: String)
