/*
 * Creates GameFeedDataSource instances for the paging library and reuses the current one until it
 * is invalidated. Each new source is published through sourceLiveData, so observers can reach its
 * loadState, videosCount and cached pages.
 */
package app.feed.game

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository

class GameFeedDataSourceFactory(
    val gameId: String,
    val feedRepository: FeedRepository,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : DataSource.Factory<String, Video>() {

    val sourceLiveData = MutableLiveData<GameFeedDataSource>()

    override fun create(): DataSource<String, Video> {
        var source = sourceLiveData.value

        if (source == null || source.isInvalid) {
            source = GameFeedDataSource(gameId, feedRepository, coroutineDispatcherProvider)
            // postValue delivers later on the main thread, so until then value still returns the
            // previous source.
            sourceLiveData.postValue(source)
        }

        return source
    }
}
