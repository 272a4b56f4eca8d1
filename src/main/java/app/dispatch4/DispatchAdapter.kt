/*
 * Holds a kind-selected apply that reads load state from a paging data source or turns a Throwable
 * into an error resource. It also acts as an ImageLoader that draws circular, center-cropped
 * images and as a download listener that logs progress to Logcat.
 */
package app.dispatch4

import android.util.Log
import android.widget.ImageView
import app.logging.AppLogger
import feed.FollowedFeedDataSource
import app.image.ImageLoader
import app.paging.UserFollowingDataSource
import app.search4.Resource
import com.google.android.exoplayer2.offline.Downloader
import tv.heyo.app.feature.chat.loadImageWithOptions

// Shared callback object; [kind] selects which behaviour apply runs.
class DispatchAdapter(val kind: Int) : ImageLoader, Downloader.ProgressListener {

    fun apply(t: Any?): Any? {
        when (kind) {
            14 -> {
                val followedFeedDataSource = t as FollowedFeedDataSource
                return followedFeedDataSource.loadState
            }
            15 -> {
                val thr = t as Throwable
                AppLogger.recordException(thr)
                return Resource.Error<Any>(Exception("Network Request Failed"))
            }
            else -> {
                val dataSource = t as UserFollowingDataSource
                return dataSource.loadState
            }
        }
    }

    override fun load(imgView: ImageView, url: String, height: Int, width: Int) {
        // The size pair is built width first, though the parameters arrive height before width.
        loadImageWithOptions(
            url,
            imgView,
            isCircular = true,
            cornerRadius = 8,
            centerCrop = true,
            size = Pair(width, height)
        )
    }

    companion object {
        @JvmStatic
        fun logProgress(contentLength: Long, bytesDownloaded: Long, percent: Float) {
            Log.d("Downloader", "contentLength: $contentLength, bytesDownloaded: $bytesDownloaded, percent: $percent")
        }
    }

    override fun onProgress(contentLength: Long, bytesDownloaded: Long, percentDownloaded: Float) {
        // Delegates to the static logProgress so code without an instance can log the same line.
        logProgress(contentLength, bytesDownloaded, percentDownloaded)
    }
}
