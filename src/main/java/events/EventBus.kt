package events

import androidx.lifecycle.LifecycleOwner

/**
 * The app's event bus. Events are numbered; [post] hands the data to every observer subscribed
 * to that number. Observers subscribed with an owner are dropped when the owner is destroyed, the
 * others stay until [unsubscribe].
 */
object EventBus {

    /** One [PendingAction] per event id that has been subscribed to or posted. */
    @JvmStatic
    val events = HashMap<Int, PendingAction>()

    /** An observer that is told the event id with the data. */
    fun interface Observer {
        fun update(version: Int, data: Any?)
    }

    private fun action(id: Int): PendingAction = synchronized(events) { events.getOrPut(id) { PendingAction() } }

    @JvmStatic
    @JvmOverloads
    fun post(id: Int, data: Any? = null) = action(id).send(data)

    /** Logs that event [id] happened, without handing it to its observers. */
    @JvmStatic
    fun log(id: Int) = android.util.Log.d("EventBus", "event $id")

    @JvmStatic
    fun subscribe(id: Int, owner: LifecycleOwner?, observer: androidx.lifecycle.Observer<Any?>) =
        action(id).listen(owner, observer)

    fun subscribe(id: Int, owner: LifecycleOwner?, observer: (Any?) -> Unit) =
        subscribe(id, owner, androidx.lifecycle.Observer<Any?> { observer(it) })

    fun subscribe(id: Int, owner: LifecycleOwner?, observer: Observer) =
        subscribe(id, owner, androidx.lifecycle.Observer<Any?> { observer.update(id, it) })

    fun observe(id: Int, owner: LifecycleOwner?, observer: androidx.lifecycle.Observer<Any?>) =
        subscribe(id, owner, observer)

    fun observe(id: Int, owner: LifecycleOwner?, observer: (Any?) -> Unit) = subscribe(id, owner, observer)

    fun observe(id: Int, owner: LifecycleOwner?, observer: Observer) = subscribe(id, owner, observer)

    /** Drops every observer of the event [id]. */
    @JvmStatic
    fun unsubscribe(id: Int) {
        synchronized(events) { events[id] }?.removeAll()
    }
}
