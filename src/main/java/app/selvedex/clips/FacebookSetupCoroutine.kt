package app.selvedex.clips

import analytics.AnalyticsManager
import app.clicks2.FacebookProvider
import app.clicks2.StreamProvider
import glip.gg.R
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import kotlin.jvm.internal.Ref

/**
 * On failure, sets error to the generic provider message, runs showRecorderSetup on the UI thread and logs
 * the failure. On success, error stays untouched.
 */
internal suspend fun facebookSetupCoroutine(
    streamUrl: String,
    streamKey: String,
    error: Ref.ObjectRef<String>,
    activity: StreamSelectorActivity,
) {
    val ok = FacebookProvider.getStreamUrl(streamUrl, streamKey)
    if (!ok) {
        error.element = activity.getString(R.string.error_connecting_stream_provider)
        activity.runOnUiThread { activity.showRecorderSetup() }
        AnalyticsManager.logEventWithCategory(
            "stream_setup_failure",
            "stream",
            mapOf("stream_provider" to StreamProvider.FACEBOOK.value),
        )
    }
}
