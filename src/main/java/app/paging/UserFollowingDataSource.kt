package app.paging

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.UserProfile
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import avatar.repository.UserDataSource
import state.LoadState

/**
 * Pages are keyed by page number starting at 1. Each load call launches its fetch on a new
 * coroutine on the io dispatcher.
 */
class UserFollowingDataSource constructor(
    private val userId: String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
): n6.h_2<Int, UserProfile>() {

    val loadState = b0_2<LoadState>()

    override fun k(params: n6.h_2.f_2<Int>,
                   callback: n6.h_2.b_2<Int, UserProfile>
    ) {
        // With an empty userId nothing is fetched, no state is set and the callback is never
        // called.
        if (userId.isEmpty()) return
        loadState.i(LoadState.LOADING)
        CoroutineScope(coroutineDispatcherProvider.io()).launch {
            try {
                val followers = userRepository.getFollowers(userId, params.a)
                loadState.i(LoadState.LOADED_MORE)
                // A null or empty result passes null as the next key, not page + 1. Otherwise page
                // 3 gives key 4. A null list is passed on as an empty list.
                callback.a(if (followers.isNullOrEmpty()) null else params.a + 1, followers ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.i(LoadState.ERROR)
            }
        }
    }

    override fun l(params: n6.h_2.f_2<Int>,
                   callback: n6.h_2.b_2<Int, UserProfile>
    ) {}

    override fun m(
        params: n6.h_2.e_2<Int>,
        callback: n6.h_2.d_2<Int, UserProfile>
    ) {
        if (userId.isEmpty()) return
        loadState.i(LoadState.LOADING_MORE)
        CoroutineScope(coroutineDispatcherProvider.io()).launch {
            try {
                // the first page is 1, so the next page key is 2
                val followers = userRepository.getFollowers(userId, 1)
                // Null and empty results both report EMPTY, and the callback is not called.
                if (followers == null || followers.isEmpty()) {
                    loadState.i(LoadState.EMPTY)
                } else {
                    callback.a(2, followers)
                    loadState.i(LoadState.LOADED)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.i(LoadState.ERROR)
            }
        }
    }
}
