package tv.heyo.app.widget

import android.content.Context
import android.util.AttributeSet

/** The chat media viewer's zoomable image (pinch to zoom, drag while zoomed): a ZoomageView. */
class MultiTouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomageView(context, attrs, defStyleAttr)
