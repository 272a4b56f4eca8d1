package app.montage

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.BaseDataSource as ContentDataSource2

/**
 * Every createDataSource call returns the one instance passed in; no new source is built per call.
 */
class ContentDataSourceProvider(
    private val contentDataSource: ContentDataSource2,
    private val createDataSource: Int
) : DataSource.Factory {

    // 0 is used by AutoMontageFragment, any other value by MontageActivity; both hand out the same source
    override fun createDataSource(): DataSource = when (createDataSource) {
        0 -> contentDataSource
        else -> contentDataSource
    }
}
