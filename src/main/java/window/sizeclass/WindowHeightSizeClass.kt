/*
 * Wraps an integer as a window height size class, with shared constants 0, 1 and 2, and with
 * equality, hashing and naming based only on that integer.
 */
package window.sizeclass

/**
 * Window Height Size Classes categorize window heights into Compact, Medium, and Expanded groups.
 */
class WindowHeightSizeClass(@JvmField val value: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so only another WindowHeightSizeClass with the same value
        // is equal.
        if (other == null || WindowHeightSizeClass::class.java != other.javaClass) return false

        val that = other as WindowHeightSizeClass?
        return value == that!!.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        // The when uses equals, so a new instance with value 1 prints MEDIUM, while a value such
        // as 5 prints UNKNOWN.
        val name = when (this) {
            COMPACT -> "COMPACT"
            MEDIUM -> "MEDIUM"
            EXPANDED -> "EXPANDED"
            else -> "UNKNOWN"
        }
        return "WindowHeightSizeClass: $name"
    }

    companion object {
        @JvmField
        val COMPACT = WindowHeightSizeClass(0)
        @JvmField
        val MEDIUM = WindowHeightSizeClass(1)
        @JvmField
        val EXPANDED = WindowHeightSizeClass(2)
    }
}
