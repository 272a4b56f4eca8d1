// Stand-in for Android Upload Service 4.x's BinaryUploadRequest (net.gotev:uploadservice), not the library:
// sends one file as the raw request body over okhttp (UploadServiceConfig.httpStack), reporting progress.
package net.gotev.uploadservice.protocols.binary

import android.content.Context
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadFile
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source
import java.io.File
import java.util.UUID

class BinaryUploadRequest(private val context: Context, private val serverUrl: String) {
    private var method = "POST"
    private var file: String? = null
    private var uploadId = UUID.randomUUID().toString()
    private val headers = LinkedHashMap<String, String>()
    private var notificationConfig: (Context, String) -> UploadNotificationConfig = UploadServiceConfig.notificationConfigFactory

    fun setMethod(method: String) = apply { this.method = method.uppercase() }

    fun setFileToUpload(path: String) = apply { file = path }

    fun setUploadID(uploadID: String) = apply { uploadId = uploadID }

    fun addHeader(headerName: String, headerValue: String) = apply { headers[headerName] = headerValue }

    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig) = apply { notificationConfig = config }

    /** Queues the upload and hands back its id. */
    fun startUpload(): String {
        val id = uploadId
        val path = requireNotNull(file) { "Set the file to upload first" }
        val app = context.applicationContext
        val config = notificationConfig(app, id)
        val total = File(path).length()
        val files = listOf(UploadFile(path))
        val start = System.currentTimeMillis()
        UploadService.cancelled.remove(id)
        // Each upload runs once: a failure goes straight to error with numberOfRetries 0, where
        // the library retries by UploadServiceConfig's retry policy.
        UploadService.tasks[id] = UploadService.pool.submit {
            try {
                var last = 0L
                val body = object : RequestBody() {
                    override fun contentType() = "application/octet-stream".toMediaTypeOrNull()
                    override fun contentLength() = total
                    override fun writeTo(sink: BufferedSink) {
                        File(path).source().buffer().use { src ->
                            var sent = 0L
                            while (true) {
                                if (UploadService.cancelled.contains(id)) throw UserCancelledUploadException()
                                val n = src.read(sink.buffer, 64 * 1024)
                                if (n < 0) break
                                sink.emit()
                                sent += n
                                if (System.currentTimeMillis() - last > 300 || sent == total) {
                                    last = System.currentTimeMillis()
                                    UploadService.progress(app, UploadInfo(id, start, sent, total, 0, files), config)
                                }
                            }
                        }
                    }
                }
                val request = Request.Builder().url(serverUrl).method(method, body)
                headers.forEach { (k, v) -> request.header(k, v) }
                UploadServiceConfig.httpStack.newCall(request.build()).execute().use { response ->
                    val h = LinkedHashMap<String, String>().also { m -> response.headers.forEach { (k, v) -> m[k] = v } }
                    val result = ServerResponse(response.code, response.body?.bytes() ?: ByteArray(0), h)
                    val info = UploadInfo(id, start, total, total, 0, files)
                    if (result.isSuccessful) UploadService.success(app, info, result, config)
                    else UploadService.error(app, info, UploadError(result), config)
                }
            } catch (e: Throwable) {
                val error = if (UploadService.cancelled.contains(id)) UserCancelledUploadException() else e
                UploadService.error(app, UploadInfo(id, start, 0, total, 0, files), error, config)
            } finally {
                UploadService.tasks.remove(id)
                UploadService.cancelled.remove(id)
            }
        }
        return id
    }
}
