/*
 * Reacts to a broadcast by reading the active network's capabilities off the main thread, storing
 * connectivity and link type in shared companion state, and notifying registered NetworkListener
 * objects when either value changed. onReceive builds the check, NetworkStateHolder.update
 * compares the result with the stored values and sets the change flag, and the subscriber then
 * reads that flag. Because of this, update must run before the listeners are notified.
 */
package tv.heyo.app.feature.networkmonitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkListener
import app.network.NetworkType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NetworkReceiver : BroadcastReceiver() {

    companion object {
        var isConnected = false
        var hasChanged = false
        var networkType = NetworkType.NONE
        val subject = CompositeDisposable()
        val listeners = ArrayList<Any>()

        /** Below this downstream bandwidth a mobile link counts as slow. */
        const val SLOW_MOBILE_KBPS = 1000
    }

    object NetworkStateHolder {
        fun update(connected: Boolean, type: NetworkType) {
            // The flag is reset first so it reflects only this update: stored (true, WIFI)
            // followed by (true, MOBILE) sets it, while an identical pair leaves it false.
            hasChanged = false
            if (connected != isConnected || type != networkType) {
                hasChanged = true
            }
            networkType = type
            isConnected = connected
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Check runs on the io scheduler, callbacks arrive on the main thread
        val check = Single.fromCallable { readNetwork(context) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Clearing disposes any check still pending from an earlier broadcast, so only the latest
        // result updates the state.
        subject.clear()
        // The empty error callback swallows failures of the check, leaving the stored state and
        // listeners untouched.
        subject.add(check.subscribe({ (connected, type) ->
            NetworkStateHolder.update(connected, type)
            // Listeners hear only real changes.
            if (hasChanged) {
                // Only elements that implement NetworkListener are called; any other object in the
                // list is skipped.
                listeners.filterIsInstance<NetworkListener>().forEach {
                    if (connected) it.onConnected() else it.onDisconnected()
                }
            }
        }, {}))
    }

    /** Whether the active network reaches the internet, and what kind it is. */
    private fun readNetwork(context: Context): Pair<Boolean, NetworkType> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = manager.getNetworkCapabilities(manager.activeNetwork)
        // Null capabilities, or a network without the internet capability, count as disconnected
        // with type NONE.
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return Pair(false, NetworkType.NONE)
        }
        // Wi-Fi wins when both transports are present, and any other transport with internet is
        // reported as MOBILE. A cellular link reporting 800 kbps becomes SLOW_MOBILE, while 1000
        // kbps becomes MOBILE.
        val type = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                if (caps.linkDownstreamBandwidthKbps < SLOW_MOBILE_KBPS) NetworkType.SLOW_MOBILE else NetworkType.MOBILE
            else -> NetworkType.MOBILE
        }
        return Pair(true, type)
    }
}
