/*
 * Unwraps ConsumableEvent values from LiveData so the callback sees each event's content at most
 * once. A null content is marked handled but never reaches the callback.
 */
package app.media3

import androidx.lifecycle.Observer

class EventObserver<T>(private val callback: (T) -> Unit) : Observer<ConsumableEvent<T>> {
    override fun onChanged(event: ConsumableEvent<T>) {
        if (event != null) {
            // each event is delivered only once
            val content = if (event.handled) {
                null
            } else {
                event.handled = true
                event.content
            }
            content?.let(callback)
        }
    }
}
