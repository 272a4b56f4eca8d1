/*
 * Adapts a Function1 into a Play services OnSuccessListener. Each task result is handed to
 * callback, and every kind branch makes the same call.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Consolidated implementation for success listener lambdas that
 * forward the result to [callback].
 */
class SuccessDispatcher2(
    val kind: Int,
    val callback: Function1<Any?, Any?>
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // Kinds 0, 1, 2 and all others forward the result unchanged, null included.
        when (kind) {
            0 -> {
                callback.invoke(result)
            }
            1 -> {
                callback.invoke(result)
            }
            2 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }
}
