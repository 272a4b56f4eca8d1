package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * OnSuccessListener dispatcher for Task<T> flows.
 */
class SuccessDispatcher3(
    private val callback: Any,
    private val kind: Int
) : OnSuccessListener<Any?> {
    /**
     * Kinds 0 to 3 need callback to be a one-argument function and pass the value through
     * unchanged. Any other kind needs a TaskCompletionSource, otherwise the cast throws ClassCastException.
     */
    override fun onSuccess(arg: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val userCallback = callback as (Any?) -> Any?
                userCallback(arg)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val userCallback = callback as (Any?) -> Any?
                userCallback(arg)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val userCallback = callback as (Any?) -> Any?
                userCallback(arg)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val userCallback = callback as (Any?) -> Any?
                userCallback(arg)
            }

            else -> {
                (callback as com.google.android.gms.tasks.TaskCompletionSource<Any?>).setResult(arg)
            }
        }
    }
}
