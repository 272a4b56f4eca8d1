package app.chat.callbacks

import com.google.android.gms.tasks.OnFailureListener as e_2

class NoOpFailureListener : e_2 {
    /**
     * Failures are swallowed here: no logging, retry or user notice.
     */
    override fun onFailure(exception: java.lang.Exception) {
        // Do nothing
    }
}
