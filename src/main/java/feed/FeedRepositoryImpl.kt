/*
 * Builds the app's paged video feeds with Paging's LivePagedListBuilder. The feeds are followed,
 * latest, popular, trending, hashtag, game, sound track, per-user, comments and viewers. The class
 * also wraps the feed API calls that fetch single pages. Every data source factory is given this
 * repository and the provider's dispatcher, and the fetch methods run their network work inside
 * withContext on that dispatcher. Each load-state getter uses switchMap over a factory's current
 * data source, so it follows whatever source that factory published last. The fixed feeds get
 * their factories at construction. The id-keyed feeds create or replace theirs in the paged-list
 * calls, so those calls must come before the matching state getters.
 */
package feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api2.VideoFeedApi
import api2.ValroLinApi
import app.data.hashtag.HashTagDataSourceFactory
import app.faq.FeedAdCache
import app.feed.game.GameFeedDataSourceFactory
import app.feed.bralevex.BraleVexDataSourceFactory
import app.paging.VideoViewsDataSource
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.VideoLikesApiResponse
import data.local.VideoRepository
import dispatchers.CoroutineDispatcherProvider
import feed.datasource.CommentsFeedDataSource
import feed.datasource.MusicFeedDataSourceFactory
import feed.result.NetworkResult
import interaction.InteractionRepository
import kotlinx.coroutines.withContext
import state.LoadState
import tv.heyo.app.data.repository.feed.entity.NetworkException
import java.util.concurrent.Executors

/**
 * Only feedService is called for network data in this class; videoDao is the local video store
 * that the refresh and update methods delete from and insert into.
 */
