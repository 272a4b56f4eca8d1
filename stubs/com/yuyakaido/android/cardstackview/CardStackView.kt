// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, JCenter/JitPack-only, not served here),
// not the library: a RecyclerView whose layout manager piles the next few items on top of each other, each card
// below the top one scaled down and shifted by the set intervals. Cards are not swiped away by this stand-in.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField val HORIZONTAL: List<Direction> = listOf(Left, Right)
        @JvmField val VERTICAL: List<Direction> = listOf(Top, Bottom)
        @JvmField val FREEDOM: List<Direction> = values().toList()
    }
}

enum class StackFrom { None, Top, TopAndLeft, TopAndRight, Bottom, BottomAndLeft, BottomAndRight, Left, Right }

enum class SwipeableMethod { AutomaticAndManual, Automatic, Manual, None }

interface CardStackListener {
    fun onCardDragging(direction: Direction?, ratio: Float) {}
    fun onCardSwiped(direction: Direction?) {}
    fun onCardRewound() {}
    fun onCardCanceled() {}
    fun onCardAppeared(view: View?, position: Int) {}
    fun onCardDisappeared(view: View?, position: Int) {}
}

open class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle)

class CardStackLayoutManager @JvmOverloads constructor(
    private val context: Context,
    private val listener: CardStackListener = object : CardStackListener {},
) : RecyclerView.LayoutManager() {
    private var stackFrom = StackFrom.None
    private var visibleCount = 3
    private var translationInterval = 8f
    private var scaleInterval = 0.95f
    var topPosition = 0
        private set
    private var swipeThreshold = 0.3f
    private var maxDegree = 20f
    private var directions = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var appeared: View? = null

    fun setStackFrom(stackFrom: StackFrom) { this.stackFrom = stackFrom; requestLayout() }
    // A count below 1 is raised to 1 in this stub, while the library rejects it with an
    // IllegalArgumentException.
    fun setVisibleCount(visibleCount: Int) { this.visibleCount = visibleCount.coerceAtLeast(1); requestLayout() }
    fun setTranslationInterval(translationInterval: Float) { this.translationInterval = translationInterval; requestLayout() }
    fun setScaleInterval(scaleInterval: Float) { this.scaleInterval = scaleInterval; requestLayout() }
    // Swipe threshold, max degree, directions, scroll flags and swipe method are only stored here
    // and nothing reads them. Cards never move under drags or automatic swipes, and the listener
    // hears only onCardAppeared. The library instead swipes cards away by these settings and
    // reports dragging, swiping, rewinding and cancelling.
    fun setSwipeThreshold(swipeThreshold: Float) { this.swipeThreshold = swipeThreshold }
    fun setMaxDegree(maxDegree: Float) { this.maxDegree = maxDegree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(canScrollHorizontal: Boolean) { this.canScrollHorizontal = canScrollHorizontal }
    fun setCanScrollVertical(canScrollVertical: Boolean) { this.canScrollVertical = canScrollVertical }
    fun setSwipeableMethod(swipeableMethod: SwipeableMethod) { this.swipeableMethod = swipeableMethod }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (state.itemCount == 0) return
        topPosition = topPosition.coerceIn(0, state.itemCount - 1)
        val density = context.resources.displayMetrics.density
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            val scale = 1f - depth * (1f - scaleInterval)
            view.scaleX = scale
            view.scaleY = scale
            val shift = depth * translationInterval * density
            view.translationX = when (stackFrom) { StackFrom.Left, StackFrom.TopAndLeft, StackFrom.BottomAndLeft -> -shift; StackFrom.Right, StackFrom.TopAndRight, StackFrom.BottomAndRight -> shift; else -> 0f }
            view.translationY = when (stackFrom) { StackFrom.Top, StackFrom.TopAndLeft, StackFrom.TopAndRight -> -shift; StackFrom.Bottom, StackFrom.BottomAndLeft, StackFrom.BottomAndRight -> shift; else -> 0f }
            if (depth == 0 && appeared !== view) {
                appeared = view
                listener.onCardAppeared(view, position)
            }
        }
    }

    override fun scrollToPosition(position: Int) {
        topPosition = position
        requestLayout()
    }
}
