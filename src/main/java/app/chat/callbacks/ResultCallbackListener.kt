/*
 * Passes a task's success result unchanged to the callback. Both mode branches do the same thing,
 * so mode has no effect on behavior.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnSuccessListener

internal class ResultCallbackListener(
    private val mode: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(obj: Any?) {
        when (mode) {
            0 -> {
                this.callback.invoke(obj)
            }
            else -> {
                this.callback.invoke(obj)
            }
        }
    }
}
