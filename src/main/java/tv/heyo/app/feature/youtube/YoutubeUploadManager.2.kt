package tv.heyo.app.feature.youtube

import android.content.Context
import api.LiveStreamApi
import app.w2e.W2EApi
import avatar.repository.UserDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A process-wide singleton. It holds one upload's state, shared with whichever screen registered
 * last.
 */
object YoutubeUploadManager : KoinComponent {

    interface UploadListener {
        fun onUploadProgress(
            status: UploadStatus,
            progress: Int
        )

        fun onUploadStatus(status: UploadStatus)
    }

// Public properties

    lateinit var uploadListener: UploadListener

    /**
     * The status is stored before notifying, so the listener reads the new value. uploadListener
     * must already be set, or this throws.
     */
    fun updateStatus(status: UploadStatus) {
        this.status = status
        uploadListener.onUploadStatus(status)
    }

    enum class UploadStatus {
        NONE,
        DOWNLOADING_VIDEO,
        STARTING_UPLOAD,
        UPLOADING,
        UPLOAD_COMPLETE,
        UPLOAD_ERROR
    }

// constants

    const val LOG_TAG = "YoutubeUploadManager"

    val accountService: LiveStreamApi by inject()
    val youtubeRepository: UserDataSource by inject()
    val settingsRepository: W2EApi by inject()

    var uploadArgs: YoutubeVideoUploadActivity.UploadArgs? = null

    var status: UploadStatus = UploadStatus.NONE
    var currentVideoId: String? = null
    lateinit var appContext: Context

}
