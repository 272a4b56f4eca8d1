/*
 * Supplies MusicFeedDataSource instances to the paging library. It reuses the last published
 * source while that source is still valid, and otherwise creates one for the same sound track and
 * publishes it through sourceLiveData.
 */
package feed.datasource

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import androidx.paging.DataSource as e_2

class MusicFeedDataSourceFactory(
    val soundTrackId: String,
    private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider) :
    e_2.Factory<String, Video>() {
    val sourceLiveData: b0_2<MusicFeedDataSource> = b0_2()

    override fun create(): e_2<String, Video> {
        // Reads the value already set; a source posted with postValue becomes visible here only
        // after the main thread applies it.
        var source = sourceLiveData.value
        if (source == null || source.isInvalid) {
            source = MusicFeedDataSource(soundTrackId, feedRepository, coroutineDispatcherProvider)
            sourceLiveData.postValue(source)
        }

        return source
    }
}
