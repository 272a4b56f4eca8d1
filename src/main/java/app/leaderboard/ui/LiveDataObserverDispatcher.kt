/*
 * Adapts a lambda into a LiveData Observer, and each onChanged call passes the value, null
 * included, to it unchanged.
 */
package app.leaderboard.ui

import androidx.lifecycle.Observer

class LiveDataObserverDispatcher(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // every kind forwards the observed value to the wrapped callback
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

            else -> {
                callback.invoke(value)
            }
        }
    }
}
