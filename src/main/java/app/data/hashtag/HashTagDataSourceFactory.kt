package app.data.hashtag

import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository
import androidx.paging.DataSource as e_2

class HashTagDataSourceFactory(
        val hashtag: String,
        private val feedRepository: FeedRepository,
        private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : e_2.Factory<String, Video>() {

    val sourceLiveData: b0_2<HashTagFeedDataSource> = b0_2()

    override fun create(): e_2<String, Video> {
        var source = sourceLiveData.value
        // A held source is reused unless it is invalid; a replacement is published to sourceLiveData
        // before it is returned.
        if (source == null || source.isInvalid) {
            source = HashTagFeedDataSource(hashtag, feedRepository, coroutineDispatcherProvider)
            sourceLiveData.postValue(source)
        }

        return source
    }
}
