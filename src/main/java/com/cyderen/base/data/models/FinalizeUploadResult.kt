/*
 * Wraps one FinalizeUpload as the video property of a result.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class FinalizeUploadResult(val video: FinalizeUpload)
