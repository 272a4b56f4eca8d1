/*
 * Fetches a video by id from the repository and remaps the outcome: success passes its data on,
 * loading stays loading, and any error is replaced with a fixed not-found message.
 */
package data.repository

import app.api.Result
import com.cyderen.base.data.models.Video
import video.repository.VideoRepository

class GetVideoByIdUseCaseImpl (
    private val videoRepository: VideoRepository
) : VideoByIdUseCase {
    override suspend fun invoke(videoId: String): Result<Video> {
        return when(val result = videoRepository.getVideoById(videoId)) {
            is Result.Success -> {
                val extraInfoDto = result.data
                Result.Success(extraInfoDto!!)
            }
            is Result.Error -> Result.Error("Video Not Found")
            Result.Loading -> Result.Loading
        }
    }
}
