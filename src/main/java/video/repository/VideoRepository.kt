/*
 * Declares suspend operations that fetch, update and delete a video by its ID. Each operation
 * reports its outcome as a Result rather than by throwing.
 */
package video.repository

import app.api.Result
import com.cyderen.base.data.models.Video

interface VideoRepository {
    suspend fun getVideoById(id: String): Result<Video?>
    suspend fun updateVideoById(
        videoId: String,
        title: String?,
        uploadLanguageCode: List<String>?,
        categoryIds: List<Int>?,
        tags: List<String>?,
        description: String?,
        isPublic: Boolean?,
        rank: Int?,
    ): Result<Boolean>
    suspend fun deleteVideoById(videoId: String): Result<Boolean>
}
