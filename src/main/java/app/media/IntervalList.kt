/*
 * Holds a growable collection of index intervals. Each Interval checks its bounds when it is built
 * and compares by value, so a separately built Interval with the same start and end equals one
 * already in the collection.
 */
package app.media

import collection.GrowableArray

class IntervalList {
    /**
     * The backing array starts with 16 null slots.
     */
    val intervals = GrowableArray<Interval>(arrayOfNulls(16))

    class Interval(val startIndex: Int, val endIndex: Int) {
        init {
            // A single-index interval such as Interval(5, 5) is accepted; Interval(-1, 0) and
            // Interval(5, 4) throw IllegalArgumentException.
            if (startIndex < 0) {
                throw IllegalArgumentException("negative start index")
            }
            if (endIndex < startIndex) {
                throw IllegalArgumentException("end index greater than start")
            }
        }

        override fun toString(): String {
            return "Interval(start=$startIndex, end=$endIndex)"
        }

        override fun hashCode(): Int {
            return startIndex.hashCode() * 31 + endIndex.hashCode()
        }

        // Two intervals are equal when both indices match, which agrees with hashCode.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Interval) return false
            if (startIndex != other.startIndex) return false
            return endIndex == other.endIndex
        }
    }
}
