/*
 * When a playback goes inactive, reports how much of a started video was watched: it clears the
 * started flag, logs a view with the watched percentage, sends a stopped-watching analytics event,
 * then resets the accumulated play time.
 */
package app.feed

import analytics.AnalyticsManager
import app.media3.VideoWatchLogger
import kohii.v1.core.Playback as k_2

class PlaybackStopListener(private val holder: VideoViewHolder) : k_2.Callback {
    override fun onInActive(playback: k_2) {
        val player = holder.videoPlayerView
        if (player.hasStarted) {
            // Clearing the flag first makes each start report once, even if inactive fires again.
            player.hasStarted = false

            val watchTime = player.videoDuration
            val currentPlayedTime = player.playbackPosition.toFloat()

            val data = player.viewData
            if (data != null) {
                val source = data.source
                val videoProps = data.videoProperties
                // Position over duration times 100, truncated: 4500 of 10000 gives 45; zero
                // duration or position gives 0 and skips the view log.
                val watchPercent = if (watchTime > 0 && currentPlayedTime != 0.0f) {
                    val percent = ((currentPlayedTime / watchTime) * 100).toInt()
                    VideoWatchLogger.logView(
                        videoProps.timestamp,
                        videoProps.id,
                        source,
                        percent
                    )
                    percent
                } else {
                    0
                }
                // The percent sent is the accumulated playTime plus this stop's percentage.
                AnalyticsManager.logEvent(
                    "stopped_watching_clip",
                    mapOf(
                        "clip_id" to videoProps.id,
                        "source" to source,
                        "percent" to player.playTime + watchPercent,
                        "game_category" to videoProps.gameId,
                        "channel_id" to videoProps.channelId,
                    )
                )

                // Only reset when viewData exists; with null data, playTime carries over.
                player.playTime = 0
            }
        }
    }
}
