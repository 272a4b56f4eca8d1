/*
 * Failure listener that ignores the exception, so a failed task stays silent.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener

class NoOpFailureListener2 : OnFailureListener {
    override fun onFailure(it: Exception) { /* no-op */ }
}
