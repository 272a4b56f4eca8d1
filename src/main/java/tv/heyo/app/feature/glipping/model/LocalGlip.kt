/*
 * Describes one locally recorded glip whose status holds one of the companion's string constants.
 * isSuccess is true only for Shared, and isRetryAllowed follows the error flag alone.
 */
package tv.heyo.app.feature.glipping.model

import androidx.annotation.Keep

@Keep
data class LocalGlip(
        val clipId: String,
        val clippedAt: Long,
        var filePath: String?,
        var groups: List<String>,
        var status: String,
        var error: Boolean = false,
) {
    /**
     * It is declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var groupNames: List<String> = emptyList()

    val isSuccess: Boolean
        get() = status == STATUS_SHARED

    val isRetryAllowed: Boolean
        get() = error

    companion object {
        const val STATUS_CLIPPED = "Clipped"
        const val STATUS_PREPARING_UPLOAD = "Preparing upload"
        const val STATUS_OPTIMIZING_VIDEO = "Optimizing video"
        const val STATUS_UPLOADING = "Uploading"
        const val STATUS_UPLOADED = "Uploaded"
        const val STATUS_SHARED = "Shared"
    }
}
