/*
 * Pages user profiles for the Paging library with page numbers as keys, fetching each page with
 * userRepository.searchUsers(userId, page) on a coroutine started on the provider's dispatcher.
 * loadInitial asks for page 1 and hands on next key 2, each loadAfter fetches its key and passes
 * key+1, and loadState reports progress. Nothing is cached, so every loadInitial call goes back to
 * the repository; loadBefore does nothing.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.UserProfile
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource
import avatar.repository.UserDataSource
import state.LoadState

class UserFollowersDataSource
    (
    private val userId:String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
):PageKeyedDataSource<Int, UserProfile>() {

    val loadState = MutableLiveData<LoadState>()

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, UserProfile>) {

        // an empty userId returns without calling the callback or posting any state
        if(userId.isEmpty()) return

        loadState.postValue(LoadState.AFTER_LOADING)

        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val requestedPage = params.key
                val nextPage = requestedPage+1
                // the call takes no page size, so requestedLoadSize does not bound how many
                // profiles come back
                val userVideos = userRepository.searchUsers(userId,requestedPage)

                // a null or empty page ends forward paging: the callback is not invoked and the
                // state becomes AFTER_STOPPED
                if (userVideos.isNullOrEmpty()){
                    loadState.postValue(LoadState.AFTER_STOPPED)
                }else{
                    callback.onResult(userVideos, nextPage)
                    loadState.postValue(LoadState.AFTER_LOADED)

                }

            }catch (e:Exception){
                // a failed fetch is reported the same way as an empty page
                e.printStackTrace()
                loadState.postValue(LoadState.AFTER_STOPPED)
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, UserProfile>) {

    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, UserProfile>) {

        if(userId.isEmpty()) return

            loadState.postValue(LoadState.INITIAL_LOADING)

            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    val userVideos = userRepository.searchUsers(userId,1)

                    if(userVideos.isNullOrEmpty()){
                        loadState.postValue(LoadState.INITIAL_EMPTY)
                    }else{
                        // null previous key, so loadBefore is not requested; 2 is the key the
                        // first loadAfter receives
                        callback.onResult(userVideos, null, 2)
                        loadState.postValue(LoadState.INITIAL_LOADED)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.postValue(LoadState.INITIAL_FAILED)
                }
            }
    }
}
