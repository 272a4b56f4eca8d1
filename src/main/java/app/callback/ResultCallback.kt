package app.callback

/** Receives one result, which may be null. */
interface ResultCallback<T> {
    fun onResult(result: T?)
}
