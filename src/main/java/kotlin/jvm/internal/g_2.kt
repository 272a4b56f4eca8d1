/*
 * Copies a collection's elements into an array through its iterator, coping with an iterator that
 * yields more or fewer items than size reported. a returns a new array, or the shared empty array
 * for an empty collection. b fills the caller's array when it is large enough, writing null after
 * the last element, and otherwise allocates one of the same component type. Both grow by about
 * half when the iterator outruns the array and trim to the count actually read.
 */
package kotlin.jvm.internal

public object g_2 {

    /**
     * This shared empty array is returned for every empty input, so those callers all get the same
     * instance.
     */
    @JvmField
    public val a = arrayOf<Any?>()

    @JvmStatic
    public fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return a

        val iterator = collection.iterator()
        if (!iterator.hasNext()) return a

        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (iterator.hasNext()) {
                    // Growth is about one half: with i = 10, 31 ushr 1 gives 15.
                    var newSize = (i * 3 + 1) ushr 1
                    // When the computed size does not exceed i, it is capped at Int.MAX_VALUE - 2,
                    // unless i has already reached that.
                    if (newSize <= i) {
                        // overflow handling
                        if (i >= Int.MAX_VALUE - 2) {
                            // can't allocate more
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else {
                    return result
                }
            } else if (!iterator.hasNext()) {
                // Fewer elements arrived than size promised, so the array is trimmed to the i
                // actually read.
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    public fun b(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }

        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }

        @Suppress("UNCHECKED_CAST")
        var result: Array<Any?> = if (size <= a.size) {
            a
        } else {
            // Allocating with a's component type keeps the runtime array type the caller passed
            // in.
            java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        }

        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (iterator.hasNext()) {
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // overflow handling
                        if (i >= Int.MAX_VALUE - 2) {
                            // can't allocate more
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else {
                    return result
                }
            } else if (!iterator.hasNext()) {
                // Only the caller's own array gets the null marker after the last element, while a
                // newly allocated one is trimmed instead.
                if (result === a) {
                    a[i] = null // null-terminated
                    return a
                } else {
                    return result.copyOf(i)
                }
            }
        }
    }

}
