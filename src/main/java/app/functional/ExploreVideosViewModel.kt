package app.functional

import androidx.lifecycle.MutableLiveData
import app.callback2.ApiCache
import app.feed4.BaseVideoListModel
import avatar.repository.UserDataSource
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.Video
import app.paging.ListPositionalDataSource
import app.paging.MainThreadExecutor
import java.util.concurrent.Executors
import androidx.paging.PagedList
import java.lang.reflect.Type
import state.LoadState

/**
 * Video list model for one component. Its videos are filled from the "explore_feed_cache" JSON.
 */
class ExploreVideosViewModel(
    val componentId: String,
    userRepository: UserDataSource
) : BaseVideoListModel(userRepository) {

    val stateData = MutableLiveData<LoadState>()
    val videosData = MutableLiveData<PagedList<Video>>()

    init {
        // The base class state and videos point at these LiveData, so values set here are the ones
        // it exposes.
        this.state = stateData
        this.videos = videosData

        // Initialize state
        stateData.value = LoadState.IDLE

        // Explore videos are read from the local cache: the explore feed the search screen stored, whose row
        // keyed by componentId (the row's category) holds them
        val type: Type = object : TypeToken<ExploreFeedResponse>() {}.type
        ApiCache.fetchJson(
            "explore_feed_cache",
            type
        ) {
            // A missing cache, or no row for componentId, leaves videosData unset.
            (it as? ExploreFeedResponse)?.exploreItem?.exploreItemList?.firstOrNull { row -> row.category == componentId }?.let { row ->
                val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(row.videos.size.coerceAtLeast(1)).build()
                videosData.value = PagedList.Builder(ListPositionalDataSource(row.videos), config)
                    .setNotifyExecutor(MainThreadExecutor()).setFetchExecutor(fetchExecutor).build()
                stateData.value = LoadState.LOADED
            }
        }
    }

    /**
     * Fixed values: never logged in, and always more to load.
     */
    override fun isLoggedIn(): Boolean = false
    override fun hasMore(): Boolean = true

    private companion object {
        // One fetch pool shared by every instance
        val fetchExecutor = Executors.newFixedThreadPool(2)
    }
}
