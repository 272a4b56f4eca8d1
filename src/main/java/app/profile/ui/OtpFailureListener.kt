/*
 * Play services task failure listener whose handler has an empty body.
 */
package app.profile.ui

class OtpFailureListener: com.google.android.gms.tasks.OnFailureListener {
    override  fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}
