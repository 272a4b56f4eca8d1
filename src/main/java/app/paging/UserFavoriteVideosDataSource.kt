package app.paging

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n6.h_2
import avatar.repository.UserDataSource
import state.LoadState

class UserFavoriteVideosDataSource(
    private val userId:String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
): h_2<Int, Video>() {
    private val videos = ArrayList<Video>()
    /**
     * Starts at 1 because the initial load fetches page 1 itself, so only later pages raise it.
     */
    var lastLoadedPage = 1
    private val loadState = b0_2<LoadState>()



    override fun k(params: h_2.f_2<Int>, callback: h_2.b_2<Int, Video>) {

        // Without a user id, no request is made and the callback is never invoked.
        if(userId.isEmpty()) return

        loadState.i(LoadState.AFTER_LOADING)

        // The method returns before the request finishes, since each load launches in a fresh
        // scope on the provided dispatcher.
        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val requestedPage = params.a
                val userVideos = userRepository.getUserVideos(userId,requestedPage,params.b)

                // A null or empty page only sets AFTER_STOPPED. No callback is made.
                if (userVideos.isNullOrEmpty()){
                    loadState.i(LoadState.AFTER_STOPPED)
                }else{
                    loadState.i(LoadState.AFTER_LOADED)
                    callback.a(requestedPage+1,userVideos)

                    // only pages beyond the cached ones are kept for a later initial load
                    if(lastLoadedPage<requestedPage){
                        videos.addAll(userVideos)
                        lastLoadedPage = requestedPage
                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
                loadState.i(LoadState.AFTER_STOPPED)
            }
        }
    }

    override fun l(params: h_2.f_2<Int>, callback: h_2.b_2<Int, Video>) {

    }

    override fun m(params: h_2.e_2<Int>, callback: h_2.d_2<Int, Video>) {

        if(userId.isEmpty()) return

        // A reload replays the cached videos. The next key continues after the last cached page,
        // e.g. pages 1 to 3 cached gives key 4.
        if (videos.size > 0){
            callback.a(lastLoadedPage+1,videos)
            loadState.i(LoadState.INITIAL_LOADED)
        }else{
            loadState.i(LoadState.INITIAL_LOADING)

            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    val userVideos = userRepository.getUserVideos(userId,1,params.a)

                    if(userVideos.isNullOrEmpty()){
                        loadState.i(LoadState.INITIAL_EMPTY)
                    }else{
                        // Page 1 was just fetched, so the next key is 2.
                        callback.a(2,userVideos)
                        loadState.i(LoadState.INITIAL_LOADED)
                        // The first page is cached here so a later initial load can skip the
                        // request.
                        videos.addAll(userVideos)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.i(LoadState.INITIAL_FAILED)
                }
            }
        }

    }
}
