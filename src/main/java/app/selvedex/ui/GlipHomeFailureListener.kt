/*
 * A Play services task failure listener whose handler leaves the exception unused.
 */
package app.selvedex.ui

import com.google.android.gms.tasks.OnFailureListener

class GlipHomeFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Failures are ignored.
    }
}
