/*
 * Adapts a Function1 into a LiveData Observer. Each value that LiveData dispatches goes straight
 * to callback, and whatever callback returns is dropped. The kind tag selects a branch, but every
 * branch makes the same call.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer

/**
 * Consolidated implementation for LiveData observer lambdas that
 * forward each value to [callback].
 */
class LiveDataObserverDispatcher(
    val kind: Int,
    val callback: Function1<Any?, Any?>
) : Observer<Any?> {
    /**
     * LiveData calls this for each dispatched value. The value can be null because the observed
     * type is Any?.
     */
    override fun onChanged(value: Any?) {
        // Kinds 0 to 16, and any other number including negatives, reach the same invoke. Changing
        // kind never changes what the callback receives.
        when (kind) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            2 -> {
                callback.invoke(value)
            }
            3 -> {
                callback.invoke(value)
            }
            4 -> {
                callback.invoke(value)
            }
            5 -> {
                callback.invoke(value)
            }
            6 -> {
                callback.invoke(value)
            }
            7 -> {
                callback.invoke(value)
            }
            8 -> {
                callback.invoke(value)
            }
            9 -> {
                callback.invoke(value)
            }
            10 -> {
                callback.invoke(value)
            }
            11 -> {
                callback.invoke(value)
            }
            12 -> {
                callback.invoke(value)
            }
            13 -> {
                callback.invoke(value)
            }
            14 -> {
                callback.invoke(value)
            }
            15 -> {
                callback.invoke(value)
            }
            16 -> {
                callback.invoke(value)
            }
            else -> {
                // Handles kinds above 16 or below 0, forwarding the value exactly as the numbered
                // branches do.
                callback.invoke(value)
            }
        }
    }
}
