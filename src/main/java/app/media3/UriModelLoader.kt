/*
 * Lets Glide load images from storage references. The factory creates a loader, and for each
 * reference the loader pairs a path-based cache key with a fetcher. The fetcher starts a stream
 * download and hands Glide a buffered stream when it succeeds. Glide then calls cleanup or cancel
 * on the same fetcher, which keeps the running task and the opened stream for those calls.
 */
package app.media3

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.StreamDownloadTask
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest

/** Glide loader that streams image data from a storage reference. */
class UriModelLoader : ModelLoader<StorageReference, InputStream> {

    /**
     * Accepts every reference, so this loader is tried for any StorageReference model.
     */
    override fun handles(storageUri: StorageReference): Boolean {
        return true
    }

    override fun buildLoadData(
        storageUri: StorageReference,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // Width, height and options are not used, so the requested size does not change what is
        // downloaded.
        return ModelLoader.LoadData(
            UriCacheKey(storageUri),
            StreamFetcher(storageUri)
        )
    }

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> {
            return UriModelLoader()
        }

        override fun teardown() {
        }
    }

    class StreamFetcher(val storageUri: StorageReference) : DataFetcher<InputStream> {
        var stream: BufferedInputStream? = null
        private var call: StreamDownloadTask? = null

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource() = DataSource.REMOTE

        override fun cleanup() {
            // Closes the stream from a successful load. Close errors are ignored, and stream is
            // only cleared when the close succeeds.
            if (stream != null) {
                try {
                    stream?.close()
                    stream = null
                } catch (e: IOException) {
                }
            }
        }

        override fun cancel() {
            val call = call
            // Cancels only a task that is still running; before loadData or after completion this
            // does nothing.
            if (call != null && call.isInProgress) {
                call.cancel()
            }
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val call = storageUri.stream

            this.call = call
            // The task is kept so cancel can stop it. On success the download stream is wrapped
            // and kept for cleanup; on failure the error goes straight to Glide.
            call.addOnSuccessListener { snapshot ->
                stream = BufferedInputStream(snapshot.stream)
                callback.onDataReady(stream)
            }

            call.addOnFailureListener { e -> callback.onLoadFailed(e) }
        }
    }

    class UriCacheKey(private val storageUri: StorageReference) : Key {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Only the reference path, encoded in the default charset, feeds the disk cache key,
            // so equal paths share cached data.
            messageDigest.update(storageUri.path.toByteArray(Charset.defaultCharset()))
        }
    }
}
