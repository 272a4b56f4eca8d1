// Stand-in for Android Upload Service 4.x's settings (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice

import android.app.Application
import android.content.Context
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import okhttp3.OkHttpClient

object UploadServiceConfig {
    @JvmStatic
    var defaultNotificationChannel: String? = null
        private set

    @JvmStatic
    var isDebug = false

    /**
     * Unlike the library's HttpStack setting (HurlStack by default), this is the okhttp client
     * that every upload calls directly.
     */
    @JvmStatic
    var httpStack: OkHttpClient = OkHttpClient()

    /** The notification settings a request uses unless it sets its own. */
    @JvmStatic
    var notificationConfigFactory: (Context, String) -> UploadNotificationConfig = { _, _ ->
        UploadNotificationConfig(
            defaultNotificationChannel ?: "UploadChannel", false,
            UploadNotificationStatusConfig("Uploading", "[[UPLOAD_RATE]] ([[PROGRESS]])"),
            UploadNotificationStatusConfig("Upload complete", ""),
            UploadNotificationStatusConfig("Upload failed", ""),
            UploadNotificationStatusConfig("Upload cancelled", ""),
        )
    }

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        isDebug = debug
    }
}
