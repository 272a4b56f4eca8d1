// Stand-in for Android Upload Service 4.x's data classes (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice.data

import android.app.PendingIntent

data class UploadElapsedTime(val minutes: Int, val seconds: Int) {
    val totalSeconds: Int get() = minutes * 60 + seconds
}

data class UploadFile(val path: String)

data class UploadInfo @JvmOverloads constructor(
    val uploadId: String,
    val startTime: Long = System.currentTimeMillis(),
    val uploadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val numberOfRetries: Int = 0,
    val files: List<UploadFile> = emptyList(),
) {
    val elapsedTime: UploadElapsedTime
        get() = ((System.currentTimeMillis() - startTime) / 1000).toInt().let { UploadElapsedTime(it / 60, it % 60) }

    /** Bytes per second so far. */
    val uploadRate: Long
        get() = ((System.currentTimeMillis() - startTime) / 1000.0).let { if (it <= 0) 0L else (uploadedBytes / it).toLong() }

    val progressPercent: Int get() = if (totalBytes == 0L) 0 else (uploadedBytes * 100 / totalBytes).toInt()

}

data class UploadNotificationAction(val icon: Int, val title: CharSequence, val intent: PendingIntent)

/**
 * clearOnAction is never read here, while the library uses it to clear the notification once the
 * user taps it.
 */
data class UploadNotificationStatusConfig @JvmOverloads constructor(
    val title: String,
    val message: String,
    val iconResourceID: Int = android.R.drawable.ic_menu_upload,
    val clickIntent: PendingIntent? = null,
    val actions: ArrayList<UploadNotificationAction> = ArrayList(),
    val clearOnAction: Boolean = false,
    val autoClear: Boolean = false,
)

data class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig,
)
