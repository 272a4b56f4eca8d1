/*
 * Reports a failed Play services task as false to an optional callback, dropping the exception
 * itself.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener

class FailureCallbackAdapter(private val callback: Function1<Any?, Unit>?) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (this.callback != null) {
            this.callback.invoke(false)
        }
    }
}
