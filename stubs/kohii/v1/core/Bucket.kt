// Stand-in for kohii's Bucket (im.ene.kohii:kohii-core), not the library: the served kohii needs
// ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.core

import android.view.View
import android.view.ViewTreeObserver
import kohii.v1.media.VolumeInfo

/** A scrolling or plain view whose player views a manager watches; it shares one volume. */
class Bucket internal constructor(val manager: Manager, val root: View) {

    var volumeInfo = VolumeInfo()
        internal set

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { manager.scheduleRefresh() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { manager.scheduleRefresh() }

    init {
        root.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    internal fun release() {
        root.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
