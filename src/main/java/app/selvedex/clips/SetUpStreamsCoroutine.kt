/*
 * Starts one child coroutine for each selected provider that is Twitch, Facebook or YouTube, runs
 * the matching setup functions concurrently, and suspends until all of them finish. Other provider
 * values, such as the custom RTMP slots, get no job. All jobs share the same error reference, so
 * when several fail, the message from the last one to write is kept.
 */
package app.selvedex.clips

import app.clicks2.StreamProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import kotlin.jvm.internal.Ref

internal suspend fun StreamSelectorActivity.setUpStreamsCoroutine(
    streamUrl: String,
    streamKey: String,
    error: Ref.ObjectRef<String>,
) {
    coroutineScope {
        // Failures of the setup jobs are ignored; providers report through [error]
        runCatching {
            val jobs = mutableListOf<Job>()
            for (provider in selectedProviders) {
                if (provider == StreamProvider.TWITCH.value) {
                    jobs.add(launch { twitchSetupCoroutine(streamUrl, streamKey, error, this@setUpStreamsCoroutine) })
                } else if (provider == StreamProvider.FACEBOOK.value) {
                    jobs.add(launch { facebookSetupCoroutine(streamUrl, streamKey, error, this@setUpStreamsCoroutine) })
                } else if (provider == StreamProvider.YOUTUBE.value) {
                    jobs.add(launch { youtubeSetupCoroutine(streamUrl, streamKey, error, this@setUpStreamsCoroutine) })
                }
            }
            // Suspends until every launched setup job has completed.
            jobs.joinAll()
        }
    }
}
