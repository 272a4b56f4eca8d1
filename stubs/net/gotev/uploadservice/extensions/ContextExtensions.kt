// Stand-in for Android Upload Service 4.x's context extensions (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice.extensions

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import net.gotev.uploadservice.UploadService

internal const val ACTION_CANCEL_UPLOAD = "net.gotev.uploadservice.CANCEL_UPLOAD"

/** A PendingIntent that stops the upload with this id when sent (to CancelUploadReceiver). */
fun Context.getCancelUploadIntent(uploadId: String): PendingIntent {
    val intent = Intent(this, CancelUploadReceiver::class.java).setAction(ACTION_CANCEL_UPLOAD).putExtra("uploadId", uploadId)
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
    return PendingIntent.getBroadcast(this, uploadId.hashCode(), intent, flags)
}

class CancelUploadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.getStringExtra("uploadId")?.let { UploadService.stopUpload(it) }
    }
}
