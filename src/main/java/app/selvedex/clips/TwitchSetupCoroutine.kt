package app.selvedex.clips

import analytics.AnalyticsManager
import app.clicks2.StreamProvider
import app.clicks2.TwitchProvider
import glip.gg.R
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import kotlin.jvm.internal.Ref

/**
 * On failure, sets error to the generic provider message, runs showRecorderSetup on the UI thread
 * and logs the failure. On success, error stays untouched.
 */
internal suspend fun twitchSetupCoroutine(
    streamUrl: String,
    streamKey: String,
    error: Ref.ObjectRef<String>,
    activity: StreamSelectorActivity,
) {
    val ok = TwitchProvider.getStreamUrl(streamUrl, streamKey)
    if (!ok) {
        error.element = activity.getString(R.string.error_connecting_stream_provider)
        activity.runOnUiThread { activity.showRecorderSetup() }
        AnalyticsManager.logEventWithCategory(
            "stream_setup_failure",
            "stream",
            mapOf("stream_provider" to StreamProvider.TWITCH.value),
        )
    }
}
