/*
 * Acts as a pass-through launcher with no layout of its own. Each `onStart` asks the login view
 * model to check device registration, then forwards straight to `GlipHomeActivity` and finishes. A
 * new intent delivered to a live instance is forwarded the same way.
 */
package tv.heyo.app.glip

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.ui.login.LoginViewModel

class GlipOnboardingActivity : AppCompatActivity() {

    private val loginViewModel by viewModel<LoginViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // `ANDROID_ID` is read fresh on each start and passed with the package name to the
        // registration check.
        val android_id: String =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        loginViewModel.checkDeviceRegistration(
            packageName,
            android_id,
        )

        // This runs right after the check is issued, and no result from the check is read here.
        openHomeActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // `openHomeActivity` reads `this.intent`, so replacing it first makes the new intent's
        // extras and data the ones that get forwarded.
        setIntent(intent)
        openHomeActivity()
    }

    fun openHomeActivity() {
        val intent = Intent(this, GlipHomeActivity::class.java)
        // Extras and URI data are copied only when present, so an empty launch still opens home.
        if(this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }
        if(this.intent.data != null) {
            intent.data = this.intent.data
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack.
        finish()
    }

}
