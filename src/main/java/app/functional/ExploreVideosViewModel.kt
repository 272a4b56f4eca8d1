package app.functional

import androidx.lifecycle.MutableLiveData
import app.callback2.ApiCache
import app.feed4.BaseVideoListModel
import avatar.repository.UserDataSource
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.Video
import androidx.paging.PagedList as FavoriteItem2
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
    val videosData = MutableLiveData<FavoriteItem2<Video>>()

    init {
        // The base class state and videos point at these LiveData, so values set here are the ones
        // it exposes.
        this.state = stateData
        this.videos = videosData

        // Initialize state
        stateData.value = LoadState.IDLE

        // Explore videos are read from the local cache
        val type: Type = object : TypeToken<FavoriteItem2<Video>>() {}.type
        ApiCache.fetchJson(
            "explore_feed_cache",
            type
        ) {
            // Generics are erased, so the cast cannot check the element type. A missing or
            // non-FavoriteItem2 value leaves videosData unset.
            @Suppress("UNCHECKED_CAST")
            (it as? FavoriteItem2<Video>)?.let { cached -> videosData.value = cached }
        }
    }

    /**
     * Fixed values: never logged in, and always more to load.
     */
    override fun isLoggedIn(): Boolean = false
    override fun hasMore(): Boolean = true
}
