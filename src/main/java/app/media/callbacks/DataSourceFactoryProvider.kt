package app.media.callbacks

import com.google.android.exoplayer2.upstream.DataSource.Factory as DataSourceFactory

// Provides a factory to produce data sources for media fetching.
interface DataSourceFactoryProvider {
    /**
     * Implementations decide whether each call returns a new factory.
     */
    fun getDataSourceFactory(): DataSourceFactory
}
