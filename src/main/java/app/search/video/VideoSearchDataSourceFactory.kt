/*
 * Creates the paged data source for one video search and reuses the last one until it is
 * invalidated, so its cached videos survive. Each new source is published through
 * dataSourceLiveData, so callers can reach its loadState.
 */
package app.search.video

import androidx.lifecycle.MutableLiveData as b0_2
import androidx.paging.DataSource
import app.search.SearchRepository
import app.search2.SearchQuery
import com.cyderen.base.data.models.Video
import dispatchers.CoroutineDispatcherProvider

class VideoSearchDataSourceFactory(
    val searchQuery: SearchQuery,
    val searchRepository: SearchRepository,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : DataSource.Factory<Int, Video>() {

    val dataSourceLiveData = b0_2<VideoSearchDataSource>()

    override fun create(): DataSource<Int, Video> {
        var dataSource = dataSourceLiveData.value
        if (dataSource == null || dataSource.isInvalid) {
            dataSource =
                VideoSearchDataSource(searchQuery, searchRepository, coroutineDispatcherProvider)
            dataSourceLiveData.postValue(dataSource)
        }
        return dataSource
    }
}
