/*
 * Wraps one of two deferred actions in a Runnable. Kind 1 logs a job-list download event and opens
 * a link from the job list activity, and every other kind reports a result to a wallet web page by
 * loading a javascript: URL. The three untyped values are cast only when run() executes, so a
 * wrong type or null fails there, not at construction.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.wallet.WalletWebBrowserActivity

// Runs the task selected by [kind] with up to three captured values.
public class DispatchTask(public val kind: Int, public val first: Any?, public val second: Any?, public val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                var first1 = first;
                var jobId = first1 as String
                
                var second1 = second;
                var activity = second1 as W2EJobListActivity
                
                var third1 = third;
                var link = third1 as String
                
                analytics.AnalyticsManager.logEvent(
                        "open_download_web_link",
                        mapOf(Pair("source", "job_list"), Pair("job_id", jobId)))
    
                app.media3.openUrlInBrowser(activity, link)
                
            }
            else -> {
                var first1 = first;
                var jsBridge = first1 as WalletWebBrowserActivity.WalletJsBridge
                
                var second1 = second;
                var script = second1 as String
                
                var third1 = third;
                var data = third1 as String
                
                val url = "javascript: window.onGlipWalletRequestComplete('${escapeJsString(script)}', '${escapeJsString(data)}')"
                var webView = jsBridge.webView;
                webView.loadUrl(url)
                
            }
        }
    }

    // Writes every character other than ASCII letters and digits as a \uXXXX escape for a JavaScript string literal.
    private fun escapeJsString(value: String): String {
        val out = StringBuilder(value.length)
        for (c in value) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                out.append(c)
            } else {
                // A Char code is at most 0xFFFF, so %04x always yields exactly four hex digits; a
                // character beyond that range arrives as two surrogates, and each is escaped
                // separately.
                out.append(String.format("\\u%04x", c.code))
            }
        }
        return out.toString()
    }
}
