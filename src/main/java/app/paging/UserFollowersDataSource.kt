package app.paging

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.UserProfile
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n6.h_2
import avatar.repository.UserDataSource
import state.LoadState

/**
 * Pages through searchUsers results for userId. Nothing is cached, so every initial load goes to
 * the repository again.
 */
class UserFollowersDataSource
    (
    private val userId:String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
):h_2<Int, UserProfile>() {

    private val loadState = b0_2<LoadState>()

    override fun k(params: h_2.f_2<Int>, callback: h_2.b_2<Int, UserProfile>) {

        if(userId.isEmpty()) return

        loadState.i(LoadState.AFTER_LOADING)

        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val requestedPage = params.a
                val nextPage = requestedPage+1
                // Only the page number reaches the repository, and the requested load size is not
                // passed.
                val userVideos = userRepository.searchUsers(userId,requestedPage)

                if (userVideos.isNullOrEmpty()){
                    loadState.i(LoadState.AFTER_STOPPED)
                }else{
                    // The next key is the requested page plus one, e.g. page 3 gives key 4.
                    callback.a(nextPage,userVideos)
                    loadState.i(LoadState.AFTER_LOADED)

                }

            }catch (e:Exception){
                e.printStackTrace()
                loadState.i(LoadState.AFTER_STOPPED)
            }
        }
    }

    // Left empty because pages are only loaded forward from page 1.
    override fun l(params: h_2.f_2<Int>, callback: h_2.b_2<Int, UserProfile>) {

    }

    override fun m(params: h_2.e_2<Int>, callback: h_2.d_2<Int, UserProfile>) {

        if(userId.isEmpty()) return

            loadState.i(LoadState.INITIAL_LOADING)

            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    val userVideos = userRepository.searchUsers(userId,1)

                    if(userVideos.isNullOrEmpty()){
                        loadState.i(LoadState.INITIAL_EMPTY)
                    }else{
                        callback.a(2,userVideos)
                        loadState.i(LoadState.INITIAL_LOADED)
                    }
                }catch (e:Exception){
                    // The failure is printed and reported as state only, and the callback is not
                    // made.
                    e.printStackTrace()
                    loadState.i(LoadState.INITIAL_FAILED)
                }
            }
    }
}