class FeedRepositoryImpl(
    val feedService: VideoFeedApi,
    val interactionService: ValroLinApi,
    private val interactionRepository: InteractionRepository,
    private val videoDao: VideoRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : FeedRepository {

    /**
     * The hashtag, music and game factories are created on the first paged-list call and kept
     * while the same id is asked for again. The user-feed and video-views factories are replaced
     * on every call. Reading any of these before its paged-list call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hashTagFeedDataSourceFactory: HashTagDataSourceFactory
    private lateinit var musicFeedDataSourceFactory: MusicFeedDataSourceFactory
    private lateinit var gameFeedDataSourceFactory: GameFeedDataSourceFactory
    private lateinit var braleVexFeedDataSourceFactory: BraleVexDataSourceFactory
    private lateinit var videoViewsDataSourceFactory: VideoViewsDataSource.VideoViewsDataSourceFactory
    /**
     * The followed, latest, popular and trending factories exist from construction. Their getters
     * and refresh methods can therefore run in any order, though a refresh finds no data source to
     * invalidate until a list has been built and loaded.
     */
    private val followedFeedDataSourceFactory =
        FollowedFeedDataSource.Factory(this, coroutineDispatcherProvider)
    private val latestFeedDataSourceFactory =
        VideoFeedDataSource.Factory(this, coroutineDispatcherProvider)
    private val popularFeedDataSourceFactory =
        PopularFeedDataSource.PopularFeedDataSourceFactory(this, coroutineDispatcherProvider)
    /**
     * Trending uses the same factory class as popular, but as its own instance, so the two feeds
     * keep separate data sources and load states.
     */
    private val trendingFeedDataSourceFactory =
        PopularFeedDataSource.PopularFeedDataSourceFactory(this, coroutineDispatcherProvider)
    // All paged lists share one pool, whose idle threads end after a minute.
    private val fetchExecutor = Executors.newCachedThreadPool()
    /**
     * This factory starts with an empty video id, so getSearchFeedLiveData works before any
     * comments list is requested. Each getVideoCommentsPagedList call replaces it.
     */
    private var searchFeedDataSourceFactory = CommentsFeedDataSource.CommentsFeedDataSourceFactory(
        this,
        interactionRepository,
        coroutineDispatcherProvider,
        ""
    )

    /**
     * Deletes every stored video, not only one feed's, on the provider's dispatcher;
     * refreshTrendingFeed relies on it.
     */
    override suspend fun clearFeedCache() = withContext(coroutineDispatcherProvider.dispatcher()) {
        videoDao.deleteAllVideos()
    }

    /**
     * switchMap drops the old data source's loadState and subscribes to the new one each time the
     * factory publishes a source. After an invalidate, observers keep receiving states without
     * observing again.
     */
    override fun getFollowedFeedLiveData(): LiveData<LoadState> =
        followedFeedDataSourceFactory.dataSource.switchMap {
            it.loadState
        }

    /**
     * Placeholders are off, the first load and every page hold 30 items, and the next page is
     * requested once the user is within 2 items of the loaded end.
     */
    override fun getFollowedFeedPagedList(): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(2)
            .setPageSize(30)
            .build()
        // The returned LiveData asks the factory for a fresh data source after each invalidation,
        // and page loads run on the shared fetchExecutor.
        return LivePagedListBuilder(
            followedFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * The invalidate makes the paged list rebuild from a new data source; if no source has been
     * created yet, the value is null and only the fetch runs.
     */
    override suspend fun refreshFollowedFeed() {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            followedFeedDataSourceFactory.dataSource.value?.invalidate()
            fetchFollowedFeeds(null, 30)
        }
    }


    /**
     * A null timestamp requests the first page. A false or missing success flag, null data, a null
     * video list or any thrown exception all yield an empty list, so callers cannot tell a failure
     * from an empty feed. Lists of ten or more videos get one ad inserted.
     */
    override suspend fun fetchFollowedFeeds(timestamp: Long?, limit: Int): List<Video> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val feedResponse = feedService.getFollowingFeed(timestamp, limit)
                if (feedResponse.success == true && feedResponse.data != null) {
                    // A null video list throws here, and the catch below turns that into an empty
                    // list as well.
                    val videos = feedResponse.data?.videos ?: throw createNullListException()
                    addFeedAdData(videos)
                } else {
                    emptyList()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                emptyList()
            }
        }

    override fun getLatestFeedLiveData(): LiveData<LoadState> =
        latestFeedDataSourceFactory.dataSource.switchMap {
            it.loadState
        }

    override fun getPopularFeedLiveData(): LiveData<LoadState> =
        popularFeedDataSourceFactory.dataSourceLiveData.switchMap {
            it.loadState
        }

    /**
     * Unlike the other feeds, the hashtag feed's state comes from the data source's initialState.
     * getHashTagFeedPagedList must run first so the lateinit factory exists.
     */
    override fun getHashTagFeedLiveData(): LiveData<LoadState> =
        hashTagFeedDataSourceFactory.sourceLiveData.switchMap {
            it.initialState
        }

    override fun getTrendingFeedLiveData(): LiveData<LoadState> =
        trendingFeedDataSourceFactory.dataSourceLiveData.switchMap {
            it.loadState
        }

    /**
     * Follows networkState of the factory built by the latest getUserFeedPagedList call, which
     * must come first.
     */
    override fun getBraleVexFeedLiveData(): LiveData<LoadState> =
        braleVexFeedDataSourceFactory.sourceLiveData.switchMap {
            it.networkState
        }

    // The game feed's video count text (the component screen's title line).
    override fun getGameFeedPagedListLiveData(): LiveData<String> {
        return gameFeedDataSourceFactory.sourceLiveData.switchMap {
            it.videosCount
        }
    }

    // The sound feed's video count text (the component screen's title line).
    override fun getMusicFeedPagedListLiveData(): LiveData<String> {
        return musicFeedDataSourceFactory.sourceLiveData.switchMap {
            it.videosCount
        }
    }

    /**
     * Requires a prior getGameFeedPagedList call; after the game id changes, it follows the new
     * factory only for LiveData obtained after that call.
     */
    override fun getGameFeedLiveData(): LiveData<LoadState> {
        return gameFeedDataSourceFactory.sourceLiveData.switchMap {
            it.loadState
        }
    }

    /**
     * Requires a prior getSoundTrackFeedPagedList call; the same factory also feeds
     * getMusicFeedPagedListLiveData.
     */
    override fun getMusicFeedLiveData(): LiveData<LoadState> {
        return musicFeedDataSourceFactory.sourceLiveData.switchMap {
            it.loadState
        }
    }

    /**
     * Emits the hashtag data source's totalCount text; it has the same precondition as
     * getHashTagFeedLiveData.
     */
    override fun getHashTagFeedPagedListLiveData(): LiveData<String> =
        hashTagFeedDataSourceFactory.sourceLiveData.switchMap {
            it.totalCount
        }

    /**
     * No prefetch distance is set, so Paging's default, equal to the page size of 30, applies.
     */
    override fun getUserFeedPagedList(userId: String): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPageSize(30)
            .build()
        // A new factory is built on every call, even for the same userId. getBraleVexFeedLiveData
        // therefore follows only the list built most recently.
        braleVexFeedDataSourceFactory = BraleVexDataSourceFactory(
            userId,
            this,
            coroutineDispatcherProvider
        )
        return LivePagedListBuilder(
            braleVexFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * This works the same way as refreshFollowedFeed: it invalidates the latest feed's current
     * source, then fetches the first 30 items directly.
     */
    override suspend fun refreshLatestFeed() {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            latestFeedDataSourceFactory.dataSource.value?.invalidate()
            fetchLatestFeeds(null, 30)
        }
    }

    /**
     * Fetches page one before touching anything. On an empty result it posts EMPTY to the current
     * source and leaves stored videos as they were. Otherwise it deletes all stored videos,
     * inserts the new ones, and only then invalidates, so the store never mixes old and new rows.
     * For example, 25 fetched videos become 26 stored rows once an ad is inserted.
     */
    override suspend fun refreshPopularFeed() {
        withContext(coroutineDispatcherProvider.dispatcher()) {
            val feedResponse = fetchPopularFeeds(null, 30)
            val videos = feedResponse.second
            // postValue is used because this block runs on the provider's dispatcher, which need
            // not be the main thread; setValue would require it.
            if (videos.isEmpty())
                popularFeedDataSourceFactory
                    .dataSourceLiveData.value?.loadState?.postValue(
                        LoadState.EMPTY)
            else {
                videoDao.deleteAllVideos()
                updateFeeds(videos)
                popularFeedDataSourceFactory
                    .dataSourceLiveData.value?.invalidate()
            }
        }

    }

    /**
     * The invalidate runs on the caller's context because there is no withContext here. The store
     * is then cleared through clearFeedCache, and no fetch happens here.
     */
    override suspend fun refreshTrendingFeed() {
        trendingFeedDataSourceFactory.dataSourceLiveData.value?.invalidate()
        clearFeedCache()
    }

    // Once the list holds at least ten videos, puts one random feed ad at a random index from 0 to 6.
    private fun addFeedAdData(followedList: List<Video>): List<Video> {
        val feedAds = FeedAdCache.feedAds
        return if (feedAds.isNullOrEmpty() || followedList.size < 10)
            followedList
        else {
            val videoList = followedList.toMutableList()
            val index = (0..6).random()
            videoList.add(index, feedAds.random().toVideo())
            videoList
        }
    }

    /**
     * Follows the factory built by the most recent getVideoViewsPagedList call, which must come
     * first.
     */
    override fun getVideoViewsLiveData(): LiveData<LoadState> {
        return videoViewsDataSourceFactory.sourceLiveData.switchMap {
            it.state
        }
    }

    /**
     * Every non-success response here is reported with this same message, not only null lists.
     */
    fun createNullListException(): Exception {
        return Exception("list cannot be null")
    }


    override suspend fun deleteWatchedVideos() =
        withContext(coroutineDispatcherProvider.dispatcher()) {
        }

    /**
     * The factory is reused when the sound track id matches, so repeated calls keep the music
     * state getters pointing at the same factory. Each call still returns a new LiveData of
     * PagedList.
     */
    override fun getSoundTrackFeedPagedList(soundTrackId: String): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPageSize(30)
            .build()
        // || short-circuits, so soundTrackId is read only once the lateinit field is initialized.
        if (!::musicFeedDataSourceFactory.isInitialized || musicFeedDataSourceFactory.soundTrackId != soundTrackId) {
            musicFeedDataSourceFactory = MusicFeedDataSourceFactory(
                soundTrackId,
                this,
                coroutineDispatcherProvider
            )
        }
        return LivePagedListBuilder(
            musicFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Works like getSoundTrackFeedPagedList, keyed by gameId; the game state and count getters
     * follow the factory kept here.
     */
    override fun getGameFeedPagedList(gameId: String): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPageSize(30)
            .build()
        // The isInitialized check must stay first, so gameId is never read from an unset field.
        if (!::gameFeedDataSourceFactory.isInitialized || gameFeedDataSourceFactory.gameId != gameId) {
            gameFeedDataSourceFactory = GameFeedDataSourceFactory(
                gameId,
                this,
                coroutineDispatcherProvider
            )
        }
        return LivePagedListBuilder(
            gameFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }


    override fun getLatestFeedPagedList(): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(2)
            .setPageSize(30)
            .build()
        return LivePagedListBuilder(
            latestFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Uses the same config as the followed feed; data comes from the popular factory whose source
     * is invalidated by refreshPopularFeed.
     */
    override fun getPopularFeedPagedList(): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(2)
            .setPageSize(30)
            .build()
        return LivePagedListBuilder(
            popularFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }


    override fun getHashTagFeedPagedList(hashTag: String): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPageSize(30)
            .build()
        // A different hashtag replaces the factory; the same hashtag reuses it, and with it the
        // data source its state getters follow.
        if (!::hashTagFeedDataSourceFactory.isInitialized || hashTagFeedDataSourceFactory.hashtag != hashTag) {
            hashTagFeedDataSourceFactory = HashTagDataSourceFactory(
                hashTag,
                this,
                coroutineDispatcherProvider
            )
        }
        return LivePagedListBuilder(
            hashTagFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }


    /**
     * Builds from the trending factory, a separate instance of the popular factory class, with the
     * same 30-item config.
     */
    override fun getTrendingFeedPagedList(): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(30)
            .setPrefetchDistance(2)
            .setPageSize(30)
            .build()
        return LivePagedListBuilder(
            trendingFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }


    /**
     * Calls the global latest feed. Failures come back as an empty list, and the ad is added, just
     * as in fetchFollowedFeeds.
     */
    override suspend fun fetchLatestFeeds(timestamp: Long?, limit: Int): List<Video> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val feedResponse = feedService.getGlobalLatestFeed(timestamp, limit)
                if (feedResponse.success == true && feedResponse.data != null) {
                    val videos =
                        feedResponse.data?.videos ?: throw createNullListException()
                    addFeedAdData(videos)
                } else {
                    emptyList()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                emptyList()
            }
        }

    /**
     * Returns the server's page number with the videos, defaulting to 1 when feedData or its page
     * is missing. Every failure returns (1, empty list). For example, page 3 with 15 videos gives
     * (3, 16 items) after one ad is inserted.
     */
    override suspend fun fetchPopularFeeds(timestamp: Long?, limit: Int): Pair<Int, List<Video>> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val feedResponse = feedService.getForYouGameFeed(timestamp, limit)

                if (feedResponse.success == true && feedResponse.data != null) {
                    System.currentTimeMillis()
                    val videos =
                        feedResponse.data?.videos ?: throw createNullListException()
                    val feedVideos = addFeedAdData(videos)
                    val pageNo = feedResponse.data?.feedData?.page ?: 1

                    Pair(pageNo, feedVideos)
                } else {
                    Pair(1, emptyList())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Pair(1, emptyList())
            }
        }

    override suspend fun refreshFeedPage(page: Int) =
        withContext(coroutineDispatcherProvider.dispatcher()) {
        }

    /**
     * An empty list returns early, so insertVideos is never called with nothing to insert.
     */
    override suspend fun updateFeeds(videos: List<Video>) =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            if (videos.isEmpty()) return@withContext
            videoDao.insertVideos(videos)
        }

    /**
     * This fetches the first page of the clips feed. Unlike the list fetchers, it returns
     * NetworkResult, so failures stay distinct from empty data; no ad is inserted and nothing is
     * printed.
     */
    override suspend fun fetchFeed(limit: Int): NetworkResult<VideoFeedResponse> =
        withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val feedResponse = feedService.getClipsFeed(null, limit)
                if (feedResponse.success == true && feedResponse.data != null) {
                    NetworkResult.Success(feedResponse.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                }
            } catch (ex: Exception) {
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }

    /**
     * A successful response still counts as a failure when data.feedData is null. On success the
     * whole data object is returned, not only its videos. token and page are passed to the API
     * unchanged.
     */
    override suspend fun fetchGameFeed(
        gameId: String,
        token: String?,
        page: Int
    ): NetworkResult<VideoFeedResponse> {
        return withContext(coroutineDispatcherProvider.dispatcher()) {

            try {
                val feedResponse = feedService.getGameFeed(gameId, token, page)
                if (feedResponse.success == true && feedResponse.data != null) {
                    // The labeled return exits withContext early with a Failure when feedData is
                    // absent.
                    feedResponse.data?.feedData
                        ?: return@withContext NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                    NetworkResult.Success(feedResponse.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }
    }

    /**
     * Same checks as fetchGameFeed: success, non-null data, and non-null feedData, keyed by
     * hashtag.
     */
    override suspend fun fetchHashTagFeed(
        hashTag: String,
        token: String?,
        page: Int
    ): NetworkResult<VideoFeedResponse> {
        return withContext(coroutineDispatcherProvider.dispatcher()) {

            try {
                val feedResponse = feedService.getHashtagFeed(hashTag, token, page)
                if (feedResponse.success == true && feedResponse.data != null) {
                    feedResponse.data?.feedData
                        ?: return@withContext NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                    NetworkResult.Success(feedResponse.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }
    }

    /**
     * Same checks as fetchGameFeed, keyed by sound track id; a thrown exception is printed and
     * wrapped in GenericException.
     */
    override suspend fun fetchSoundTrackFeed(
        soundTrackId: String,
        token: String?,
        page: Int
    ): NetworkResult<VideoFeedResponse> {
        return withContext(coroutineDispatcherProvider.dispatcher()) {
            try {
                val feedResponse = feedService.getSoundtrackFeed(soundTrackId, token, page)
                if (feedResponse.success == true && feedResponse.data != null) {
                    feedResponse.data?.feedData
                        ?: return@withContext NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                    NetworkResult.Success(feedResponse.data!!)
                } else {
                    NetworkResult.Failure(NetworkException.GenericException(createNullListException()))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }
    }

    /**
     * A new factory is built on every call, so getVideoViewsLiveData follows only the most recent
     * list. Pages hold 20 profiles.
     */
    override fun getVideoViewsPagedList(videoId: String): LiveData<PagedList<UserProfile>> {
        videoViewsDataSourceFactory = VideoViewsDataSource.VideoViewsDataSourceFactory(
            videoId,
            this,
            coroutineDispatcherProvider
        )
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(2)
            .setPageSize(20)
            .build()
        return LivePagedListBuilder(
            videoViewsDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Success requires a true flag and non-null data. Other responses fail with an exception built
     * inline that carries the same message as createNullListException.
     */
    override suspend fun fetchVideoViews(
        videoId: String,
        token: String?,
        page: Int
    ): NetworkResult<VideoLikesApiResponse> {
        return withContext(coroutineDispatcherProvider.dispatcher()) {
            return@withContext try {
                val videoLikesResponse =
                    feedService.getVideoViewers(videoId, token, page)
                if (videoLikesResponse.success == true && videoLikesResponse.data != null) {
                    NetworkResult.Success(videoLikesResponse.data!!)
                } else {
                    NetworkResult.Failure(
                        NetworkException.GenericException(
                            Exception("list cannot be null")
                        )
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                NetworkResult.Failure(NetworkException.GenericException(ex))
            }
        }
    }

    /**
     * The comments factory is replaced on every call with the given video id, and pages hold 50
     * items. Lists returned by earlier calls keep their old factory, but getSearchFeedLiveData
     * moves to the new one.
     */
    override fun getVideoCommentsPagedList(videoId: String): LiveData<PagedList<Video>> {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(50)
            .setPrefetchDistance(2)
            .setPageSize(50)
            .build()
        searchFeedDataSourceFactory = CommentsFeedDataSource.CommentsFeedDataSourceFactory(
            this,
            interactionRepository,
            coroutineDispatcherProvider,
            videoId
        )
        return LivePagedListBuilder(
            searchFeedDataSourceFactory,
            config
        ).setFetchExecutor(fetchExecutor)
            .build()
    }

    /**
     * Until getVideoCommentsPagedList runs, this follows the initial factory created with an empty
     * video id.
     */
    override fun getSearchFeedLiveData(): LiveData<LoadState> {
        return searchFeedDataSourceFactory.sourceLiveData.switchMap {
            it.loadState
        }
    }

    /**
     * The invalidate happens on the caller's context before switching dispatchers. Then 50
     * comments for the video are requested through interactionRepository.
     */
    override suspend fun refreshSearchFeed(videoId: String) {
        searchFeedDataSourceFactory
            .sourceLiveData.value?.invalidate()
        withContext(coroutineDispatcherProvider.dispatcher()) {
            interactionRepository.fetchComments(videoId, 50)
        }
    }

    override suspend fun markAllWatched() {
        withContext(coroutineDispatcherProvider.dispatcher()) {
        }
    }
}
