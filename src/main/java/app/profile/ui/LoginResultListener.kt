/*
 * Runs the fragment's pendingCallback after login, but only when the result code is RESULT_OK and
 * the "login_successful" extra is true; any other outcome, including null data, does nothing.
 */
package app.profile.ui

import android.app.Activity
import android.content.Intent
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.ui.login.LoginFragment

class LoginResultListener(
    private val fragment: ProfileFragment,
) : LoginFragment.ResultListener {

    override fun onResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("login_successful", false) == true) {
            fragment.pendingCallback?.invoke()
        }
    }
}
