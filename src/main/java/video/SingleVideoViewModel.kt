/*
 * Shows one video, fetched by id, as a one-item paged list through the shared BaseVideoListModel
 * fields. The constructor posts Loading and fetches the video in viewModelScope. It then posts
 * Loaded or Failed to state2, and on success it posts a built PagedList to videoState. state and
 * videos point at these LiveData objects at once, before the fetch finishes, so observers see the
 * later posts.
 */
package video

import androidx.lifecycle.MutableLiveData as b0_2
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.feed4.BaseVideoListModel
import app.media4.UiUtils
import app.paging.ListPositionalDataSource
import app.paging.MainThreadExecutor
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.Video
import data.repository.VideoByIdUseCase
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import androidx.paging.PagedList as j_2
import state.LoadState

class SingleVideoViewModel(
    videoId: String,
    val getVideoByIdUseCase: VideoByIdUseCase,
    userRepository: UserDataSource,
) : BaseVideoListModel(userRepository) {

    val userRepository3 = userRepository
    val state2 = b0_2<LoadState>()
    val videoState = b0_2<j_2<Video>>()

    init {
        state2.postValue(LoadState.Loading)
        viewModelScope.launch(UiUtils.exceptionHandler) {
            val response = getVideoByIdUseCase.invoke(videoId)
            when (response) {
                is Result.Error -> {
                    val error = response.message
                    state2.postValue(LoadState.Failed)
                }
                is Result.Success -> {
                    state2.postValue(LoadState.Loaded)

                    val video = response.data as Video
                    // Single-item paged list: no placeholders, page size and prefetch distance of one.
                    val configBuilder = j_2.Config.Builder()
                    configBuilder.setEnablePlaceholders(false)
                    configBuilder.setPageSize(1)
                    configBuilder.setPrefetchDistance(1)
                    val config = configBuilder.build()

                    // ListPositionalDataSource wraps a fixed list that holds only this video.
                    val listBuilder = j_2.Builder(
                        ListPositionalDataSource(listOf(video)),
                        config
                    )
                    // Notifications go through MainThreadExecutor, while loading runs on the
                    // shared two-thread fetchExecutor.
                    listBuilder.setNotifyExecutor(MainThreadExecutor())
                    listBuilder.setFetchExecutor(fetchExecutor)
                    videoState.postValue(listBuilder.build())
                }
                else -> {}
            }
        }
        state = state2
        videos = videoState
    }

    override fun isLoggedIn() = false

    override fun hasMore() = true

    private companion object {
        // One fetch pool shared by every instance
        val fetchExecutor = Executors.newFixedThreadPool(2)
    }
}
