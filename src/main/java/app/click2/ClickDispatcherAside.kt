// Branches of ClickDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.click2

import androidx.appcompat.widget.q1_2
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView
import repository.MediaUploadRepository
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.ui.publish.PublishViewModel
import upload.UploadStatusCallback

object ClickDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 18 asks for login under "gallery_profile", with q1_2 kind 15 as the follow-up.
            18 -> {
                val v = target as SymeRoListingFragment
                requireLoginFromFragment(v, "gallery_profile", q1_2(v, 15))
                // This refresh runs right after the login call, whatever the login does.
                // notifyDataSetChanged redraws every row while a voice clip is playing.
                if (v.isVoicePlaying) {
                    v.adapter.notifyDataSetChanged()
                }
            }
            25 -> {
                val v = target as CreatePostActivity
                val caption = StringUtils2.trim(
                    (v.binding.etContent as SocialAutoCompleteTextView).text.toString()
                ).toString()
                // A caption that is empty after trimming, such as only spaces, does nothing: no
                // toast, no upload, and the screen stays open.
                if (caption.isNotEmpty()) {
                    val uids = java.util.ArrayList<Any?>()
                    (v.binding.etContent as SocialAutoCompleteTextView).mentions.forEach {
                        // Mentions become uids through uploadIndex, and mentions with no entry or
                        // a null entry are skipped. For example, mentions [a, b] with index {a→7}
                        // give [7].
                        if (v.uploadIndex.containsKey(it) && v.uploadIndex[it] != null) {
                            uids.add(v.uploadIndex[it]!!)
                        }
                    }
                    // Hashtags are the "#" group of extractTags. They are null when extractTags
                    // returns null.
                    val hashtags = StringUtils2.extractTags(caption)?.get("#")
                    val path = v.pendingAttachment?.path
                    var videoPath = ""
                    val type: String
                    var imageUrl = ""
                    // With no path the post is text. Attachment type 0 makes it image, type 1
                    // makes it video, and any other type falls back to text. For example, path
                    // "/x.mp4" with type 1 gives "video", and videoPath becomes "/x.mp4".
                    if (path.isNullOrEmpty()) {
                        type = "text"
                    } else if (v.pendingAttachment!!.type == 0) {
                        type = "image"
                        imageUrl = path
                    } else if (v.pendingAttachment!!.type == 1) {
                        type = "video"
                        videoPath = path
                    } else {
                        type = "text"
                    }

                    AnalyticsManager.logEvent(
                        "feed_create_post_click", mapOf("type" to type)
                    )
                    v.showShortToast("Submitting Post...")
                    GlipLogger.writeLog(
                        "initializing publish view model", "video_upload_ggtv_feed"
                    )
                    val vm = PublishViewModel(
                        MediaUploadRepository.getInstance(v), HeyoApplication.getInstance()
                    )
                    // mediaType is worked out again from the two paths. For each case above it
                    // matches type: a video path wins, then an image URL, else text.
                    val mediaType =
                        if (videoPath.isNotEmpty()) "video" else if (!imageUrl.isNullOrEmpty()) "image" else "text"
                    // The upload is started before publish is called. Whichever path does not
                    // apply stays an empty string.
                    vm.startUpload(
                        "video_upload_ggtv_feed",
                        videoPath,
                        imageUrl = imageUrl,
                        mediaType = mediaType
                    )
                    // Only mediaType, caption, hashtags and uids vary. Every other argument is
                    // fixed, the progress lambda ignores what it gets, and UploadStatusCallback
                    // with kind 1 receives the status.
                    vm.publish(
                        mediaType,
                        "",
                        null,
                        caption,
                        hashtags,
                        uids,
                        false,
                        false,
                        null,
                        null,
                        { _, _ -> },
                        UploadStatusCallback(1)
                    )
                    // The screen closes as soon as publish returns. The "Submitting Post..." toast
                    // is the only feedback given here.
                    v.finish()
                }
            }
        }
    }
}
