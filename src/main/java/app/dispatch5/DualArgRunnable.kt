/*
 * Runs one of several deferred UI actions chosen by kind, casting first and second to whatever
 * that branch needs. Kind 8 logs a clip like, then routes it to either the comment interaction
 * model or the feed model, and then posts it on the event bus. Kind 10 starts a billing purchase
 * from a dialog's activity. Kind 11 sizes a montage timeline from the video's duration, fills its
 * frame adapter and marks the frames that fall on beats. The else branch sets a web view's height
 * from a numeric string.
 */
package app.dispatch5

import analytics.AnalyticsManager
import app.callbacks4.SwitchLambda
import app.feed4.FeedType
import app.selvedex.ui.GcManager
import app.media3.WebViewHelper
import app.montage.FrameAdapter
import app.montage.MontageTimelineController
import app.media3.dpToPx
import events.EventBus
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.customview.model.VideoProperties
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import video.encoder.VideoUtils

class DualArgRunnable(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val viewModel: VideoPlayerViewItem = first as VideoPlayerViewItem
                val fragment: SocialFeedFragment = second as SocialFeedFragment

                val properties: VideoProperties = viewModel.videoProperties
                // isLiked is the state to apply, not the previous one. True calls likeComment and
                // false calls unlikeComment below, and the same flag goes into the analytics map
                // and the bus event.
                val isLiked: Boolean = viewModel.isVideoLiked

                // Log the analytics event
                AnalyticsManager.logEvent(
                        "liked_clip",
                        mapOf(
                                "clip_id" to properties.id,
                                "clip_liked" to isLiked,
                                "source" to fragment.profileSource,
                                "current_likes_count" to properties.totalLikes
                        )
                )

                val isFromCommentsTab: Boolean = fragment.getFeedType() == FeedType.COMMENTS.type
                val videoId: String = properties.id
                if (isFromCommentsTab) {
                    // messageId is nullable but is forced with !!, so a comments-tab clip without
                    // a message id throws NullPointerException.
                    val messageId: String? = properties.messageId

                    if (!isLiked) {
                        fragment.interactionViewModel.unlikeComment(messageId!!, videoId!!)
                    } else {
                        fragment.interactionViewModel.likeComment(messageId!!, videoId)
                    }
                } else {
                    fragment.viewModel.toggleFeedLike(
                            viewModel.userId,
                            properties.totalLikes,
                            videoId,
                            isLiked
                    )
                }

                // This is posted after either branch, with the clip id and the same flag, so
                // listeners see the like state whichever model handled it.
                EventBus.post(41, Pair(videoId, isLiked))
            }
            10 -> {
                val productDetails = first as com.android.billingclient.api.ProductDetails
                val gcBuyDialogFragment: GCBuyDialogFragment = second as GCBuyDialogFragment

                // requireActivity throws IllegalStateException if the dialog fragment is no longer
                // attached when this runs.
                GcManager.launchPurchaseFlow(
                        productDetails, gcBuyDialogFragment.requireActivity()
                )
            }
            11 -> {
                val montageTimelineController: MontageTimelineController =
                        first as MontageTimelineController
                val video: String = second as String
                val activity = montageTimelineController.activity
                try {
                    // durationMs is in milliseconds. A null duration stores 0, which leads to the
                    // error state below. If readVideoInfo throws IllegalArgumentException,
                    // lastSeekTime keeps whatever value it held before.
                    val durationMs: Long? = VideoUtils.readVideoInfo(activity, video).durationMs
                    montageTimelineController.lastSeekTime = durationMs ?: 0L
                } catch (e: IllegalArgumentException) {
                    // ignore
                }

                if (montageTimelineController.lastSeekTime == 0L) {
                    activity.showErrorState()
                } else {
                    // The duration is truncated to whole seconds. For example, 12,500 ms gives
                    // 12.5, so numFrames is 12 and contentWidth is 12 times 60 dp, in pixels.
                    val numFrames: Int =
                            (montageTimelineController.lastSeekTime / 1000.0f).toInt()
                    montageTimelineController.contentWidth = 60.dpToPx() * numFrames

                    val frameAdapter =
                            FrameAdapter(SwitchLambda(montageTimelineController, 11)::invoke, video, numFrames)
                    montageTimelineController.frameAdapter = frameAdapter
                    montageTimelineController.binding.rvVideoFrames.adapter = frameAdapter

                    // One frame per second of video, both ends included
                    for (i in 0..numFrames) {
                        // Frame times are in microseconds. With numFrames 12 the loop appends 0,
                        // 1,000,000 and so on up to 12,000,000, thirteen entries, and size minus
                        // one is the index of the entry just added.
                        val timeUs = i * 1000000L
                        val adapter = montageTimelineController.frameAdapter!!
                        val frameTimes = adapter.frameTimes
                        frameTimes.add(timeUs)
                        adapter.notifyItemChanged(frameTimes.size - 1)
                    }

                    // Marks the frames that fall on a beat of this video
                    val beats = montageTimelineController.waveforms[video]
                    if (beats != null) {
                        for (beatSec in beats) {
                            // Beats are truncated to whole seconds, so a beat at 3.7 s maps to
                            // 3,000,000 µs and marks frame 3. Beats past the last frame are still
                            // stored in selectedTimes, but nothing is notified.
                            val timeUs = beatSec.toInt() * 1000000L
                            val adapter = montageTimelineController.frameAdapter!!
                            adapter.selectedTimes.add(timeUs)
                            // indexOf matches exact values, which works because both frame times
                            // and beat times are whole-second multiples of 1,000,000.
                            val indexOf = adapter.frameTimes.indexOf(timeUs)
                            if (indexOf != -1) {
                                adapter.notifyItemChanged(indexOf)
                            }
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 8–11 lands here.
                val link: String? = first as String?
                val heightBridge: WebViewHelper.HeightBridge = second as WebViewHelper.HeightBridge

                if (link != null) {
                    // A string such as "240.8" becomes 240 pixels after truncation. Null or
                    // non-numeric text leaves the view untouched. "-1" or "-2" would set
                    // MATCH_PARENT or WRAP_CONTENT.
                    val height: Double? = link.toDoubleOrNull()
                    if (height != null) {
                        val h = height.toInt()
                        val webView = heightBridge.webView
                        webView.layoutParams.height = h
                        webView.requestLayout()
                    }
                }
            }
        }
    }
}
