/*
 * Adapts a one-argument function to a task success listener, passing the result through unchanged.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter2(private val type: Int, private val callback: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // Every type, including unlisted ones, forwards the result the same way, so type does not
        // change behaviour.
        when (this.type) {
            0 -> {
                callback.invoke(result)
            }
            1 -> {
                callback.invoke(result)
            }
            2 -> callback.invoke(result)
            3 -> callback.invoke(result)
            4 -> callback.invoke(result)
            else -> {
                callback.invoke(result)
            }
        }
    }
}
