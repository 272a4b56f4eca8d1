package app.media3

/**
 * The handled flag lets EventObserver deliver the content once, even if the same event is emitted
 * again.
 */
class ConsumableEvent<T>(val content: T) {
    var handled = false
}
