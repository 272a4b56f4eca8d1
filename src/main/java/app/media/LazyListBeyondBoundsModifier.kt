/*
 * Extends a lazy list's layout past its placed items, one index per pass, until a caller's block
 * returns a result. withBeyondBounds keeps one interval for the call in the shared IntervalList,
 * starting at the first or last placed item. On each pass it widens that interval, asks the
 * CameraController to remeasure and runs the block. isForward and hasMoreBounds turn the integer
 * direction code, together with orientation, reverseLayout and layoutDirection, into a step
 * direction and a stop test. The modifier also provides itself under
 * BeyondBoundsLocals.handlerKey.
 */
package app.media

import app.media.IntervalList.Interval
import gestures.Axis
import layout.BeyondBoundsHandler
import layout.BeyondBoundsLocals
import local.LocalKey
import local.LocalProvider
import unit.Direction

// Direction codes: 1 and 2 follow the item order, 3 and 4 are horizontal, 5 and 6 are vertical.
class LazyListBeyondBoundsModifier(
    val state: CameraController,
    val intervals: IntervalList,
    val reverseLayout: Boolean,
    val layoutDirection: Direction,
    val orientation: Axis
) : LocalProvider, BeyondBoundsHandler {

    /**
     * Returns the first non-null block result, or null if the list ends first. Each pass adds the
     * widened interval before removing the previous one, so between passes only one interval from
     * this call stays in the list.
     */
    override fun <T> withBeyondBounds(direction: Int, block: (BeyondBoundsHandler.Scope) -> T): T? {
        var result: T? = null
        // With no items or nothing visible there is no edge to grow from, so the block runs once
        // against a scope that reports no more content, and its result is returned as is.
        if (state.itemCount() <= 0 || !state.hasVisibleItems()) {
            return block(emptyBoundsInfo)
        }
        // Forward growth starts at the last placed index, backward growth at the first.
        val anchorIndex = if (isForward(direction)) {
            state.lastPlacedIndex()
        } else {
            state.firstPlacedIndex()
        }
        // For example, when item 7 is the last placed item, the anchor is Interval(7, 7) before
        // any widening.
        val anchorInterval = Interval(anchorIndex, anchorIndex)
        intervals.intervals.add(anchorInterval)
        var current = anchorInterval
        // Example: with 10 items, last placed item 7 and a forward direction, the passes use (7,8)
        // and then (7,9); after that 9 is not below 9, so the loop stops. It also stops as soon as
        // the block returns non-null.
        while (result == null && hasMoreBounds(current, direction)) {
            var start = current.startIndex
            var end = current.endIndex
            if (isForward(direction)) {
                end++
            } else {
                start--
            }
            val next = Interval(start, end)
            intervals.intervals.add(next)
            intervals.intervals.remove(current)
            current = next
            // Remeasure is requested each time the interval changes, before the block runs.
            state.remeasure()
            // hasMoreContent reads the captured variable current when it is called, so it answers
            // for the interval of the pass that is running.
            val res = block(object : BeyondBoundsHandler.Scope {
                override fun hasMoreContent(): Boolean {
                    return hasMoreBounds(current, direction)
                }
            })
            result = res
        }
        // Runs whether the loop ended on a result or at the list's end. It is also reached when no
        // pass ran, and then it removes the anchor.
        intervals.intervals.remove(current)
        state.remeasure()
        return result
    }

    /**
     * Throws for codes outside 1 to 6. It returns false when the code's axis crosses the list's
     * orientation, for example code 5 on a horizontal list. Otherwise a forward step needs
     * endIndex below the last index, and a backward step needs startIndex above 0.
     */
    fun hasMoreBounds(interval: Interval, direction: Int): Boolean {
        val horizontalDirection = direction == 3 || direction == 4
        val verticalDirection = direction == 5 || direction == 6

        if (!verticalDirection && !horizontalDirection && direction != 1 && direction != 2) {
            throw IllegalStateException("Lazy list does not support beyond bounds layout for the specified direction")
        }

        if ((verticalDirection && orientation == Axis.Horizontal) ||
            (horizontalDirection && orientation == Axis.Vertical)) {
            return false
        }

        // Backward example: from (0,3) the start is already 0, so nothing more is added.
        return if (isForward(direction)) {
            interval.endIndex < state.itemCount() - 1
        } else {
            interval.startIndex > 0
        }
    }

    /**
     * Returns whether a code steps toward higher indices. Codes 1 and 2 are fixed, and codes 5 and
     * 6 flip with reverseLayout. Codes 3 and 4 also depend on layoutDirection: code 4 without
     * reverseLayout is forward in Ltr and backward in Rtl.
     */
    fun isForward(direction: Int): Boolean {
        return when {
            direction == 1 -> false
            direction == 2 -> true
            direction == 5 -> reverseLayout
            direction == 6 -> !reverseLayout
            direction == 3 -> {
                when (layoutDirection) {
                    Direction.Ltr -> reverseLayout
                    Direction.Rtl -> !reverseLayout
                }
            }
            direction == 4 -> {
                when (layoutDirection) {
                    Direction.Ltr -> !reverseLayout
                    Direction.Rtl -> reverseLayout
                }
            }
            else -> throw IllegalStateException("Lazy list does not support beyond bounds layout for the specified direction")
        }
    }

    override val key: LocalKey<BeyondBoundsHandler>
        get() = BeyondBoundsLocals.handlerKey

    override val value: Any
        get() = this

    companion object {
        /**
         * Scope used for the empty case; its hasMoreContent returns false every time.
         */
        @JvmField
        val emptyBoundsInfo = object : BeyondBoundsHandler.Scope {
            override fun hasMoreContent(): Boolean {
                return false
            }
        }
    }
}
