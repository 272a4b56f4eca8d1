/*
 * Loads story bundles for a list of groups or users and publishes them, along with player status,
 * profile data, load state and the ids of groups that have stories, as LiveData. fetchLiveClips
 * drives the flow: it posts any cached bundles, calls the feed API on the IO dispatcher, posts the
 * result, writes it back to the cache and then runs updateGroupStoryState. That last step works
 * only on groups the caller has already put in groupList, and it compares them with progress saved
 * through StoryProgressManager, which markStoriesViewed writes. launchUserDetails passes a cached
 * map and then a freshly fetched one to the same callback.
 */
package tv.heyo.app.feature.livecliping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback2.ApiCache
import app.download.DownloadRepository
import app.logging.AppLogger
import app.media3.logException
import app.media4.UiUtils
import app.prefs.UserPrefs
import state.LoadState
import api2.VideoFeedApi
import avatar.repository.UserDataSource
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.GroupStoriesRequest
import com.cyderen.base.data.models.MultipleVideosRequest
import com.cyderen.base.data.models.VideoFeedResponse
import com.cyderen.base.data.models.buildStoryBundles
import com.cyderen.base.data.models.bralevex.StoryBundle
import com.cyderen.base.data.models.bralevex.UserProfileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.StoryProgressManager
import tv.heyo.app.feature.chat.models.Group
import video.repository.VideoRepository

