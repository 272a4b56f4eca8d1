/*
 * Reacts to a response carrying upload URLs for a chat message's media. On success it records the
 * file URL, uploads the file on the IO scheduler, and for file type 1 also extracts a thumbnail
 * from the file and uploads it to the returned image URL. The Ref holders are passed on to the
 * callbacks of those uploads. Otherwise the service's failure handling gets the message and the
 * retry count.
 */
package app.chat.callbacks

import android.graphics.Bitmap
import app.media3.logException
import app.media4.buildImagePath
import app.media4.UiUtils
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UploadMediaResponse
import app.chat.callbacks.ConsumerDispatcher
import app.callback2.ResultMapper
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import tv.heyo.app.feature.chat.UploadMediaService
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.UploadMedia

/**
 * The Ref.ObjectRef parameters are mutable holders, so each write to element here is seen by every
 * other holder of the same ref.
 */
class MediaUploadCallback(
    val path: Ref.ObjectRef<String>,
    val extraMessage: Message,
    val thumbPath: Ref.ObjectRef<String>,
    val service: UploadMediaService,
    val media: UploadMedia,
    val contentType: Ref.ObjectRef<String>,
    val thumbFileName: Ref.ObjectRef<String>,
    val retryCount: Int,
    val collectionRef: String
) :
    Function1<MasterResponse<*>?, Unit> {
    override fun invoke(mediaUrl: MasterResponse<*>?) {
        // A null response, or a success flag that is anything other than true, goes to the failure
        // branch.
        if (mediaUrl != null && mediaUrl.success == true) {
            path.element = (mediaUrl.data!! as UploadMediaResponse).file.uploadUrl

            // The preview takes the thumbnail path as it stands before any upload; only the first
            // media entry changes, and a null media list is skipped.
            extraMessage.media?.get(0)?.preview =
                UiUtils.sanitize(thumbPath.element)

            // Upload media
            service.heyoRepo.uploadMedia(
                path.element, media.file.path!!, contentType.element
            ).subscribeOn(IoSchedulers.io())
                .subscribe(
                    CallbackObserver(
                        UploadMediaSuccessCallback(
                            extraMessage,
                            path,
                            service,
                            retryCount,
                            collectionRef
                        ),
                        UploadErrorHandler(service, extraMessage, retryCount)
                    )
                )

            // For file type 1 a thumbnail is built from the file and uploaded too
            if (media.fileType == 1) {
                val filePath = media.file.path!!
                val thumbPath = buildImagePath(
                    service.application, "",
                    thumbFileName.element, ""
                )
                // A failed thumbnail extraction is logged and not rethrown, so the image upload
                // below still runs with whatever file is at the built path.
                try {
                    val myBitmap: Bitmap? =
                        getVideoThumbnail(service.application, filePath)
                    if (thumbPath != null && myBitmap != null) {
                        saveBitmap(myBitmap, thumbPath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logException(e)
                }
                // Unlike the save above, this step requires buildImagePath to have returned a
                // path.
                val imagePath = thumbPath!!
                // The local thumbPath shadows the property, so this.thumbPath is needed to write
                // the image URL into the shared ref.
                this.thumbPath.element = (mediaUrl.data!! as UploadMediaResponse).image.uploadUrl

                // Upload image
                service.heyoRepo.uploadMedia(
                    this.thumbPath.element, imagePath, "image/jpg"
                ).subscribeOn(IoSchedulers.io())
                    .subscribe(
                        CallbackObserver(
                            ChatActionCallback4(
                                2,
                                extraMessage,
                                this.thumbPath
                            ),
                            ConsumerDispatcher(4, ResultMapper(0))
                        )
                    )
            }
        } else {
            service.onUploadFailed(extraMessage, retryCount)
        }
    }
}
