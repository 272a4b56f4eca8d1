/*
 * Adapts one existing data source into a DataSource.Factory that returns that same instance on
 * every call.
 */
package app.editor.video

import com.google.android.exoplayer2.upstream.BaseDataSource as ContentDataSource2
import com.google.android.exoplayer2.upstream.DataSource

class DataSourceFactoryWrapper(private val dataSource: ContentDataSource2): DataSource.Factory{
    override fun createDataSource(): DataSource {
        return dataSource
    }
}
