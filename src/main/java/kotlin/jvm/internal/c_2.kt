/*
 * Wraps an array in a new b_2 iterator starting at index 0.
 */
package kotlin.jvm.internal

public object c_2 {

    @JvmStatic
    public fun <T> a(array: Array<T>): b_2<T> = b_2(array)

}
