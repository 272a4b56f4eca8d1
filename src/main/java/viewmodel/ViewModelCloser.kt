/*
 * Collects resources that must be released along with a ViewModel, either anonymously or under a
 * string key, and closes them together in one clear() call. One lock guards both collections.
 * Every add method and clear first check the volatile isClosed flag.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope as h0_2

class ViewModelCloser {
    @Volatile
    private var isClosed = false
    private val lock = Any()
    private val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    private val closeables = LinkedHashSet<AutoCloseable>()

    constructor()

    constructor(viewModelScope: h0_2) {
        // Registering the scope under a fixed key means a later addKeyedCloseable with that same
        // key replaces it and closes the old scope.
        addKeyedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            CloseableCoroutineScope(viewModelScope.coroutineContext)
        )
    }

    constructor(vararg closeables: AutoCloseable) {
        this.closeables.addAll(closeables)
    }

    constructor(viewModelScope: h0_2, vararg closeables: AutoCloseable) {
        addKeyedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            CloseableCoroutineScope(viewModelScope.coroutineContext)
        )
        this.closeables.addAll(closeables)
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (isClosed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable) }
    }

    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (isClosed) {
            closeQuietly(closeable)
            return
        }
        // The closeable previously stored under the same key gets closed
        synchronized(lock) { keyedCloseables.put(key, closeable) }.also { closeable -> closeQuietly(closeable) }
    }

    /**
     * Closes the scope and every closeable once; closeables added later are closed at once.
     */
    fun clear() {
        if (isClosed) return
        isClosed = true
        synchronized(lock) {
            keyedCloseables.values.forEach { closeQuietly(it) }
            closeables.forEach { closeQuietly(it) }
            closeables.clear()
        }
    }

    /**
     * An Exception thrown by close is rethrown wrapped in a RuntimeException. Inside clear, one
     * failing closeable therefore stops the ones after it from being closed.
     */
    private fun closeQuietly(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
