/*
 * Runs one media upload for each start command as a foreground service, and keeps running while
 * uploads are open. onStartCommand reads the media, message and collection path from the intent.
 * It then works out a content type and request name, and asks the repository API for upload URLs
 * on the IO scheduler. The result goes to MediaUploadCallback, and errors go to
 * UploadErrorHandler. Both receive this service, mutable string holders and a per-upload
 * notification id. Room uploads are tracked in a companion map shared by every instance;
 * onUploadFailed removes entries and stops the service once the map is empty.
 */
package tv.heyo.app.feature.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import events.EventBus
import app.callback2.ConsumerForwarder
import app.chat.callbacks.MediaUploadCallback
import app.chat.callbacks.MediaUploadCallback2
import app.chat.callbacks.UploadErrorHandler
import repository.DatabaseRepository
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import app.prefs.UserPrefs
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import com.cyderen.base.data.models.UploadMediaUrlRequest
import com.cyderen.base.data.models.UploadRequestMedia
import glip.gg.R
import kotlin.jvm.internal.Ref
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.UploadMedia

class UploadMediaService : Service() {

    var notificationManager: NotificationManager? = null
    lateinit var heyoRepo: DatabaseRepository


    companion object {
        val uploadsByGroup = HashMap<String, ArrayList<Message>>()

        @Synchronized
        fun trackGroupMessage(extraMessage: Message, connected: Boolean){
            val list = uploadsByGroup[extraMessage.groupId]
            if(connected){
                val messages = list ?: ArrayList()
                messages.add(extraMessage)
                uploadsByGroup[extraMessage.groupId] = messages
            }else{
                list?.remove(extraMessage)
                // A group that was never tracked gives a null list, so the remove is skipped and
                // the key stays absent.
                if(list.isNullOrEmpty()){
                    uploadsByGroup.remove(extraMessage.groupId)
                }else{
                    uploadsByGroup[extraMessage.groupId] = list
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        heyoRepo = DatabaseRepository.getInstance(applicationContext)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later the upload_media channel must exist before any notification
        // posted on it is shown, so onCreate has to run before the other methods here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("upload_media", getString(R.string.app_name), importance)
            notificationManager!!.createNotificationChannel(mChannel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The media, message and collection-path extras are required; if any is missing, the !!
        // below throws.
        val mediaExtra = intent!!.getParcelableExtra<UploadMedia>("media")
        val messageExtra = intent.getParcelableExtra<Message>("upload_extra_message")
        val messageCollectionRef = intent.getStringExtra("message_collection_ref")!!

        val builder = NotificationCompat.Builder(this, "upload_media")
        builder.setSmallIcon(R.drawable.ic_glip_icon_small)
        builder.setOngoing(true)
        builder.setGroupSummary(true)
        builder.setGroup("upload_media")
        val notification = builder.build()
        // The foreground notification is a group summary; each upload then posts its own
        // notification in the same group under media.id.hashCode().
        startForeground(4537373, notification)
        val media = mediaExtra!!
        val extraMessage = messageExtra!!
        val notificationId = media.id.hashCode()
        // The intent must carry an action; a null action throws here.
        intent.action!!

        val file = media.file
        val dotIndex = file.toString().lastIndexOf(".")
        val fileExtension = if (dotIndex >= 0) file.toString().substring(dotIndex) else ""

        // holders shared with the upload callbacks
        val fileUrl = Ref.ObjectRef<String>()
        fileUrl.element = ""
        val previewUrl = Ref.ObjectRef<String>()
        previewUrl.element = ""
        val contentType = Ref.ObjectRef<String>()
        contentType.element = ""
        val previewName = Ref.ObjectRef<String>()
        previewName.element = ""

        if (media.file.scheme == ContentResolver.SCHEME_CONTENT) {
            // Content URIs take their MIME type from the resolver; a null type throws.
            contentType.element = contentResolver.getType(media.file)!!
        } else {
            try {
                // Type 1 is always video/mp4, and type 3 uses the message's first media content
                // type or falls back to application/pdf. Other types are mapped from the
                // extension, and unknown extensions give an empty string.
                if(media.fileType == 1) contentType.element = "video/mp4"
                else if (media.fileType == 3) contentType.element = extraMessage.media?.get(0)?.contentType ?: "application/pdf"
                else {
                    contentType.element = when (fileExtension) {
                        ".jpg" -> "image/jpg"
                        ".jpeg" -> "image/jpg"
                        ".png" -> "image/png"
                        ".gif" -> "image/gif"
                        else -> ""
                    }
                }
            } catch (e: Exception) {
                // On an exception the content type keeps any value already set, otherwise the
                // empty string.
                e.printStackTrace()
            }
        }
        showProgressNotification(0, notificationId, 0)
        // Only collection paths starting with rooms are announced and tracked, so uploads to other
        // paths never hold the service open through the map.
        if(messageCollectionRef.startsWith("rooms")){
            EventBus.post(11, Pair(true, extraMessage))
            trackGroupMessage(extraMessage, true)
        }

        // Example: uid abc with extension .png gives media_abc.png.
        val mediaRequestName = "media_${extraMessage.uid}$fileExtension"
        val uploadMediaUrlRequest = UploadMediaUrlRequest(
            UploadRequestMedia(
                mediaRequestName,
                contentType.element
            )
        )

        val fileType = when (media.fileType) {
            1 -> {
                // Videos also request a URL for a preview named preview_<uid>.jpg; the preview
                // request reuses the video's content type.
                previewName.element = "preview_${extraMessage.uid}.jpg"
                uploadMediaUrlRequest.image =
                    UploadRequestMedia(previewName.element, contentType.element)
                "video"
            }
            0,
            2 -> "image"
            3 -> "document"
            else -> ""
        }

        // Runs on the IO scheduler; the holders are passed to the callbacks, which read and set
        // them after this method has returned.
        heyoRepo.api.requestMediaUploadUrl(UserPrefs.userId, fileType, uploadMediaUrlRequest)
            .subscribeOn(IoSchedulers.io())
            .subscribe(
                CallbackObserver(
                    ConsumerForwarder(1, MediaUploadCallback(fileUrl, extraMessage, previewUrl, this, media, contentType, previewName, notificationId, messageCollectionRef) as (Any?) -> Any?),
                    MediaUploadCallback2(0, UploadErrorHandler(this, extraMessage, notificationId))
                )
            )

        // After being killed, the system does not restart the service unless start requests are
        // still pending.
        return START_NOT_STICKY
    }


    fun onUploadFailed(extraMessage: Message, notificationId: Int){
        // Removal and the emptiness check share one lock, so no upload can be tracked between
        // them.
        val noUploadsLeft = synchronized(UploadMediaService) {
            trackGroupMessage(extraMessage, false)
            uploadsByGroup.isEmpty()
        }
        //set the notification content
        if (notificationManager != null) {
            val builder = NotificationCompat.Builder(this, "upload_media")
            builder.setSmallIcon(R.drawable.ic_glip_icon_small)
            builder.setContentTitle("Sample App")
            builder.setContentText(getString(R.string.error_uploading_media))
            builder.setGroup("upload_media")
            val notification = builder.build()
            notificationManager!!.notify(notificationId, notification)
        }

        // The service stops only when no room upload is left; the event is still posted after
        // stopSelf.
        if (noUploadsLeft) stopSelf()
        EventBus.post(11, Pair(false, extraMessage))
    }

    fun showProgressNotification(totalFileSize: Long, notificationId: Int, progress: Long) {
        if (notificationManager != null) {
            //set the notification content
            val builder = NotificationCompat.Builder(this, "upload_media")
            builder.setSmallIcon(R.drawable.ic_glip_icon_small)
            builder.setContentTitle("Sample App")
            builder.setContentText(getString(R.string.uploading_media))
            // Indeterminate is true, so the bar animates no matter what the sizes are; the Long
            // values are narrowed with toInt.
            builder.setProgress(totalFileSize.toInt(), progress.toInt(), true)
            builder.setGroup("upload_media")
            val notification = builder.build()
            // Reusing the same id replaces that upload's earlier notification.
            notificationManager!!.notify(notificationId, notification)
        }
    }
}
