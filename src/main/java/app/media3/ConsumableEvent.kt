package app.media3

/**
 * The handled flag lets EventObserver deliver the content once, even if the same event is emitted
 * again.
 */
class ConsumableEvent<T>(val content: T) {
    var handled = false

    /** Hands the content to [block] the first time only, null included (a failed call's answer). */
    fun use(block: (T) -> Unit) {
        if (!handled) {
            handled = true
            block(content)
        }
    }
}
