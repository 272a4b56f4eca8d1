/*
 * Declares the feed operations as suspend functions and LiveData streams. Most feeds pair a
 * LiveData of LoadState with a LiveData of PagedList, while the token-and-page fetches return a
 * NetworkResult wrapping the server response.
 */
package feed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.VideoLikesApiResponse
import feed.result.NetworkResult
import state.LoadState

/** The video feeds (followed, latest, popular, trending, hashtag, game, sound track, views, comments): FeedRepositoryImpl. */
interface FeedRepository {
    /**
     * Every suspend member here must be called from a coroutine or another suspend function.
     */
    suspend fun clearFeedCache()
    fun getFollowedFeedLiveData(): LiveData<LoadState>
    fun getFollowedFeedPagedList(): LiveData<PagedList<Video>>
    suspend fun refreshFollowedFeed()
    /**
     * Returns the videos directly as a list, not through LiveData; the timestamp may be null.
     */
    suspend fun fetchFollowedFeeds(timestamp: Long?, limit: Int): List<Video>
    fun getLatestFeedLiveData(): LiveData<LoadState>
    fun getPopularFeedLiveData(): LiveData<LoadState>
    fun getHashTagFeedLiveData(): LiveData<LoadState>
    fun getTrendingFeedLiveData(): LiveData<LoadState>
    fun getBraleVexFeedLiveData(): LiveData<LoadState>
    /**
     * These three streams (game, music, hashtag) carry a String, not a LoadState or PagedList.
     */
    fun getGameFeedPagedListLiveData(): LiveData<String>
    fun getMusicFeedPagedListLiveData(): LiveData<String>
    fun getGameFeedLiveData(): LiveData<LoadState>
    fun getMusicFeedLiveData(): LiveData<LoadState>
    fun getHashTagFeedPagedListLiveData(): LiveData<String>
    /**
     * Takes the user id as its key; the sound-track, game and hashtag paged lists below work the
     * same way.
     */
    fun getUserFeedPagedList(userId: String): LiveData<PagedList<Video>>
    suspend fun refreshLatestFeed()
    suspend fun refreshPopularFeed()
    suspend fun refreshTrendingFeed()
    fun getVideoViewsLiveData(): LiveData<LoadState>
    suspend fun deleteWatchedVideos()
    fun getSoundTrackFeedPagedList(soundTrackId: String): LiveData<PagedList<Video>>
    fun getGameFeedPagedList(gameId: String): LiveData<PagedList<Video>>
    fun getLatestFeedPagedList(): LiveData<PagedList<Video>>
    fun getPopularFeedPagedList(): LiveData<PagedList<Video>>
    fun getHashTagFeedPagedList(hashTag: String): LiveData<PagedList<Video>>
    fun getTrendingFeedPagedList(): LiveData<PagedList<Video>>
    suspend fun fetchLatestFeeds(timestamp: Long?, limit: Int): List<Video>
    /**
     * The only fetch that returns a Pair: an Int beside the list of videos.
     */
    suspend fun fetchPopularFeeds(timestamp: Long?, limit: Int): Pair<Int, List<Video>>
    /**
     * Takes a page number, unlike the refresh calls above, which take no arguments.
     */
    suspend fun refreshFeedPage(page: Int)
    suspend fun updateFeeds(videos: List<Video>)
    /** The clips feed's first [limit] clips (BraleVexFeedDataSource keeps one user's). */
    suspend fun fetchFeed(limit: Int): NetworkResult<VideoFeedResponse>
    /**
     * Each of these takes a nullable token and a page number.
     */
    suspend fun fetchGameFeed(gameId: String, token: String?, page: Int): NetworkResult<VideoFeedResponse>
    suspend fun fetchHashTagFeed(hashTag: String, token: String?, page: Int): NetworkResult<VideoFeedResponse>
    suspend fun fetchSoundTrackFeed(soundTrackId: String, token: String?, page: Int): NetworkResult<VideoFeedResponse>
    /**
     * Views come back as UserProfile pages, while comments below come back as Video pages.
     */
    fun getVideoViewsPagedList(videoId: String): LiveData<PagedList<UserProfile>>
    suspend fun fetchVideoViews(videoId: String, token: String?, page: Int): NetworkResult<VideoLikesApiResponse>
    fun getVideoCommentsPagedList(videoId: String): LiveData<PagedList<Video>>
    fun getSearchFeedLiveData(): LiveData<LoadState>
    suspend fun refreshSearchFeed(videoId: String)
    suspend fun markAllWatched()
}
