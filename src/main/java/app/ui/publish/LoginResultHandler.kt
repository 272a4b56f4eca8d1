/*
 * Handles the login screen's result. Only RESULT_OK together with a login_successful extra of true
 * shows the toast and reruns the fragment's pending upload callback, if one is set.
 */
package app.ui.publish

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import glip.gg.R
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.publish.PublishFragment

class LoginResultHandler(val fragment: PublishFragment) : LoginFragment.ResultListener {

    override fun onResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK &&
            (data?.getBooleanExtra("login_successful", false) == true)
        ) {
            Toast.makeText(fragment.context, fragment.getString(R.string.login_done_upload_video), Toast.LENGTH_SHORT).show()
            fragment.uploadCallback?.invoke()
        }
    }
}
