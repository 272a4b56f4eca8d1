package app.search4

/**
 * A LiveData value that is handled once: the first reader sets hasBeenHandled and takes content;
 * later deliveries of the same event find it handled.
 */
class Event<out T>(val content: T) {
    var hasBeenHandled = false
}
