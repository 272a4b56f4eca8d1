/*
 * Wraps one prebuilt ExoPlayer data source as a factory, so every createDataSource call returns
 * that same instance.
 */
package app.ui.listeners

import com.google.android.exoplayer2.upstream.BaseDataSource as ContentDataSource2
import com.google.android.exoplayer2.upstream.DataSource

class ContentDataSourceFactory(val contentDataSource: ContentDataSource2) : DataSource.Factory {
    override fun createDataSource(): DataSource = contentDataSource
}
