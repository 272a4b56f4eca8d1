/*
 * Runs the YouTube broadcast setup. When it reports an error, the message is stored in the shared
 * error reference, the recorder setup is shown on the UI thread, and the failure is logged
 * together with that message.
 */
package app.selvedex.clips

import analytics.AnalyticsManager
import app.clicks2.StreamProvider
import app.clicks2.YoutubeStreamSetup
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import kotlin.jvm.internal.Ref

internal suspend fun youtubeSetupCoroutine(
    streamUrl: String,
    streamKey: String,
    error: Ref.ObjectRef<String>,
    activity: StreamSelectorActivity,
) {
    val yt = YoutubeStreamSetup
    val ytError = yt.setupYoutubeBroadcast(activity, streamUrl, streamKey)
    // An empty string from setupYoutubeBroadcast means success, and the error reference is then
    // left untouched.
    if (ytError.isNotEmpty()) {
        error.element = ytError
        activity.runOnUiThread { activity.showRecorderSetup() }
        AnalyticsManager.logEventWithCategory(
            "stream_setup_failure",
            "stream",
            mapOf(
                "stream_provider" to StreamProvider.YOUTUBE.value,
                "error_type" to error.element,
            ),
        )
    }
}
