/*
 * Iterates an array front to back, with b holding the next index to return.
 */
package kotlin.jvm.internal

public class b_2<T>(array: Array<T>) : Iterator<T> {
    @JvmField
    public val a: Array<T> = array

    @JvmField
    public var b: Int = 0

    override fun hasNext(): Boolean {
        return b < a.size
    }

    override fun next(): T {
        try {
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps b at the array size after a call past the end.
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
