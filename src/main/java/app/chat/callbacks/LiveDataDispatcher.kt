/*
 * Observer that passes every value it receives, null included, straight to a callback.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer

/**
 * mode only selects a branch in onChanged, and callback receives the emitted value unchanged.
 */
class LiveDataDispatcher(private val mode: Int, private val callback: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(p1: Any?) {
        // Every branch, modes 0 to 10 and any other mode, makes the same call, so the result does
        // not depend on mode.
        when (mode) {
            0 -> {
                callback.invoke(p1)
            }
            1 -> {
                callback.invoke(p1)
            }
            2 -> {
                callback.invoke(p1)
            }
            3 -> {
                callback.invoke(p1)
            }
            4 -> {
                callback.invoke(p1)
            }
            5 -> {
                callback.invoke(p1)
            }
            6 -> {
                callback.invoke(p1)
            }
            7 -> {
                callback.invoke(p1)
            }
            8 -> {
                callback.invoke(p1)
            }
            9 -> {
                callback.invoke(p1)
            }
            10->{
                callback.invoke(p1)
            }
            else -> {
                callback.invoke(p1)
            }
        }
    }
}
