package app.media.util

import app.utils.ComparisonUtils
import display.size.Size2

internal class ItemComparator<T> : Comparator<Size2> {
    override fun compare(o1: Size2, o2: Size2): Int {
        // Arguments are swapped so larger areas sort first.
        return ComparisonUtils.compare(o2.area, o1.area)
    }
}
