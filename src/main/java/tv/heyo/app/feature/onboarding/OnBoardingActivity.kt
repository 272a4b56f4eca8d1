/*
 * On start, this activity reports the device's Android ID and the package name to the login view
 * model, then hands the launch intent's extras and data over to MainActivity and finishes itself.
 * After that, it fires two HEAD requests whose answers are thrown away. onNewIntent stores the new
 * intent before routing, so navigateToMain copies from the latest intent rather than the one that
 * first started the activity. The HEAD calls are queued on the client from MediaSourceHelper only
 * after startActivity and finish have already run.
 */
package tv.heyo.app.feature.onboarding

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import glip.gg.R
import app.fenvero.MediaSourceHelper
import okhttp3.Request
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.login.LoginViewModel

class OnBoardingActivity : AppCompatActivity() {

  private val viewModel: LoginViewModel by viewModel()

  @SuppressLint("HardwareIds")
  override fun onStart() {
    super.onStart()

    val androidId =
        Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    viewModel.checkDeviceRegistration(packageName, androidId!!)


    // Navigate user to main screen
    navigateToMain()
    // Send HEAD requests to the CDN and the backend
    val request1 =
        Request.Builder().url("https://cdn.backend.example/").head().build()
    val request = Request.Builder().url("https://api.backend.example/").head().build()
    val client = MediaSourceHelper.getOkHttpClient()
    client.newCall(request1).enqueue(HeadPingCallback)
    client.newCall(request).enqueue(HeadPingCallback)
  }

  private fun navigateToMain() {
    val mainIntent = Intent(this@OnBoardingActivity, MainActivity::class.java)
    // Extras and data are each copied only when present, so a plain launch starts MainActivity
    // with neither.
    if (intent.extras != null) {
      mainIntent.putExtras(intent.extras!!)
    }
    if (intent.data != null) {
      mainIntent.data = intent.data
    }
    startActivity(mainIntent)
    // Calling finish right after startActivity takes this screen off the back stack. The
    // transition set next uses no enter animation and fades this activity out.
    finish()
    overridePendingTransition(0, R.anim.fade_out)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    navigateToMain()
  }
}

/** The warm-up HEAD requests need no answer: the response is closed, a failure is ignored. */
private object HeadPingCallback : okhttp3.Callback {
  override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}

  override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
    response.close()
  }
}
