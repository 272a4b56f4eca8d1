/*
 * Wraps an integer as a window width size class, with shared constants 0, 1 and 2, and with
 * equality, hashing and naming based only on that integer.
 */
package window.sizeclass

/**
 * Window Width Size Classes categorize window widths into Compact, Medium, and Expanded groups.
 */
class WindowWidthSizeClass(@JvmField val value: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so only another WindowWidthSizeClass with the same value
        // is equal.
        if (other == null || WindowWidthSizeClass::class.java != other.javaClass) return false

        val that = other as WindowWidthSizeClass?
        return value == that!!.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        // The when uses equals, so a new instance with value 2 prints EXPANDED, while a value such
        // as 7 prints UNKNOWN.
        val name = when (this) {
            COMPACT -> "COMPACT"
            MEDIUM -> "MEDIUM"
            EXPANDED -> "EXPANDED"
            else -> "UNKNOWN"
        }
        return "WindowWidthSizeClass: $name"
    }

    companion object {
        @JvmField
        val COMPACT = WindowWidthSizeClass(0)
        @JvmField
        val MEDIUM = WindowWidthSizeClass(1)
        @JvmField
        val EXPANDED = WindowWidthSizeClass(2)
    }
}
