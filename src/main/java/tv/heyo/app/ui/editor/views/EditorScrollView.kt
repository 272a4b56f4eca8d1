/*
 * A horizontal scroll view that reports every change in its horizontal scroll position to one
 * optional listener.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class EditorScrollView : HorizontalScrollView {

    var listener: ScrollListener? = null

    interface ScrollListener {
        fun onScrolled(scrollX: Int)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the new left offset is passed on; vertical scroll and the old values are dropped.
        listener?.onScrolled(l)
    }

    /**
     * Works the same as assigning listener directly, and replaces any listener set earlier.
     */
    fun setScrollListener(listener: ScrollListener) {
        this.listener = listener
    }
}
