package app.paging

import com.cyderen.base.data.models.UserProfile
import n6.h_2
import state.LoadState

class UserFollowingLoadAfterCoroutine (
    private val dataSource: UserFollowingDataSource,
    private val params: h_2.f_2<Int>,
    private val callback: h_2.a_2<Int, UserProfile>
) {

    /**
     * Exceptions never leave this method. A failure, like an empty page, ends as AFTER_STOPPED on
     * the data source's state.
     */
    suspend fun load() {
        try {
            val requestedPage = params.a
            val nextPage = requestedPage+1
            val userVideos = dataSource.userRepository.getFollowers(dataSource.userId,requestedPage)

            if (userVideos.isNullOrEmpty()){
                dataSource.loadState.i(LoadState.AFTER_STOPPED)
            }else{
                // The next key is the requested page plus one, e.g. page 2 gives key 3.
                callback.a(nextPage,userVideos)
                dataSource.loadState.i(LoadState.AFTER_LOADED)
            }
        }catch (e:Exception){
            e.printStackTrace()
            dataSource.loadState.i(LoadState.AFTER_STOPPED)
        }
    }
}
