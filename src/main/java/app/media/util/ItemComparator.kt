/*
 * Orders sizes by area in descending order, so 1920×1080 sorts before 1280×720.
 */
package app.media.util

import display.size.Size2

internal class ItemComparator<T> : Comparator<Size2> {
    override fun compare(o1: Size2, o2: Size2): Int {
        return compareValues(o2.width * o2.height, o1.width * o1.height)
    }
}