class BraleVexProfileViewModel(
    private val feedService: VideoFeedApi,
    val userRepository: UserDataSource,
    private val videoRepository: VideoRepository,
    val downloadRepository: DownloadRepository
) : ViewModel() {


    /**
     * Only fetchLiveClips posts to this; markStoriesViewed reads its current value back.
     */
    private val storyBundles = MutableLiveData<List<StoryBundle>>()
    val storyBundlesLive: LiveData<List<StoryBundle>> = storyBundles
    val userProfile = MutableLiveData<UserProfileData?>()
    val playingStatus =
        MutableLiveData<HashMap<String, HashMap<String, VideoFeedResponse.PlayingStatus>?>?>()
    val playingStatusLive: LiveData<HashMap<String, HashMap<String, VideoFeedResponse.PlayingStatus>?>?> =
        playingStatus
    private val groupIds = MutableLiveData<List<String>>()
    val groupIdsLive: LiveData<List<String>> = groupIds

    /**
     * Set from outside; updateGroupStoryState changes hasStory and viewedAllStory on these Group
     * objects in place.
     */
    var groupList: List<Group> = emptyList()
    val loadState = MutableLiveData<LoadState>()

    /**
     * A non-empty groupIds selects the group endpoint. Otherwise userIds must be non-null: with
     * both null, the !! throws inside the try, and the catch posts ERROR or EMPTY.
     */
    fun fetchLiveClips(groupIds: List<String>?, userIds: List<String>?) {

        //getting from cache
        val type = object : TypeToken<List<StoryBundle>>() {}.type
        // Cached bundles are posted before the network call, so the UI can show earlier stories
        // while fresh data loads.
        // Group stories and video stories are cached apart, so one never shows the other's pages.
        val cacheKey = if (groupIds.isNullOrEmpty()) "user_video_stories" else "user_group_stories"
        ApiCache.fetchJson(cacheKey, type) { cached ->
            @Suppress("UNCHECKED_CAST")
            if (cached != null) storyBundles.postValue(cached as List<StoryBundle>)
        }
        // Posted after the cache read is requested, so cached bundles and the LOADING state can
        // both be visible while the request runs.
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            try {
                // Asks only for the first page (empty lastId) of at most 100 items.
                val res = if (groupIds.isNullOrEmpty())
                    feedService.getMultipleVideos(
                        lastId = "",
                        limit = 100,
                        body = MultipleVideosRequest(userIds!!)
                    )
                else feedService.getGroupStories(
                    lastId = "",
                    limit = 100,
                    request = GroupStoriesRequest(groupIds)
                )
                if (res.success == true && res.data != null) {
                    val data = res.data
                    // a non-empty group list takes precedence over the second list for the bundle kind
                    val groups = buildStoryBundles(data, if (!groupIds.isNullOrEmpty()) "group" else (if (!userIds.isNullOrEmpty()) "video" else "user"))
                    // The player status is posted even when no bundles are built.
                    playingStatus.postValue(HashMap<String, HashMap<String, VideoFeedResponse.PlayingStatus>?>(data!!.playerStatus))
                    // On an empty result the cache, profile and group state are left alone, so any
                    // cached bundles already posted stay on screen.
                    if (groups.isNullOrEmpty()) {
                        loadState.postValue(LoadState.EMPTY)
                    } else {
                        loadState.postValue(LoadState.SUCCESS)

                        storyBundles.postValue(groups as List<StoryBundle>)
                        userProfile.postValue(data.userProfileData)

                        //adding to cache
                        val cacheType = object : TypeToken<List<StoryBundle>>() {}.type
                        // Written under the same key that was read above, so the next call starts
                        // from this result.
                        ApiCache.submitTransaction(groups, cacheKey, cacheType)
                        AppLogger.log("Story - added to cache")

                        updateGroupStoryState(groups)
                    }
                } else if (res.message.equals("Unauthorised Access", true)) {
                    loadState.postValue(LoadState.ERROR)
                } else {
                    loadState.postValue(LoadState.EMPTY)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                // A thrown error counts as ERROR only for a logged-out user; a logged-in user sees
                // EMPTY.
                if (!UserPrefs.isLogin())
                    loadState.postValue(LoadState.ERROR)
                else
                    loadState.postValue(LoadState.EMPTY)
            }
        }

    }

    fun updateGroupStoryState(storyResultData: List<StoryBundle>) {
        val newGroupList = mutableListOf<String>()
        try {
            // Until the chat list hands its groups over, groupList is empty and no group ids are posted.
            for (e in groupList) {
                // Groups of type 2 never get story flags and are never posted.
                if (e.type == 2) continue
                val filter = arrayListOf<StoryBundle>().apply {
                    addAll(storyResultData.filter { it.bundleId == e.id })
                }
                if (filter.isNotEmpty()) {
                    e.hasStory = true
                    newGroupList.add(e.id)
                    val id = e.id
                    // The saved value is the last video id seen for this group, as a string. For
                    // example, saved "120" against a first matching bundle with lastVideoId 118
                    // gives viewedAllStory true, and against 130 gives false. A group with no
                    // saved value keeps its earlier flag. A non-numeric value throws, and then no
                    // ids are posted.
                    val lastSavedLastVideoId: String? = StoryProgressManager.loadProgressMap()[id]
                    if (lastSavedLastVideoId.isNullOrEmpty()) {
                        continue
                    } else {
                        e.viewedAllStory = lastSavedLastVideoId.toLong() >= filter[0].lastVideoId
                    }
                }
            }
            // An empty result is not posted, so observers keep the previous id list.
            if (newGroupList.isNotEmpty()) {
                groupIds.postValue(newGroupList)
            }
        } catch (e: Exception) {
            logException(e)
        }
    }


    /**
     * Saves each watched bundle's last video as its story progress, so its group shows all stories
     * seen (updateGroupStoryState reads that progress).
     */
    fun markStoriesViewed(bundleIds: List<String>) {
        // Does nothing until bundles have been posted, so no progress is saved before the first
        // result.
        val bundles = storyBundles.value ?: return
        for (bundle in bundles) {
            if (bundle.bundleId in bundleIds) {
                StoryProgressManager.saveProgress(bundle.bundleId, bundle.lastVideoId.toString())
            }
        }
        updateGroupStoryState(bundles)
    }

    /** Fetches the glip scores of the group's users (cached first, then from the server) for callback. */
    fun launchUserDetails(group: Group, callback: (HashMap<String, Long>?) -> Unit) =
        fetchScoreOfUsers(callback, group.id)

  private fun fetchScoreOfUsers(
        callback: (HashMap<String, Long>?) -> Unit,
        userIds: String
    ) {
        // Runs on viewModelScope's main dispatcher. The callback may be called twice, first from
        // the cache under "user_glip_score_info" and then with the getUnreadCounts result for the
        // group id.
        viewModelScope.launch {
            val type = object : TypeToken<HashMap<String, Long>>() {}.type
            @Suppress("UNCHECKED_CAST")
            ApiCache.fetchJson("user_glip_score_info", type) { cached -> callback(cached as HashMap<String, Long>?) }
            callback(userRepository.getUnreadCounts(userIds))
        }
    }


}
