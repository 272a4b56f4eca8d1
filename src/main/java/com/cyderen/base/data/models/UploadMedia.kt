/*
 * One media item's upload URL, file name and key name.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UploadMedia(val uploadUrl: String, val fileName: String, val keyName: String)
