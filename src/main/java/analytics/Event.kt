/*
 * Models analytics events as a closed set of four kinds, each carrying a name plus a property map,
 * so a `when` over an Event can cover every kind.
 */
package analytics

sealed class Event {

    abstract val eventName: String
    abstract val properties: Map<String, Any?>

    data class General(
        override val eventName: String,
        override val properties: Map<String, Any?>
    ) : Event()


    data class Profile(
        override val eventName: String,
        override val properties: Map<String, Any?>
    ) : Event()

    /**
     * Unlike the other kinds, Notification takes a mutable HashMap whose values must be non-null.
     */
    data class Notification(
        override val eventName: String,
        override val properties: HashMap<String, Any>
    ) : Event()

    data class Feed(
        override val eventName: String,
        override val properties: Map<String, Any?>
    ) : Event()
}
