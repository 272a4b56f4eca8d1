/*
 * Runs one of two jobs chosen by type. Type 0 unwraps a feed response into its video items; any
 * other value drives a montage activity's analysis steps on the calling thread. That branch blocks
 * in Thread.sleep, so it must run off the UI thread, and it hands each step back through
 * runOnUiThread. Both branches cast argument unchecked, so a mismatched pair throws
 * ClassCastException.
 */
package app.follow

import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.VideoFeedResponse
import app.api.Result
import app.search4.SearchResult
import tv.heyo.app.ui.montage.MontageActivity
import app.dispatch5.DispatchRunnable
import app.media3.ViewAnimations.hideQuickly
import java.util.concurrent.Callable

class VideoFeedOrMontageTask(val argument: Any, val type: Int) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (type) {
            0 -> {
                argument as Result<*>

                val data =
                    ((argument as Result.Success<*>).data as MasterResponse<*>).data!! as VideoFeedResponse.FeedData
                return SearchResult.Success(data.videoItems!!)
            }
            else -> {
                argument as MontageActivity

                val handler = argument.analysisController
                // With no analysis controller the block is skipped and call returns null rather
                // than Unit.
                handler?.run {
                    val binding = handler.binding
                    try {
                        // Plays the queued steps one at a time while tracking is active.
                        do {
                            // hasNext is computed once per pass, and the loop ends as soon as
                            // tracking is inactive or completed. While analysing is set, a pass
                            // pops nothing and just re-checks the tracker.
                            val hasNext =
                                progressTracker.active && !progressTracker.completed
                            if (hasNext && !handler.analysing) {
                                val step =
                                    if (progressTracker.steps.isEmpty()) null else progressTracker.steps.pop()
                                step?.let {
                                    handler.analysing = true
                                    // Waits 2.5 s, hides the three texts, releases the player,
                                    // waits 0.4 s more, then posts the step to the UI thread.
                                    Thread.sleep(2500)
                                    binding.tvProgressTitle.hideQuickly()
                                    binding.tvProgressTitle2.hideQuickly()
                                    binding.tvProgressSubtitle.hideQuickly()
                                    releasePlayer()
                                    Thread.sleep(400)
                                    handler.activity.runOnUiThread(DispatchRunnable(10, handler, step))
                                }
                            }
                        } while (hasNext)
                        // The player is released both here and in the InterruptedException
                        // handler, so it is freed whether the loop ends normally or the thread is
                        // interrupted mid-sleep.
                        releasePlayer()
                    } catch (e: InterruptedException) {
                        releasePlayer()
                    }
                    Unit
                }
            }
        }
    }
}
