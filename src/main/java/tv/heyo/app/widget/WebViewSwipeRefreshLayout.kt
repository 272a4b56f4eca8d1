package tv.heyo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh around a WebView: the pull starts only when the page is scrolled to its top, and
 * only web pages (http/https) can be refreshed.
 */
class WebViewSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    var currentUrl: String? = null
        private set

    /** Called when a page finished loading. */
    fun updateForPage(url: String?) {
        currentUrl = url
        isEnabled = url != null && (url.startsWith("http://") || url.startsWith("https://"))
    }

    override fun canChildScrollUp(): Boolean {
        val webView = findWebView(this)
        return webView?.canScrollVertically(-1) ?: super.canChildScrollUp()
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
