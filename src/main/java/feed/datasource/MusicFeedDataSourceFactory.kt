package feed.datasource

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import n6.e_2

class MusicFeedDataSourceFactory(
    private val soundTrackId: String,
    private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider) :
    e_2.a_2<String, Video>() {
    private val sourceLiveData: b0_2<MusicFeedDataSource> = b0_2()

    /**
     * Reuses the existing source, with its cached pages, unless there is none or source.d()
     * returns true. Only then is a new one made and published.
     */
    override fun a(): e_2<String, Video> {
        var source = sourceLiveData.d()
        if (source == null || source.d()) {
            source = MusicFeedDataSource(soundTrackId, feedRepository, coroutineDispatcherProvider)
            sourceLiveData.i(source)
        }

        return source
    }
}
