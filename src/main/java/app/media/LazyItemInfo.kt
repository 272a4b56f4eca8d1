/*
 * Contract for one laid-out item: its key and index, offsets, span and lane count, spacing,
 * visibility, and placeItem to position it in a lane.
 */
package app.media

interface LazyItemInfo {
    fun getOffsetPx(): Long
    val key: Any
    val index: Int
    fun getItemKeyAt(index: Int): Any?
    fun getSpan(): Int
    fun getLaneCount(): Int
    fun placeItem(lane: Int, span: Int, offset: Int, size: Int)
    fun getScrollOffset(): Long
    fun getSpacingPx(): Int
    fun isFullyVisible(): Boolean
    fun getVisibleCount(): Int
}
