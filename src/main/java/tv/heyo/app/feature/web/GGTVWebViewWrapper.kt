package tv.heyo.app.feature.web

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Holds the screen's WebView, filling the frame. webView is null when the system WebView can't be
 * created (missing, or being updated); callers then treat the page as absent.
 */
class GGTVWebViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val webView: WebView? = try {
        WebView(context).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    } catch (e: Exception) {
        null
    }
}
