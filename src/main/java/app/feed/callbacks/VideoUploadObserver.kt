/*
 * Shows an upload's progress on the tabs fragment's videoUploadProgress bar. Each progress
 * callback shows the bar and sets its value to progressPercent. Completion, completion reached
 * while not observing, and errors all hide the bar, and errors also show a short retry toast.
 * onSuccess does nothing, so hiding the bar is left to the completion callbacks. Every callback
 * requires tabs.binding to be non-null, because the !! throws otherwise.
 */
package app.feed.callbacks

import android.content.Context
import android.widget.ProgressBar
import app.media3.hide
import app.media3.show
import app.media3.showShortToast
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import tv.heyo.app.feature.socialfeed.SocialFeedFragmentTabs

class VideoUploadObserver(
    @JvmField val tabs: SocialFeedFragmentTabs
) : RequestObserverDelegate {
    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
        (tabs.binding!!.videoUploadProgress as ProgressBar).hide()
    }

    override fun onCompletedWhileNotObserving() {
        (tabs.binding!!.videoUploadProgress as ProgressBar).hide()
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        context.showShortToast("Error submitting post, please try again.")
        (tabs.binding!!.videoUploadProgress as ProgressBar).hide()
    }

    /**
     * Showing the bar again on every update makes it reappear for each new upload after an earlier
     * one hid it.
     */
    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
        (tabs.binding!!.videoUploadProgress as ProgressBar).show()
        (tabs.binding!!.videoUploadProgress as ProgressBar).progress = uploadInfo.progressPercent
    }

    override fun onSuccess(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse
    ) {
    }
}
