package app.data.hashtag

import androidx.lifecycle.b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import n6.e_2

class HashTagDataSourceFactory(
        private val hashtag: String,
        private val feedRepository: FeedRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : e_2.a_2<String, Video>() {

    val sourceLiveData: b0_2<HashTagFeedDataSource> = b0_2()

    override fun a(): e_2<String, Video> {
        var source = sourceLiveData.d()
        // A held source is reused unless d() is true; a replacement is published to sourceLiveData
        // before it is returned.
        if (source == null || source.d()) {
            source = HashTagFeedDataSource(hashtag, feedRepository, coroutineDispatcherProvider)
            sourceLiveData.i(source)
        }

        return source
    }
}
