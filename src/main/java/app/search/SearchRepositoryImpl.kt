package app.search

import androidx.lifecycle.`e_2$a`
import androidx.lifecycle.MediatorLiveData as z_2
import api2.SearchApi
import app.api.Result
import dispatchers.CoroutineDispatcherProvider
import app.search.video.VideoSearchDataSourceFactory
import app.search2.SearchQuery
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.toVideos
import kotlinx.coroutines.withContext
import ly.h_2
import java.util.concurrent.Executors

class SearchRepositoryImpl(
    private val searchService: SearchApi,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : SearchRepository {
    /**
     * This is assigned only in createPagedVideos. getPagingState reads it, so calling
     * getPagingState first throws UninitializedPropertyAccessException.
     */
    private lateinit var videoSearchDataFactory: VideoSearchDataSourceFactory

    override fun searchVideos(searchQuery: String, smoothTransitions: Boolean, eSports: 
    Int, thumbnailWidth: Int, ): h_2<*> {
        return h_2(
            ly.f_2(searchService.searchSoundtracks(searchQuery, smoothTransitions, eSports, thumbnailWidth)) { response ->
                if (response.a()) {
                    Result.Success(response.b?.data)
                } else {
                    Result.Error(response.b())
                }
            }, { throwable -> Result.Error(throwable.message.orEmpty()) }
        )
    }

    override suspend fun getSearchVideosList(searchQuery: String, pageNumber: Int, pageSize: Int): List<Video> {
        return withContext(dispatcherProvider.dispatcher()) {
            // Any exception ends up as an empty list, the same as an unsuccessful or data-less
            // response. Callers cannot tell a failure from no matches.
            return@withContext try {
                val response = searchService.searchVideos(searchQuery, pageNumber, pageSize)
                if (response.success == true && response.data != null) {
                    (response.data as VideoFeedResponse.FeedData).toVideos()
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<Video>()
            }
        }
    }

    override fun observeUsers(searchKey: String): h_2<*> = h_2(
        ly.f_2(searchService.searchVideosFlow(searchKey, 1, 10)) { userResponseData ->
            if (userResponseData.success == true && userResponseData.data != null) {
                Result.Success(userResponseData.data?.data)
            } else {
                Result.Error("")
            }
        }, { throwable -> Result.Error(throwable.message.orEmpty()) }
    )

    override suspend fun searchUsers(searchKey: String): Any? = withContext(dispatcherProvider.dispatcher()) {
        return@withContext try {
            // This always asks for page 0 with 10 items, while observeUsers asks for page 1 with
            // 10.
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

    override fun createPagedVideos(searchQuery: SearchQuery): `e_2$a` {
        // The factory is kept while the query stays equal, so repeated calls for the same
        // SearchQuery share one factory.
        if (!::videoSearchDataFactory.isInitialized || videoSearchDataFactory.searchQuery != searchQuery) {
            videoSearchDataFactory = VideoSearchDataSourceFactory(searchQuery, this, dispatcherProvider)
        }
        val configBuilder = n6.j_2.c_2.a_2()
        configBuilder.d = false
        configBuilder.c = 30
        configBuilder.b = 2
        configBuilder.b(30)
        val pagedListConfig = configBuilder.a()
        val pagedListBuilder = n6.g_2(videoSearchDataFactory, pagedListConfig)
        // Each call creates a new pool of two threads.
        pagedListBuilder.c = Executors.newFixedThreadPool(2)
        return pagedListBuilder.a()
    }

    override fun searchChannels(searchKey: String): h_2<*> {
        return h_2(
            ly.f_2(searchService.searchGlobal(searchKey, 5)) { channelData ->
                if (channelData.success == true && channelData.data != null) {
                    Result.Success(
                        channelData.data?.channels?.filterNot {
                            it.followed == true && !it.became_leader!! && it.isFollowing == true
                        })
                } else {
                    Result.Error("")
                }
            }, { throwable -> Result.Error(throwable.message.orEmpty()) }
        )
    }

    override fun observeSearchVideos(searchQuery: String, notificationPosition: Int, imageHeight: Int, tickerHashtag: Boolean): h_2<*> {
        // The response is mapped by ActionDispatcher selector 0, so a successful response needs a
        // non-null body.
        return h_2(ly.f_2(searchService.searchHashtags(searchQuery, tickerHashtag, notificationPosition, imageHeight), ActionDispatcher(0)::invoke),
            { throwable -> Result.Error(throwable.message.orEmpty()) })
    }

    override fun getPagingState(): z_2<*> = sh.w9_2.E(videoSearchDataFactory.dataSourceLiveData) { dataSource ->
        dataSource.loadState
    }

    override fun searchPeople(pageNumber: Int, pageSize: Int, searchQuery: String): h_2<*> = h_2(
        ly.f_2(searchService.searchUsersFlow(searchQuery, pageNumber, pageSize)) { channelData ->
            if (channelData.success == true && channelData.data != null) {
                Result.Success(channelData.data?.list)
            } else {
                Result.Error("")
            }
        }, { throwable -> Result.Error(throwable.message.orEmpty()) }
    )
}
