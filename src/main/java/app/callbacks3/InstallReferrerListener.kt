/*
 * Records where the app was installed from once the install-referrer client connects. On an OK
 * response it reads the referrer URL, sends it as an "installed_app" event to the analytics
 * tracker, and sets the "install_referrer_tracked" preference.
 */
package app.callbacks3

import analytics.Event
import android.os.RemoteException
import app.media3.logException
import app.prefs.PrefStore
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import tv.heyo.app.HeyoApplication

class InstallReferrerListener(private val application: HeyoApplication) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = application.referrerClient.installReferrer
                val referrerUrl = response.installReferrer
                val customEvent =
                    mapOf("referrerUrl" to referrerUrl)
                val installEvent = Event.General("installed_app", customEvent)
                application.analyticsTrackerLazy.value.handle(installEvent)
                // The flag is written only after the event has been handed to the tracker, so a
                // RemoteException leaves it unset.
                PrefStore.putValue(true, "install_referrer_tracked")
            } catch (e: RemoteException) {
                e.logException()
            }
        }
    }

    /**
     * A disconnect is ignored and no reconnect is attempted.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
