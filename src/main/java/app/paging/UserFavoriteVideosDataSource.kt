/*
 * Pages a user's videos for the Paging library with page numbers as keys, fetching each page from
 * userRepository.getUserVideos on a coroutine started on the provider's dispatcher and reporting
 * progress through loadState. Fetched pages are also kept in videos, with lastLoadedPage as the
 * highest cached page, so a later loadInitial call on this instance hands back everything already
 * fetched instead of asking the repository again. Only forward paging exists; loadBefore does
 * nothing.
 */
package app.paging

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.paging.PageKeyedDataSource
import avatar.repository.UserDataSource
import state.LoadState

class UserFavoriteVideosDataSource(
    private val userId:String,
    private val userRepository: UserDataSource,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
): PageKeyedDataSource<Int, Video>() {
    /**
     * cache filled by both loaders in rising page order, page 1 first, and replayed by loadInitial
     */
    private val videos = ArrayList<Video>()
    /**
     * highest page held in videos; it starts at 1 because the fetching branch of loadInitial
     * always asks for page 1 and leaves this value as it is
     */
    var lastLoadedPage = 1
    val loadState = MutableLiveData<LoadState>()



    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Video>) {

        // an empty userId returns without calling the callback or posting any state
        if(userId.isEmpty()) return

        loadState.postValue(LoadState.AFTER_LOADING)

        CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
            try {
                val requestedPage = params.key
                val userVideos = userRepository.getUserVideos(userId,requestedPage,params.requestedLoadSize)

                if (userVideos.isNullOrEmpty()){
                    loadState.postValue(LoadState.AFTER_STOPPED)
                }else{
                    loadState.postValue(LoadState.AFTER_LOADED)
                    // e.g. key 2 fetches page 2 and passes 3 as the key for the following
                    // loadAfter
                    callback.onResult(userVideos, requestedPage+1)

                    // only pages beyond the cached ones are kept for a later initial load
                    if(lastLoadedPage<requestedPage){
                        videos.addAll(userVideos)
                        lastLoadedPage = requestedPage
                    }
                }

            }catch (e:Exception){
                // any failure ends forward paging the same way as an empty page
                e.printStackTrace()
                loadState.postValue(LoadState.AFTER_STOPPED)
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Video>) {

    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Video>) {

        if(userId.isEmpty()) return

        if (videos.size > 0){
            // replays the cache: with pages 1 and 2 cached, lastLoadedPage is 2 and the next key
            // is 3; the null previous key means loadBefore is not requested
            callback.onResult(videos, null, lastLoadedPage+1)
            loadState.postValue(LoadState.INITIAL_LOADED)
        }else{
            loadState.postValue(LoadState.INITIAL_LOADING)

            CoroutineScope(coroutineDispatcherProvider.dispatcher()).launch {
                try {
                    val userVideos = userRepository.getUserVideos(userId,1,params.requestedLoadSize)

                    if(userVideos.isNullOrEmpty()){
                        loadState.postValue(LoadState.INITIAL_EMPTY)
                    }else{
                        // page 1 goes out with next key 2, matching the start value of
                        // lastLoadedPage
                        callback.onResult(userVideos, null, 2)
                        loadState.postValue(LoadState.INITIAL_LOADED)
                        videos.addAll(userVideos)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    loadState.postValue(LoadState.INITIAL_FAILED)
                }
            }
        }

    }
}
