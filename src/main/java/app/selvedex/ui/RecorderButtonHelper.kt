/*
 * Adds a RecorderActiveButton to a container at most once, using the container's tag as the
 * marker. It sets visibility from the floating bubble recorder's state. While recording is
 * starting or started, every other child is hidden and only the button shows. Otherwise the
 * children show and the button is hidden. Events on channel 25 go, with the container and button,
 * to a ConversionResultObserver bound to the lifecycle owner.
 */
package app.selvedex.ui

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.chat.callbacks.ConversionResultObserver
import app.media3.hide
import app.media3.show
import events.EventBus
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.glip.RecorderActiveButton

object RecorderButtonHelper {
    private const val TAG = "recorder_active_container"
    @JvmStatic
    fun attachRecorderButton(parent: ViewGroup, lifecycleOwner: LifecycleOwner, placedIn: String) {
        // A container whose tag already equals the marker holds a button, so a repeat call adds no
        // second one. Any other tag is overwritten.
        if (parent.tag == TAG) return
        parent.tag = TAG
        val context = parent.context
        val recorderButton = RecorderActiveButton(context, placedIn)
        recorderButton.hide()
        parent.addView(recorderButton)
        parent.updateChildVisibility(recorderButton)
        EventBus.observe(25, lifecycleOwner, ConversionResultObserver(parent, recorderButton, 1))
    }
    @JvmStatic
    fun ViewGroup.updateChildVisibility(recorderButton: RecorderActiveButton) {
        if (FloatingBubbleService.isServiceRunning(context) && FloatingBubbleService.isRecording &&
            (FloatingBubbleService.recorderState.isStarting || FloatingBubbleService.recorderState.isStarted)
            ) {
            // toggle visibility of views
            for (i in 0 until childCount) {
                getChildAt(i).hide()
            }
            // The loop above also hides the button itself, so it has to be shown after the loop.
            recorderButton.show()
            recorderButton.updateControls()
        } else {
            // toggle visibility of views
            for (i in 0 until childCount) {
                getChildAt(i).show()
            }
            recorderButton.hide()
            recorderButton.updateControls()
        }
    }
}
