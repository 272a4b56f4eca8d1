/*
 * Holds the observers of one event id and delivers posted data to them on the main thread. listen
 * stores each observer with its optional owner and hooks the owner's ON_DESTROY to remove; send
 * calls each observer still registered. Every access to the map locks on it.
 */
package events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The observers of one [EventBus] event id. A post reaches the observers present when it is
 * delivered, on the main thread; an observer tied to a lifecycle owner is dropped when the owner
 * is destroyed.
 */
class PendingAction {

    private val observers = LinkedHashMap<Observer<Any?>, LifecycleOwner?>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun hasActiveObservers(): Boolean = synchronized(observers) {
        observers.values.any { it == null || it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
    }

    fun listen(owner: LifecycleOwner?, observer: Observer<Any?>) {
        if (owner != null) {
            // A destroyed owner never emits ON_DESTROY again, so its observer is not stored at
            // all.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            // addObserver must run on the main thread; off it, the hook is queued while the map
            // entry below is stored at once.
            runOnMain {
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            remove(observer)
                        }
                    }
                })
            }
        }
        synchronized(observers) { observers[observer] = owner }
    }

    fun remove(observer: Observer<Any?>) {
        synchronized(observers) { observers.remove(observer) }
    }

    fun removeAll() {
        synchronized(observers) { observers.clear() }
    }

    fun send(data: Any?) {
        runOnMain {
            // A snapshot, so observers that subscribe or unsubscribe during delivery don't disturb
            // the loop.
            val current = synchronized(observers) { observers.entries.toList() }
            for ((observer, owner) in current) {
                // Skips an observer removed earlier in this same delivery.
                val alive = synchronized(observers) { observers.containsKey(observer) }
                if (alive && (owner == null || owner.lifecycle.currentState != Lifecycle.State.DESTROYED)) {
                    observer.onChanged(data)
                }
            }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
