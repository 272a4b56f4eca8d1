/*
 * Reacts to the login screen's result, and only acts when the result code is OK and the intent's
 * login_successful extra is true. In that case it shows a success toast and then runs the
 * fragment's pending login action.
 */
package app.feed3

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import glip.gg.R
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.login.LoginFragment

class LoginResultListener(private val fragment: FeedFragment) : LoginFragment.ResultListener {

    override fun onResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra(
                    "login_successful", false
                ) == true
            ) {
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.login_successfull),
                    Toast.LENGTH_SHORT
                ).show()
                // Nothing runs if no action is pending.
                fragment.pendingLoginAction?.invoke()
            }
        }
    }

}
