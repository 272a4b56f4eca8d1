/*
 * Runs a deferred action picked by kind. Its only branch logs a liked_clip analytics event for a
 * clip and then asks the list fragment's view model to toggle that like. Target must be the
 * VideoPlayerViewItem and payload the VideoListFragment, or the casts throw.
 */
package app.dispatch5

import analytics.AnalyticsManager
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.ui.base.VideoListFragment

class DispatchTask(kind: Int, target: Any, payload: Any): Runnable {

  /**
   * The kind of task.
   *
   * other: track a clip like and toggle it in the view model
   */
  val kind: Int
  val target: Any
  val payload: Any

  override fun run() {
    when (kind) {
      else -> {
        val videoPlayerViewItem = target as VideoPlayerViewItem
        val videoListFragment = payload as VideoListFragment
        val videoProperties = videoPlayerViewItem.videoProperties
        val clipId = videoProperties.id
        val isVideoLiked = videoPlayerViewItem.isVideoLiked
        val videoSource = videoListFragment.source
        val totalLikes = videoProperties.totalLikes
        AnalyticsManager.logEvent(
          "liked_clip", mapOf(
            Pair("clip_id", clipId),
            Pair("clip_liked", isVideoLiked),
            Pair("source", videoSource),
            Pair("current_likes_count", totalLikes)
          )
        )
        // The like state read once above is passed here, so the analytics event and the view model
        // both get the same prior value.
        videoListFragment.viewModel.toggleFeedLike(
          videoPlayerViewItem.userId,
          videoProperties.totalLikes,
          videoProperties.id,
          isVideoLiked
        )
      }
    }
  }

  init {
    this.kind = kind;
    this.target = target
    this.payload = payload
  }
}
