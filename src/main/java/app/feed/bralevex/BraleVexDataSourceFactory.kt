/*
 * Supplies the paging library with feed data sources for one user and publishes each newly built
 * source through LiveData. Observers can watch that source's load state and count.
 */
package app.feed.bralevex

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider
import feed.FeedRepository

class BraleVexDataSourceFactory(
    private val userId: String, private val feedRepository: FeedRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) :
    DataSource.Factory<String, Video>() {

    /**
     * Holds the most recently created source. It starts empty, so the first create call always
     * builds one.
     */
    val sourceLiveData = MutableLiveData<BraleVexFeedDataSource>()

    override fun create(): DataSource<String, Video> {
        var source = sourceLiveData.value

        // Reuse the current source unless it has been invalidated
        if (source == null || source.isInvalid) {
            source = BraleVexFeedDataSource(userId, feedRepository, coroutineDispatcherProvider)
            // postValue hands the source to observers on the main thread later, not before this
            // method returns.
            sourceLiveData.postValue(source)
        }
        return source!!
    }

}
