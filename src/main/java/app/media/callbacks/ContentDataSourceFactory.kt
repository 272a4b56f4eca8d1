package app.media.callbacks

import app.media.source.ContentDataSource2

class ContentDataSourceFactory(val contentDataSource: ContentDataSource2): com.google.android.exoplayer2.upstream.a_2.a_3 {
    /**
     * Returns the same wrapped instance on every call, never a new one.
     */
    override fun a(): com.google.android.exoplayer2.upstream.a_2 {
        return contentDataSource
    }
}
