/*
 * Wraps one existing data source in a DataSource.Factory, so every createDataSource call returns
 * that instance.
 */
package app.media.callbacks

import com.google.android.exoplayer2.upstream.BaseDataSource as ContentDataSource2
import com.google.android.exoplayer2.upstream.DataSource

class ContentDataSourceFactory(val contentDataSource: ContentDataSource2): DataSource.Factory {
    override fun createDataSource(): DataSource {
        return contentDataSource
    }
}
