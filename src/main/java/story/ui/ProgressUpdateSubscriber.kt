/*
 * Treats each item of an Rx stream as a refresh tick; the progress comes from the player of the
 * page on screen, not from the item.
 */
package story.ui

import androidx.recyclerview.widget.RecyclerView
import app.chat.emoji.StoryViewHolder
import app.util.firstChild
import io.reactivex.rxjava3.observers.DisposableObserver as a_2
import tv.heyo.app.feature.livecliping.customview.PausableProgressBar
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment

/**
 * Updates the current story's progress bar from the player position on each tick.
 */
class ProgressUpdateSubscriber(
    private val fragment: StoryDisplayFragment
) : a_2<Any>() {

    override fun onNext(duration: Any) {
        (duration as Number).toLong()
        val pager = fragment.binding.exoPager
        // Finds that page's holder through the pager's inner RecyclerView; while the page is not
        // bound, the tick is skipped.
        val holder = (pager.firstChild() as RecyclerView)
            .findViewHolderForAdapterPosition(fragment.binding.exoPager.currentItem) as StoryViewHolder?
            ?: return
        // A holder without a player reports 0 ms.
        val currentPlayTimeMs = holder.binding.storyDisplayVideo.player?.currentPosition ?: 0L
        val bar: PausableProgressBar? = fragment.binding.storiesProgressView.progressBars[fragment.currentIndex]
        bar?.setProgress(currentPlayTimeMs)
    }

    override fun onError(t: Throwable) {}

    override fun onComplete() {}
}
