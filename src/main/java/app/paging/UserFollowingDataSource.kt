/*
 * Loads the profiles returned by userRepository.getFollowers for userId, one page number at a
 * time, in a coroutine on the IO dispatcher from coroutineDispatcherProvider. loadInitial asks for
 * page 1 and gives 2 as the next key. loadAfter asks for params.key and gives key + 1 until a null
 * or empty page ends paging. Any exception is printed and reported as ERROR through loadState.
 */
package app.paging

import androidx.paging.PageKeyedDataSource
import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.UserProfile
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import avatar.repository.UserDataSource
import state.LoadState

class UserFollowingDataSource constructor(
    internal val userId: String,
    internal val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
): PageKeyedDataSource<Int, UserProfile>() {

    val loadState = MutableLiveData<LoadState>()

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>,
                   callback: PageKeyedDataSource.LoadCallback<Int, UserProfile>
    ) {
        if (userId.isEmpty()) return
        // This posts LOADING rather than LOADING_MORE, while a successful load posts LOADED_MORE.
        loadState.postValue(LoadState.LOADING)
        CoroutineScope(coroutineDispatcherProvider.io()).launch {
            try {
                // Only the page number is passed, so requestedLoadSize has no effect on how many
                // profiles come back.
                val followers = userRepository.getFollowers(userId, params.key)
                loadState.postValue(LoadState.LOADED_MORE)
                // For example, key 2 with results gives next key 3, while a null result becomes an
                // empty list with a null next key.
                callback.onResult(followers ?: emptyList(), if (followers.isNullOrEmpty()) null else params.key + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.postValue(LoadState.ERROR)
            }
        }
    }

    /**
     * Left empty since loadInitial gives no previous key.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>,
                   callback: PageKeyedDataSource.LoadCallback<Int, UserProfile>
    ) {}

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, UserProfile>
    ) {
        if (userId.isEmpty()) return
        loadState.postValue(LoadState.LOADING)
        CoroutineScope(coroutineDispatcherProvider.io()).launch {
            try {
                // the first page is 1, so the next page key is 2
                val followers = userRepository.getFollowers(userId, 1)
                // For a null or empty first page, only EMPTY is posted and the callback is not
                // called.
                if (followers == null || followers.isEmpty()) {
                    loadState.postValue(LoadState.EMPTY)
                } else {
                    callback.onResult(followers, null, 2)
                    loadState.postValue(LoadState.LOADED)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadState.postValue(LoadState.ERROR)
            }
        }
    }
}
