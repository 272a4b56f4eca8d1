/*
 * Implements the video operations by calling VideoApi inside withContext on the IO dispatcher from
 * the provider, and turns each response into a Result. A call counts as successful only when
 * response.success is exactly true, so false or null both become Result.Error. Lookups first
 * reject IDs in a fixed string set without any network call. Update and delete log the server
 * message on failure.
 */
package video.repository

import app.api.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyderen.base.data.models.UpdateVideoRequest
import com.cyderen.base.data.models.Video
import api2.VideoApi
import app.media4.StringSets
import app.logging.AppLogger
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext

class VideoRepositoryImpl(
    private val videoService: VideoApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : VideoRepository {

    override suspend fun getVideoById(id: String): Result<Video?> {
        return withContext(coroutineDispatcherProvider.io()) {
            // Videos in this set are never fetched
            if (StringSets.stringSetA.contains(id)) {
                return@withContext Result.Error("Failed to get video by ID ${id}")
            }
            val response = videoService.getVideo(id)
            if (response.success == true) {
                try {
                    // This explicit check returns before the !! on the next line. The catch below
                    // also turns an NPE thrown inside toVideo's mapping into the same error,
                    // logged to Crashlytics with the ID.
                    if (response.data?.video == null) {
                        return@withContext Result.Error("Video Response Was Null")
                    }
                    return@withContext Result.Success(response.data!!.toVideo())
                } catch (npe: NullPointerException) {
                    FirebaseCrashlytics.getInstance().log("Video Response Was Null for Video ID = ${id}")
                    FirebaseCrashlytics.getInstance().recordException(npe)
                    return@withContext Result.Error("Video Response Was Null")
                }
            } else {
                // Covers success being false or null; unlike update and delete, the server message
                // is not logged here.
                Result.Error("Failed to get video by ID ${id}")
            }
        }
    }

    override suspend fun updateVideoById(
        videoId: String,
        title: String?,
        uploadLanguageCode: List<String>?,
        categoryIds: List<Int>?,
        tags: List<String>?,
        description: String?,
        isPublic: Boolean?,
        rank: Int?,
    ): Result<Boolean> {
        return withContext(coroutineDispatcherProvider.io()) {
            // Every nullable argument is passed unchanged; title goes positionally as the first
            // field, categoryIds maps to categoryId and tags to tag.
            val response = videoService.updateVideo(
                videoId,
                UpdateVideoRequest(
                    title,
                    description = description,
                    categoryId = categoryIds,
                    tag = tags,
                    language = uploadLanguageCode,
                    publish = isPublic,
                    rank = rank
                )
            )
            if (response.success == true) {
                Result.Success(true)
            } else {
                // If message is null, toString() logs the text "null" rather than throwing.
                AppLogger.LogTreeInstance.logError(response.message.toString())
                Result.Error("Failed to update video")
            }
        }
    }

    override suspend fun deleteVideoById(videoId: String): Result<Boolean> {
        return withContext(coroutineDispatcherProvider.io()) {
            val response = videoService.deleteVideo(videoId)
            // Success always carries true, because failure is reported as Result.Error instead.
            if (response.success == true) {
                Result.Success(true)
            } else {
                AppLogger.LogTreeInstance.logError(response.message.toString())
                Result.Error("Failed to delete video")
            }
        }
    }
}
