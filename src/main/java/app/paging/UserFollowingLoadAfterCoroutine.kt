/*
 * Runs one forward page load for a UserFollowingDataSource as a suspend function, using that
 * source's userRepository, userId and loadState. The page at params.key comes from getFollowers; a
 * non-empty result goes to callback with key+1, while a null, empty or failed fetch posts
 * AFTER_STOPPED without calling back.
 */
package app.paging

import com.cyderen.base.data.models.UserProfile
import androidx.paging.PageKeyedDataSource
import state.LoadState

class UserFollowingLoadAfterCoroutine (
    private val dataSource: UserFollowingDataSource,
    private val params: PageKeyedDataSource.LoadParams<Int>,
    private val callback: PageKeyedDataSource.LoadCallback<Int, UserProfile>
) {

    suspend fun load() {
        try {
            val requestedPage = params.key
            val nextPage = requestedPage+1
            val userVideos = dataSource.userRepository.getFollowers(dataSource.userId,requestedPage)

            if (userVideos.isNullOrEmpty()){
                dataSource.loadState.postValue(LoadState.AFTER_STOPPED)
            }else{
                callback.onResult(userVideos, nextPage)
                dataSource.loadState.postValue(LoadState.AFTER_LOADED)
            }
        }catch (e:Exception){
            e.printStackTrace()
            dataSource.loadState.postValue(LoadState.AFTER_STOPPED)
        }
    }
}
