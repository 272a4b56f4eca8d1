// Part of the app's backend stand-in (stubs/server; see Server.kt): uploads (api/CreatorApi.kt, api/RawUploadApi.kt):
// upload URLs for clips and media (URLs on this server that take the PUT and then serve the file, Media.kt),
// finalizing an uploaded clip into a new video of the store (it then shows in the feeds and on the creator's
// profile), and the local actions and events the app reports.
package server

import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.UploadMedia
import com.cyderen.base.data.models.UploadMediaResponse
import com.cyderen.base.data.models.UploadMediaUrlRequest
import com.cyderen.base.data.models.UploadRequestMedia
import com.cyderen.base.data.models.UploadUrlRequest
import com.cyderen.base.data.models.UploadUrlResponse
import java.io.File

/** An action or event the app reported (v1/local-action). */
class LocalActionRecord(var user: String = "", var action: String = "", var at: String = "")

fun registerUploads(router: Router, store: Store) {
    /** A new upload URL for [media] (or, when the app asks for none, for a file named after [fallback]). */
    fun upload(call: Call, media: UploadRequestMedia?, fallback: String): UploadMedia {
        val fileName = media?.fileName ?: fallback
        val name = store.media.newName(store, fileName)
        return UploadMedia(store.media.url(call, name), fileName, name)
    }
    fun owner(call: Call) {
        if (store.user(call.params.getValue("creatorId")).id != call.user()) throw Refused(403, "Only the user may upload as themselves.")
    }

    router.post("v1/user/{creatorId}/upload-url/video/") { call ->
        owner(call)
        val body = call.body(UploadUrlRequest::class.java) ?: UploadUrlRequest()
        ok(UploadUrlResponse(upload(call, body.video, "clip.mp4"), upload(call, body.image, "thumbnail.jpg")))
    }
    router.post("v1/user/{creatorId}/upload-url/media/") { call ->
        owner(call)
        val body = call.body(UploadMediaUrlRequest::class.java) ?: throw Refused(400, "No file.")
        ok(UploadMediaResponse(upload(call, body.file, "media"), upload(call, body.image, "thumbnail.jpg")))
    }

    // Finalizing: the uploaded clip becomes a video of the signed-in user. A thumbnail that is no file of this
    // server is made from the clip's first frame.
    router.post("v1/video/") { call ->
        val me = store.user(call.user())
        val body = call.body(FinalizeUpload::class.java) ?: throw Refused(400, "No upload.")
        fun served(uri: String?) = uri?.substringBefore('?')?.takeIf { it.contains("/media/") }?.substringAfterLast("/media/")
        val video = served(body.videoUri)?.takeIf { File(store.media.dir, it).isFile } ?: throw Refused(400, "The clip was not uploaded.")
        val picture = served(body.pictureUri)?.takeIf { File(store.media.dir, it).isFile }
            ?: store.media.thumbnail(video)
        val record = VideoRecord(
            id = store.newId(), user = me.id, caption = body.caption.orEmpty(), video = video, picture = picture,
            gameId = body.category.orEmpty(), category = body.category.orEmpty(), createdAt = store.now(),
            duration = ((body.duration ?: 0L) / 1000).toInt(), isPublic = body.isPublic || body.group.isNullOrEmpty(),
            trId = body.soundTrackId?.takeIf { id -> store.sounds().any { it.id == id } }.orEmpty(),
            groups = body.group.orEmpty().toMutableList(), messageId = body.messageId.orEmpty(),
            type = call.query["type"] ?: body.videoType,
        )
        store.videos() += record
        if (body.selfFavorite == true) me.favorites += FavoriteRecord(store.newId(), "video", record.id)
        ok(FinalizeUploadResult(body.copy(videoUri = store.media.url(call, video), pictureUri = store.media.url(call, picture))))
    }

    // Local actions ({"action": ...}) and events ({"event_id": ...}) share one path.
    router.post("v1/local-action") { call ->
        val body = call.json()
        val action = (body.get("action") ?: body.get("event_id"))?.asString ?: throw Refused(400, "No action.")
        store.table<LocalActionRecord>("localActions") += LocalActionRecord(call.user(), action, store.now())
        ok(null)
    }
}
