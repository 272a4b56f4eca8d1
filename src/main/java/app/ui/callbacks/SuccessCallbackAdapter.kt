/*
 * Wraps a function as a Play services success listener; both kinds pass the task result to the
 * delegate unchanged, and the delegate's return value is dropped.
 */
package app.ui.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(
    private val kind: Int,
    private val delegate: (Any?) -> Any?
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val taskResult = result
                delegate.invoke(taskResult)
            }
            else -> {
                val snapshot = result
                delegate.invoke(snapshot)
            }
        }
    }
}
