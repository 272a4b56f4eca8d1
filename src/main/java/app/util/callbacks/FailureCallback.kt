package app.util.callbacks

import app.remote.RemoteCall
import app.tasks.FailureListener
import app.tasks.ResultSource

/**
 * Forwards a failure to [target]; [type] selects how it is delivered.
 */
class FailureCallback(val target: Any, val type: Int) : FailureListener {
    override fun onFailure(e: Exception) {
        // Type 0 expects a ResultSource; any other value expects RemoteCall.Callback.
        when (type) {
            0 -> (target as ResultSource).setError(e)
            else -> {
                val callback = target as RemoteCall.Callback
                callback.onError(e)
            }
        }
    }
}
