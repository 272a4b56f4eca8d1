package app.belverix

/** Something a back callback holds that can be cancelled when the callback is removed. */
fun interface Cancellable {
    fun cancel()
}
