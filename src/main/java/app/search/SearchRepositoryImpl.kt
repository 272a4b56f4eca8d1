/*
 * Implements the search operations on top of SearchApi. Reactive methods turn each API Flow into a
 * Single and map the Retrofit response, or its success-flagged body, to Result.Success or
 * Result.Error. Through onErrorReturn, any upstream error becomes Result.Error carrying its
 * message. Suspend methods switch to the provider's dispatcher and fall back to an empty list on
 * any Exception. createPagedVideos stores the data source factory that getPagingState later reads,
 * so the two must be called in that order.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api2.SearchApi
import app.api.Result
import dispatchers.CoroutineDispatcherProvider
import app.search.video.VideoSearchDataSourceFactory
import app.search2.SearchQuery
import state.LoadState
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.GlobalSearchResult
import com.cyderen.base.data.models.toVideos
import kotlinx.coroutines.withContext
import io.reactivex.Single as h_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors

class SearchRepositoryImpl(
    private val searchService: SearchApi,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : SearchRepository {
    /**
     * If getPagingState reads this before any createPagedVideos call, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoSearchDataFactory: VideoSearchDataSourceFactory

    private val fetchExecutor = Executors.newCachedThreadPool()

    override fun searchVideos(searchQuery: String, smoothTransitions: Boolean, eSports: 
    Int, thumbnailWidth: Int, ): h_2<*> {
        return searchService.searchSoundtracks(searchQuery, smoothTransitions, eSports, thumbnailWidth).toSingle().map<Result<Any?>> { response ->
                if (response.isSuccessful) {
                    // A successful response with a null body still becomes Success, holding null.
                    Result.Success(response.body())
                } else {
                    Result.Error(response.message())
                }
            }.onErrorReturn { throwable -> Result.Error(throwable.message.orEmpty()) }
    }

    override suspend fun getSearchVideosList(searchQuery: String, pageNumber: Int, pageSize: Int): List<Video> {
        return withContext(dispatcherProvider.dispatcher()) {
            return@withContext try {
                val response = searchService.searchVideos(searchQuery, pageNumber, pageSize)
                // A null success flag counts as failure, as does missing data.
                if (response.success == true && response.data != null) {
                    toVideos(response.data)
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<Video>()
            }
        }
    }

    /**
     * Always asks for page 1 with 10 items; a failed check gives Error with an empty message.
     */
    override fun observeUsers(searchKey: String): h_2<*> =
        searchService.searchVideosFlow(searchKey, 1, 10).toSingle().map<Result<Any?>> { response ->
            val userResponseData = response.body()
            if (userResponseData?.success == true && userResponseData.data != null) {
                Result.Success(userResponseData)
            } else {
                Result.Error("")
            }
        }.onErrorReturn { throwable -> Result.Error(throwable.message.orEmpty()) }

    override suspend fun searchUsers(searchKey: String): Any? = withContext(dispatcherProvider.dispatcher()) {
        return@withContext try {
            // Asks for page 0 with 10 items, unlike observeUsers, which passes 1.
            val response = searchService.searchUsers(searchKey, 0, 10)
            if (response.success == true && response.data != null) {
                response.data!!.list
            } else {
                emptyList<SearchUserResponse>()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList<SearchUserResponse>()
        }
    }

    override fun createPagedVideos(searchQuery: SearchQuery): LiveData<PagedList<Video>> {
        // A new factory is built only on the first call or when the query is not equal to the
        // stored one; the same query reuses the existing factory.
        if (!::videoSearchDataFactory.isInitialized || videoSearchDataFactory.searchQuery != searchQuery) {
            videoSearchDataFactory = VideoSearchDataSourceFactory(searchQuery, this, dispatcherProvider)
        }
        val configBuilder = PagedList.Config.Builder()
        configBuilder.setEnablePlaceholders(false)
        configBuilder.setPrefetchDistance(30)
        // Pages hold 30 items, and the next page is requested within 30 items of the loaded end,
        // while the first load is requested with a size hint of only 2.
        configBuilder.setInitialLoadSizeHint(2)
        configBuilder.setPageSize(30)
        val pagedListConfig = configBuilder.build()
        val pagedListBuilder = LivePagedListBuilder(videoSearchDataFactory, pagedListConfig)
        // All calls share one pool, whose idle threads end after a minute.
        pagedListBuilder.setFetchExecutor(fetchExecutor)
        // Each call returns a new LiveData, even when the factory was reused.
        return pagedListBuilder.build()
    }

    override fun searchChannels(searchKey: String): h_2<*> {
        return searchService.searchGlobal(searchKey, 5).toSingle().map<Result<Any?>> { response ->
                val channelData = response.body()
                if (channelData?.success == true && channelData.data != null) {
                    // The global search answer as the screen's sections: (list, view type) pairs,
                    // 0 users, 1 hashtags, 2 music, 3 videos, each only when it has items.
                    val data = channelData.data!!
                    // A user missing from followings, or whose entry has following false, is
                    // marked not followed.
                    data.users?.forEach { it.isFollowed = data.followings[it.id]?.following == true }
                    // For example, 2 users, empty hashtags, null sounds and 4 videos give [(users,
                    // 0), (videos, 3)].
                    Result.Success(GlobalSearchResult(listOf(data.users to 0, data.hashtags to 1, data.sounds to 2, data.videos to 3)
                        .filter { !it.first.isNullOrEmpty() }.map { it.first!! to it.second }))
                } else {
                    Result.Error("")
                }
            }.onErrorReturn { throwable -> Result.Error(throwable.message.orEmpty()) }
    }

    override fun observeSearchVideos(searchQuery: String, notificationPosition: Int, imageHeight: Int, tickerHashtag: Boolean): h_2<*> {
        // ActionDispatcher(0) maps the Response to a Result; its NullPointerException on a null
        // successful body is thrown inside map, so onErrorReturn turns it into Result.Error.
        return searchService.searchHashtags(searchQuery, tickerHashtag, notificationPosition, imageHeight).toSingle().map<Any?>(ActionDispatcher(0)::invoke)
            .onErrorReturn { throwable -> Result.Error<Any?>(throwable.message.orEmpty()) }
    }

    /**
     * Each time the factory publishes a new data source, switchMap drops the old source's
     * loadState and follows the new one.
     */
    override fun getPagingState(): LiveData<LoadState> = videoSearchDataFactory.dataSourceLiveData.switchMap { dataSource ->
        dataSource.loadState
    }

    /**
     * The page index and size are passed through as given; a failed check gives Error with an
     * empty message.
     */
    override fun searchPeople(pageNumber: Int, pageSize: Int, searchQuery: String): h_2<*> =
        searchService.searchUsersFlow(searchQuery, pageNumber, pageSize).toSingle().map<Result<Any?>> { response ->
            val channelData = response.body()
            if (channelData?.success == true && channelData.data != null) {
                Result.Success(channelData)
            } else {
                Result.Error("")
            }
        }.onErrorReturn { throwable -> Result.Error(throwable.message.orEmpty()) }

    // The search API answers with a one-shot Flow; its first value becomes the Single's, taken on
    // the subscribing thread (the callers subscribe on the io scheduler).
    private fun <T : Any> Flow<T>.toSingle(): h_2<T> = h_2.create { e -> try { e.onSuccess(runBlocking { first() }) } catch (t: Throwable) { e.tryOnError(t) } }
}
