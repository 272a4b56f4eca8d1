/*
 * Base activity that wraps its context with LocaleHelper and forwards activity results to every
 * attached fragment before the superclass sees them. It also decides what a back press does. When
 * the web support overlay is visible while that screen is resumed, event 4 is posted and the press
 * is consumed. Otherwise BaseFragment children may claim it, and the activity finishes if none
 * does. The network callbacks are final and empty.
 */
package tv.heyo.app

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.callbacks3.LocaleHelper
import events.EventBus
import app.network.NetworkListener
import tv.heyo.app.feature.web.WebSupportHandler

open class BaseActivity : AppCompatActivity(), NetworkListener {

    final override fun onConnected() {

    }

    final override fun onDisconnected() {

    }

    final override fun onReconnecting() {

    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrapWithLocale(base))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        var shouldConsumeBackPress = false

        if (WebSupportHandler.isActivityResumed && WebSupportHandler.isOverlayVisible) {
            EventBus.post(4, true)
            shouldConsumeBackPress = true
        } else {
            supportFragmentManager.fragments.forEach {
                if (it is BaseFragment) {
                    // The flag is reassigned for each BaseFragment, so the last one in list order
                    // sets the result.
                    shouldConsumeBackPress = it.consumesBackPress()
                }
            }
        }

        if (!shouldConsumeBackPress) {
            finish()
        }

    }

}
