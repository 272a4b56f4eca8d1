package app.belverix

/**
 * Holds the back callbacks in the order they were added; the newest enabled one handles a back
 * press, and [current] is the one chosen when a back gesture started.
 */
class BackDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    val callbacks = ArrayDeque<BackCallback>()

    var current: BackCallback? = null

    var hasEnabledCallbacks = false
        private set

    fun addCallback(callback: BackCallback) {
        callbacks.add(callback)
        updateEnabledCallbacks()
    }

    fun onBackPressed() {
        val callback = current ?: callbacks.lastOrNull { it.enabled }
        current = null
        if (callback != null) callback.handleBackPress() else fallbackOnBackPressed?.run()
    }

    fun cancelAll() {
        current?.cancelAll()
        current = null
    }

    fun updateEnabledCallbacks() {
        hasEnabledCallbacks = callbacks.any { it.enabled }
    }
}
