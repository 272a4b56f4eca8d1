package tv.heyo.app.feature.livecliping.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of story bars. current is the index of the playing story (-1 before start). A bar that
 * finishes moves on to the next story, or back to the previous one while isReversing is set (a
 * tap back); after the last story the listener's onComplete is called.
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    val progressBars = ArrayList<PausableProgressBar>()
    var current = -1
    var isReversing = false
    var isSkipping = false
    var isFinished = false
    var storiesListener: StoriesListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(count: Int) {
        removeAllViews()
        progressBars.clear()
        for (i in 0 until count) {
            val bar = PausableProgressBar(context)
            bar.callback = object : PausableProgressBar.Callback {
                override fun onFinishProgress() = onBarFinished(i)
            }
            addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = 4 })
            progressBars.add(bar)
        }
    }

    /** Starts at the given story: the bars before it show full, the rest empty. */
    fun startStories(from: Int) {
        if (progressBars.isEmpty()) return
        current = from.coerceIn(0, progressBars.size - 1)
        isFinished = false
        progressBars.forEachIndexed { i, bar -> bar.reset(i < current) }
    }

    /** Ends the current story at once; ignored while a skip or rewind is running or after the last. */
    fun skipNext() {
        if (isSkipping || isReversing || isFinished || current < 0) return
        isSkipping = true
        progressBars[current].setMax()
    }

    private fun onBarFinished(index: Int) {
        if (index != current) return
        if (isReversing) {
            isReversing = false
            // Rewinding the first story restarts it; otherwise the previous one plays again.
            if (current > 0) current--
            progressBars[current].reset(false)
            progressBars[index].reset(false)
            storiesListener?.onPrev()
        } else {
            isSkipping = false
            if (current + 1 < progressBars.size) {
                current++
                progressBars[current].reset(false)
                storiesListener?.onNext()
            } else {
                isFinished = true
                storiesListener?.onComplete()
            }
        }
    }
}
