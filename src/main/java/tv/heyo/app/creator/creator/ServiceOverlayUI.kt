package tv.heyo.app.creator.creator

import androidx.lifecycle.LifecycleService
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.media3.hide
import app.media3.show
import app.task.TaskRunnable
import app.clicks2.StreamChatAdapter
import app.tasks4.MultiTaskRunnable
import app.ui.binding.BubbleViews
import app.ui.binding.ChatPreviewBinding
import app.ui.binding.OverlayControllerBinding
import app.ui.binding.StreamPanelBinding
import glip.gg.R
import overlaybinding.StreamOverlayBinding
import tasks.SwitchRunnable
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout

/**
 * The overlay side of the recorder service: the windows it floats over other apps (the bubble, the
 * panel, the tooltip, the stream manager and its chat preview) and the recorder they control.
 */
abstract class ServiceOverlayUI : LifecycleService() {

    val windowManager: WindowManager by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }
    val bubbles = ArrayList<BubbleLayout>()

    var binding: BubbleViews? = null
    var panelBinding: StreamPanelBinding? = null
    var controller: OverlayControllerBinding? = null
    var mediaController: OverlayControllerBinding? = null
    var dateItemBinding: ChatPreviewBinding? = null
    var overlayBinding: StreamOverlayBinding? = null
    var streamManagerView: View? = null
    var recorder: ScreenRecorder? = null
    /** The stream chat shown in the stream manager. */
    var chatAdapter: StreamChatAdapter? = null

    /** The recorder of the running recording or stream, if any. */
    fun getStreamState(): ScreenRecorder? = recorder

    /** Adds [view] to the window on the main thread. */
    fun addViewToWindow(view: ViewGroup, params: WindowManager.LayoutParams) {
        Handler(Looper.getMainLooper()).post(TaskRunnable(2, this, view, params))
    }

    /** Removes [bubble] from the window and from [bubbles], telling its remove listener. */
    fun removeBubble(bubble: BubbleLayout) {
        Handler(Looper.getMainLooper()).post(MultiTaskRunnable(3, this, bubble))
    }

    /** Removes every overlay window but the bubbles. */
    fun removeOverlays() {
        Handler(Looper.getMainLooper()).post(SwitchRunnable(this, 6))
    }

    /**
     * Asks to confirm ending the stream in [view]: its confirm button stops the service, its cancel
     * button hides the question again.
     */
    fun setupConfirmDialog(view: View) {
        view.show()
        view.findViewById<View>(R.id.confirm_button)?.setOnClickListener { stopSelf() }
        view.findViewById<View>(R.id.cancel_button)?.setOnClickListener { view.hide() }
        if (view.findViewById<View>(R.id.confirm_button) == null) view.setOnClickListener { stopSelf() }
    }
}
