/*
 * Contract for a per-video suspending check whose Result may be null.
 */
package app.repository.adapter

import app.api.Result

interface VideoSource2 {
    suspend fun isVideoAvailable(videoId: String): Result<Boolean>?
}
