/*
 * Sends diagnostics into Firestore chat rooms, posting as a fixed reporter user. reportIssue and
 * uploadLogcat both call postMessage, which writes one text message into a room's messages
 * collection. uploadLogcat also dumps this process's logcat to a file on an IO coroutine and
 * passes it to uploadLogFile. uploadLogFile builds a message with one media attachment and hands
 * it to UploadMediaService.
 */
package app.media3

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import app.media4.UiUtils as CoroutineHelper
import app.media4.getLogsDir
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.UploadMedia
import tv.heyo.app.feature.chat.models.User
import java.io.File

object IssueReporter {
    fun reportIssue(reportMessage: String) {
        // The report text is prefixed with a header line holding the current user id, followed by
        // a blank line.
        postMessage("9kvXVlQfFdK0og86L6IV", "New video playback issue report [${getCurrentUserId()}]\n\n$reportMessage")
    }

    fun reporter(): User = User(
        uid = "1",
        name = "Acme issue reporter"
    )

    fun postMessage(groupId: String, text: String) {
        // document() with no path creates a reference with a freshly generated id, which is reused
        // below as the message uid.
        val postCollection = getFirestore().collection("rooms").document(groupId).collection("messages").document()
        val post = Message().apply {
            media = ArrayList()
            this.groupId = groupId
            message = text
            uid = postCollection.id
            sentby = Message.Sender(reporter().name, reporter().uid)
        }

        postCollection.set(post)
    }

    fun uploadLogFile(wrapper: ContextWrapper, path: String, fileName: String) {
        val groupId = "dIxKHthsDyi60VmJ3Tca"
        // This generated id serves as the media id, the message uid and the UploadMedia key, so
        // all three point to the same message document.
        val messageCollectionReference = getFirestore().collection("rooms").document(groupId).collection("messages").document()

        val mediaId = messageCollectionReference.id
        val mediaUrl = ""
        val media = MessageMedia(
            id = mediaId,
            url = mediaUrl,
            sentby = reporter(),
            groupId = groupId,
            type = 3,
            fileName = fileName,
            contentType = "text/plain"
        )

        val message = Message().apply {
            this.media = arrayListOf(media)
            this.groupId = groupId
            this.message = "New bug report log file [${getCurrentUserId()}] [3.0.87]"
            uid = messageCollectionReference.id
            sentby = Message.Sender(reporter().name, reporter().uid)
        }

        val mediaFile = Uri.fromFile(File(path))

        val uploadMedia = UploadMedia(
            messageCollectionReference.id,
            mediaFile,
            1,
            3,
            null
        )
        // The service gets the message, the collection path as a string and the upload descriptor;
        // the upload itself is left to UploadMediaService.
        Intent(wrapper, UploadMediaService::class.java).also { intent ->
            intent.action = "upload_message_media"
            intent.putExtra("upload_extra_message", message)
            intent.putExtra("message_collection_ref", "rooms/${groupId}/messages")
            intent.putExtra("media", uploadMedia)
            wrapper.startService(intent)
        }
    }

    fun uploadLogcat(fileName: String) {
        if (getCurrentUserId() != "")
            GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO + CoroutineHelper.exceptionHandler) {
                // With -d, logcat dumps the current buffer and exits, and --pid limits it to this
                // process, so the reader reaches end of input.
                Runtime.getRuntime().exec("logcat --pid=${Process.myPid()} -d").inputStream.bufferedReader().use { iStream ->
                    val logcat = iStream.lineSequence()

                    val logFile = File(getLogsDir(HeyoApplication.instance), fileName)
                    // Any earlier file with this name is replaced, so the file holds only this
                    // run's dump.
                    if (logFile.exists()) {
                        logFile.delete()
                    }
                    logFile.createNewFile()
                    logFile.appendText("App version: 3.0.87 Device: ${Build.MODEL}")

                    // The whole output is read into a list and only its last 1000 lines are kept,
                    // each written with its own trailing newline.
                    logcat.toList().takeLast(1000).forEach {
                        logFile.appendText(it)
                        logFile.appendText("\n")
                    }

                    // The text notice is written first, separately from the file upload that
                    // follows.
                    postMessage(
                        "dIxKHthsDyi60VmJ3Tca",
                        "New logcat report [${getCurrentUserId()}] [3.0.87]"
                    )
                    uploadLogFile(HeyoApplication.instance, logFile.absolutePath, fileName)
                }
            }
    }
}
