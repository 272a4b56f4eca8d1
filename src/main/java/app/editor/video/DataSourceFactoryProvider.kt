/*
 * Wraps one existing data source as a factory, so every createDataSource call returns that same
 * instance.
 */
package app.editor.video

import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource

class DataSourceFactoryProvider(
    private val factory: BaseDataSource,
) : DataSource.Factory {
    override fun createDataSource(): DataSource = factory
}
