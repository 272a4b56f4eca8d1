package app.profile.ui

class OtpFailureListener: ji.e_2 {
    override  fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}
