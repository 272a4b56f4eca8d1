/*
 * Pairs the upload details for a media file and its image.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class UploadMediaResponse(val file: UploadMedia, val image: UploadMedia)
