/*
 * Contract for a suspending video call that returns a Boolean Result.
 */
package app.repository.adapter

import app.api.Result

interface VideoListSource {
    suspend fun fetchVideos(
        id: String,
        description: String?,
        tags: List<String>?,
        mentions: List<Int>?
    ): Result<Boolean>
}
