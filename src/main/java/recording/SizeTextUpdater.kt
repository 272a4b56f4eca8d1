package recording

import android.widget.TextView
import glip.gg.R

/**
 * Shows the stream's current video size in the bubble's status text ("Stable, 1280x720"); posted
 * to the main looper by BubbleProgressListener.
 */
class SizeTextUpdater(
    private val width: Int,
    private val height: Int,
    private val textView: TextView,
    private val overlayService: Any,
) : Runnable {
    override fun run() {
        textView.text = textView.context.getString(R.string.stable) + ", " + width + "x" + height
    }
}
