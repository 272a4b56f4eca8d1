/*
 * Reports a failed task to the callback as null for kind 0 and as false otherwise; the exception
 * is dropped.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener

class FailureCallback(private val kind: Int, private val callback: (Boolean?) -> Unit) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            0 -> callback.invoke(null)
            else -> callback.invoke(false)
        }
    }
}
