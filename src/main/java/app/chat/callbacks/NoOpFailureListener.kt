/*
 * Failure listener that drops the exception, so task failures go unreported.
 */
package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener

class NoOpFailureListener : OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        // Do nothing
    }
}
