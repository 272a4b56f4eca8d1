/*
 * Adapts a Kotlin function to a LiveData Observer and passes each emitted value, null included,
 * straight to the callback. Every branch of the kind switch, including else, makes the same call,
 * so kind has no effect on the result.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer

/**
 * Forwards LiveData values of `Any?` to a Kotlin function.
 */
class ObserverForwarder(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : Observer<Any?> {

    /**
     * The callback's return value is discarded, since onChanged returns nothing.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }

            1 -> {
                callback(value)
            }

            2 -> {
                callback(value)
            }

            3 -> {
                callback(value)
            }

            4 -> {
                callback(value)
            }

            5 -> {
                callback(value)
            }

            6 -> {
                callback(value)
            }

            7 -> {
                callback(value)
            }

            8 -> {
                callback(value)
            }

            9 -> {
                callback(value)
            }

            else -> {
                callback(value)
            }
        }
    }
}
