/*
 * Handles two buttons of the stream selector screen chosen by mode: 0 closes or steps back, any
 * other value opens the overlay editor in a web view.
 */
package app.selvedex.clips

import android.view.View
import analytics.AnalyticsManager
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.glip.IntentLauncher

class StreamSelectorClickListener(val activity: StreamSelectorActivity, val mode: Int): View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> onCloseClick(v)
            else -> onEditorClick(v)
        }
    }

    fun onCloseClick(v: android.view.View) {
        val binding = activity.binding
        // Close when the stream input is already showing
        if (binding.streamInputContainer.visibility == View.VISIBLE) {
            activity.finish()
        } else {
            activity.showRecorderSetup()
        }
    }

    fun onEditorClick(v: View) {
        // The analytics event is logged before the web view opens, so it is recorded even if the
        // launch does not go through.
        AnalyticsManager.logEventWithCategory("stream_overlay_setup_click")
        val data = WebViewActivity.WebViewArgs("https://app.example/editor")
        IntentLauncher.openWebView(activity, data)
    }
}
