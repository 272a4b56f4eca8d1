/*
 * A request body that streams its delegate's bytes through a gzip sink and keeps the delegate's
 * content type.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()
    /**
     * Returns -1 (unknown) because the compressed size is only known after writing.
     */
    override fun contentLength(): Long = -1L
    override fun writeTo(sink: BufferedSink) {
        val gzipSink = GzipSink(sink).buffer()
        delegate.writeTo(gzipSink)
        gzipSink.close()
    }
}
