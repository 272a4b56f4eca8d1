package app.ui.main

import android.app.Activity
import android.content.Intent
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.login.LoginFragment

/**
 * Runs the tab switch that MainActivity kept while the login dialog was shown.
 */
class LoginResultListener(
    private val activity: MainActivity,
) : LoginFragment.ResultListener {

    override fun onResult(resultCode: Int, data: Intent?) {
        // The pending action runs only when the result is OK and the extra confirms the login.
        if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("login_successful", false) == true) {
            activity.pendingLoginAction?.invoke()
        }
    }
}
