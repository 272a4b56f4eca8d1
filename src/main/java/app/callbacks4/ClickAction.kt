/*
 * Runs one of two click behaviours chosen by mode: mode 0 treats argument as an activity and
 * starts screen recording, and any other mode treats owner as a SocialFeedFragment and argument as
 * a video item to delete. The object is itself a no-argument function, so it can be passed
 * wherever a () -> Unit callback is expected, and it does its work only when invoked.
 */
package app.callbacks4

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.chat.callbacks.ChatActionCallback3
import events.EventBus
import app.feed4.FeedType
import app.prefs.UserPrefs
import app.ui.callbacks2.UiActionHandler
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.socialfeed.SocialFeedFragment

class ClickAction(val mode: Int, val owner: Any?, val argument: Any?)
    : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // In mode 0, argument must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                val activity = argument as AppCompatActivity
                val intentData = RecorderController.recorderIntentData
                // With no stored capture intent data, the system screen-capture prompt is shown
                // first, and recording does not start in this branch; the result returns to the
                // activity under request code 111.
                if (intentData == null) {
                    val mediaProjectionManager = activity.applicationContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    val screenCaptureIntent = mediaProjectionManager.createScreenCaptureIntent()
                    activity.startActivityForResult(screenCaptureIntent, 111)
                } else {
                    // The foreground service is asked to show the floating icon, instead of
                    // recording, only for the Standard recorder type with the floating icon
                    // enabled and not yet shown. Every other combination starts recording
                    // directly.
                    if (UserPrefs.RecorderPrefs.getRecorderType() == "Standard"
                        && UserPrefs.RecorderPrefs.isFloatingIcon() && !FloatingBubbleService.isFloatingIconShown) {
                        EventBus.post(13, "")

                        val startStandardFloatingIconIntent = Intent(activity, FloatingBubbleService::class.java).apply {
                            action = "com.ggtv.creator.floatingbubbleservice.show_standard_floating_icon"
                        }
                        ContextCompat.startForegroundService(activity, startStandardFloatingIconIntent)
                    } else {
                        RecorderController.startRecording(activity)
                    }
                }
            }

            else -> {
                // Any mode other than 0 requires owner to be a SocialFeedFragment and argument to
                // be a VideoPlayerViewItem.
                val self = owner as SocialFeedFragment
                val videoPlayerViewItem = argument as VideoPlayerViewItem

                val videoProperties = videoPlayerViewItem.videoProperties
                // The comments feed deletes a comment by its message id. Every other feed type
                // deletes the whole video by its id.
                if (self.getFeedType() == FeedType.COMMENTS.type) {
                    // A null messageId makes !! throw NullPointerException before the delete is
                    // requested.
                    val messageId = videoProperties.messageId!!
                    self.interactionViewModel.deleteComment(
                        messageId, videoProperties.id, ChatActionCallback3(
                            9,
                            self,
                            videoPlayerViewItem
                        )::invoke
                    )
                } else {
                    self.interactionViewModel.deleteVideo(
                        videoProperties.id, UiActionHandler(
                            8,
                            self,
                            videoPlayerViewItem
                        )::invoke
                    )
                }
            }
        }
    }
}
