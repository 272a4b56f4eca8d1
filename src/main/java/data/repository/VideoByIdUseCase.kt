package data.repository

import app.api.Result
import com.cyderen.base.data.models.Video

/**
 * Its invoke suspends, so callers must run it inside a coroutine.
 */
interface VideoByIdUseCase {

    /**
     * Gets a video by its id
     *
     * @return A [Result.Success] with the video, a [Result.Error] if it was not found, or
     * [Result.Loading].
     */
    suspend fun invoke(videoId: String): Result<Video>
}
