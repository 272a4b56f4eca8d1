/*
 * Tracks a range of item indices around the page that holds the current index, widened by
 * prefetchDistance on both sides. The range is kept in snapshot state and returned by getValue.
 */
package app.media

import androidx.compose.runtime.ParcelableSnapshotMutableState
import state.EqualityPolicy
import state.StateFactory
import state.ValueHolder

class LazyPrefetchWindow(
    initialIndex: Int,
    itemsPerPage: Int,
    prefetchDistance: Int
) : ValueHolder {

    val itemsPerPage: Int = itemsPerPage
    val prefetchDistance: Int = prefetchDistance
    var currentIndex: Int = initialIndex
    val windowState: ParcelableSnapshotMutableState<IntRange>

    init {
        // The page start rounds down to a multiple of itemsPerPage, which must not be zero or the
        // division throws. Example: index 23, 10 items per page and distance 5 give start 20 and
        // the range 15 until 35; the low end is clamped at 0.
        val initialWindowStart = (initialIndex / itemsPerPage) * itemsPerPage
        windowState = StateFactory.create(
            maxOf(initialWindowStart - prefetchDistance, 0) until
                (initialWindowStart + itemsPerPage) + prefetchDistance,
            EqualityPolicy.shared
        )
    }

    fun updateIndex(index: Int) {
        // Nothing is recomputed when the index is unchanged. A different index on the same page
        // still assigns a new range equal to the old one.
        if (index != currentIndex) {
            currentIndex = index
            val windowStart = (index / itemsPerPage) * itemsPerPage
            windowState.value = maxOf(windowStart - prefetchDistance, 0) until
                (windowStart + itemsPerPage) + prefetchDistance
        }
    }

    override fun getValue(): Any {
        return windowState.value
    }

    companion object
}
