/*
 * Four load states for a value; only Data2 exposes its payload.
 */
package app.search4

sealed class Resource<out T> {
    class Data2<out T>(val value: T) : Resource<T>()
    class Loading<T> : Resource<T>()
    class Empty<T> : Resource<T>()
    class Error<T>(exception: Exception) : Resource<T>()
}
