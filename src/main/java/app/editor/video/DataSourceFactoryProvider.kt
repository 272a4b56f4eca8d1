package app.editor.video

import com.google.android.exoplayer2.upstream.DataSource

class DataSourceFactoryProvider(
    private val factory: vf.e_2,
) : DataSource.Factory {
    /**
     * Every call returns the same instance rather than a new source.
     */
    override fun createDataSource(): DataSource = factory
}
