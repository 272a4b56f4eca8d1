/*
 * The view model loads a creator listing and the user's booking slots as soon as it is built, and
 * turns repository results into LiveData lists for the screen. It posts an empty-state flag when
 * the listing fails or has no entries. The last listing is kept in creatorResponse so
 * findPlayerAndProfile can look up one user without another request. Instagram media for a
 * username becomes media rows, and the profile is merged into an in-memory map that is read from
 * and written back to ApiCache under one key. Each coroutine has its own handler that prints and
 * logs any error, so a failed mapping ends that load without posting.
 */
package tv.heyo.app.feature.symero.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback2.ApiCache
import app.media3.logThrowable
import app.model.items.PlayerInstaMediaData
import app.rentenor.SymeRoRepository
import avatar.repository.UserDataSource
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse
import com.cyderen.base.data.models.leaderboard.UserCompact
import com.cyderen.base.data.models.pwm.SymeRoCreatorResponse
import com.cyderen.base.data.models.pwm.PwmItem
import feed.result.NetworkResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class SymeRoViewModel(
    private val symeRoRepository: SymeRoRepository,
    val repository: UserDataSource
    ) : ViewModel() {

        private val _leadPlayers: MutableLiveData<List<LeadPlayerDetail?>?> = MutableLiveData()
        val leadPlayers: LiveData<List<LeadPlayerDetail?>?> = _leadPlayers

        private val _instaMedia: MutableLiveData<List<PlayerInstaMediaData?>?> = MutableLiveData()
        val instaMedia: LiveData<List<PlayerInstaMediaData?>?> = _instaMedia

        private val _bookings: MutableLiveData<List<BookingDetail>> = MutableLiveData()
        val bookings: LiveData<List<BookingDetail>> = _bookings

        private val _emptyState = MutableLiveData<Boolean>()
        val emptyState: LiveData<Boolean> = _emptyState

        /**
         * Set only by a successful fetchCreators, even when its pwm list is empty; null before
         * that.
         */
        var creatorResponse: SymeRoCreatorResponse? = null

    /**
     * Keyed by username. Filled from ApiCache and from fresh fetches; a fresh fetch always
     * replaces the entry for its own username.
     */
    val profileCache = HashMap<String, InstagramUserInfoResponse>()

    /**
     * Both loads are launched separately, so their results can arrive in either order.
     */
    init {
        primeCache()
    }

    /**
     * Returns null and posts the empty state while no listing has loaded. The id is parsed with
     * toInt, which throws for non-numeric text. For "42" it finds the pwm entry whose userId is
     * 42, users[42] and following[42].
     */
    public fun findPlayerAndProfile(userid: String): Pair<PwmItem?, UserCompact?>? {
        return creatorResponse?.let { creatorResponse ->
            val pwmItem = creatorResponse.pwm?.find {
                it?.userId == userid.toInt()
            }
            val userCompact = creatorResponse.users.get(userid.toInt())
            // The follow flag is only read when the user exists. If following has no entry, the
            // profile's followed is set to null, replacing any earlier value on that shared
            // object.
            var follow: Boolean? = null
            userCompact?.also {
                follow = creatorResponse.following.get(userid.toInt())?.followed
            }
            userCompact?.also {
                it.followed = follow
            }
            Pair(pwmItem, userCompact)
        } ?: run {
            _emptyState.postValue(true)
            return@run null
        }
    }

    /** Reloads the bookings (event 29 follows a booking). */
    fun refresh() = fetchBookings()

    /** Reloads the creator listing. */
    fun fetchData() = fetchCreators()

    private fun primeCache() {
        fetchCreators()
        fetchBookings()
    }

    /**
     * Prints and logs the error; no empty state is posted, so the screen keeps its last values.
     */
    private class CreatorsErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            exception.printStackTrace()
            logThrowable(exception)
        }
    }

    private class InstaFeedErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            exception.printStackTrace()
            logThrowable(exception)
        }
    }

    /**
     * fetch creator info
     */
    public fun fetchCreators() {
        // A failure shows the empty state; a success with no pwm entries does too.
        viewModelScope.launch(CreatorsErrorHandler()) {
            when (val result = symeRoRepository.getCreatorListing()) {
                is NetworkResult.Failure -> {
                    _emptyState.postValue(true)
                }
                is NetworkResult.Success -> {
                    creatorResponse = result.data
                    if (!result.data.pwm.isNullOrEmpty()) {
                        _emptyState.postValue(false)
                        // Every pwm entry needs a matching user in users, or the !! throws, the
                        // handler logs it and no list is posted. A missing price becomes the text
                        // "null" through toString on a nullable value.
                        val leadPlayers = result.data.pwm!!.map { pwm ->
                            LeadPlayerDetail(
                                result.data.users[pwm!!.userId]!!.getDisplayName(),
                                result.data.users[pwm.userId]!!.picture ?: "",
                                pwm.imageUri ?: "",
                                pwm.gameData?.gameName ?: "",
                                pwm.description ?: "",
                                pwm.voiceNote ?: "",
                                pwm.userId.toString(),
                                pwm.pricePerSlot?.price.toString(),
                                pwm.liveUrl ?: ""
                            )
                        }
                         _leadPlayers.postValue(leadPlayers)
                    } else {
                        _emptyState.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * fetch the creator's Instagram media and cache the profile
     */
    public fun fetchInstaDataFromFeed(username: String) {
        // A failed request posts nothing, so instaMedia keeps its previous list.
        viewModelScope.launch(InstaFeedErrorHandler()) {
            when (val result = symeRoRepository.getCreatorInfo(username)) {
                is NetworkResult.Failure -> {
                    // do nothing
                }
                is NetworkResult.Success -> {
                    // Media rows are posted before the profile is cached, so caching errors cannot
                    // block them.
                    updateInstaMedia(result.data)
                    try {
                        // Stored entries are merged only for usernames not already in memory, so
                        // in-memory profiles win. The fresh profile is then written for this
                        // username.
                        ApiCache.fetchJson(
                            "player_insta_media",
                            object : TypeToken<HashMap<String, InstagramUserInfoResponse>?>() {}.type
                        ) {
                            (it as? Map<*, *>)?.forEach { (key, value) ->
                                if (key is String && value is InstagramUserInfoResponse && !profileCache.containsKey(key)) {
                                    profileCache[key] = value
                                }
                            }
                            updateProfileCache(this@SymeRoViewModel, username, result)
                        }
                    } catch (e: Exception) {
                        // If reading the stored map throws, the fresh profile is still cached and
                        // saved.
                        updateProfileCache(this@SymeRoViewModel, username, result)
                    }
                }
            }
        }
    }

    /**
     * Puts the fresh profile under the username, then saves the whole map under the same key that
     * fetchInstaDataFromFeed reads.
     */
    fun updateProfileCache(
        symeRoViewModel: SymeRoViewModel,
        username: String,
        result: NetworkResult.Success<InstagramUserInfoResponse>
    ) {
        val cache = symeRoViewModel.profileCache
        cache.set(
            username, result.data
        )
        ApiCache.submitTransaction(
            cache, "player_insta_media", object : TypeToken<HashMap<String, InstagramUserInfoResponse?>?>() {}.type
        )
    }

    /**
     * update insta media data
     */
    fun updateInstaMedia(data: InstagramUserInfoResponse) {
        // map this response
        _instaMedia.postValue(data.graphql?.user?.edgeOwnerToTimelineMedia?.edges?.map {
            // Every edge needs a node with displayUrl and isVideo, and the user needs a username,
            // or a !! throws and no rows are posted. The link is the profile page built from the
            // username.
            PlayerInstaMediaData(
                data.graphql!!.user?.username!!,
                it?.node?.displayUrl!!,
                "https://www.instagram.com/${data.graphql!!.user?.username!!}/",
                it.node?.isVideo!!
            )
        }!!)
    }
    /**
     * Prints and logs booking errors; bookings keeps its last list.
     */
    private class BookingErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            exception.printStackTrace()
            logThrowable(exception)
        }
    }
    public fun fetchBookings() {
        // A failed request leaves bookings unchanged.
        viewModelScope.launch(BookingErrorHandler()) {
            when (val result = symeRoRepository.getBookingDetail()) {
                is NetworkResult.Failure -> {

                }
                is NetworkResult.Success -> {
                    // A null or empty slot list posts nothing, so an older list stays visible.
                    result.data.bookedSlots?.let { slots ->
                        if (slots.isNotEmpty()) {
                            // Only slots whose used is exactly false are kept. For three slots
                            // marked false, true and null, one row results. Every row takes its
                            // name from the user given by pwmProfiles.userId.
                            slots.filter { it?.used == false }.map {
                                BookingDetail(
                                    result.data.users[result.data.pwmProfiles?.userId]!!.getDisplayName(),
                                    it?.getSlot(it.startDate!!, it.endDate!!)!!
                                )
                            }.also {
                                _bookings.postValue(it)
                            }
                        }
                    }
                }
            }

        }
    }
}
