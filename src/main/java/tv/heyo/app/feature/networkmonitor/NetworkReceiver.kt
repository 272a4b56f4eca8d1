package tv.heyo.app.feature.networkmonitor

import actions.CapturedAction
import adapters.ConsumerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.network.NetworkStatus
import app.network.NetworkType
import handlers.HandlerFunction
import org.web3j.protocol.websocket.k_2
import sources.SourceCallable
import unnamed.ToStringBuilder

class NetworkReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Process-wide state held in the companion, so every receiver instance reads and writes
         * the same values.
         */
        var isConnected = false
        var hasChanged = false
        var networkType = NetworkType.NONE
        val subject = zx.a_2()
        val listeners = ArrayList<Any>()
    }

    object NetworkStateHolder {
        /**
         * hasChanged is cleared on every call and set only when the flag or the type differs from
         * the stored pair. The new values are stored last, so the comparison always sees the
         * previous state.
         */
        fun update(connected: Boolean, type: NetworkType) {
            hasChanged = false
            if (connected != isConnected || type != networkType) {
                hasChanged = true
            }
            networkType = type
            isConnected = connected
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = NetworkStatus()
        // Check runs on the io scheduler, callbacks arrive on the main thread
        val check = ky.b_2(SourceCallable(k_2(1), 8))
            .h(uy.a_2.b)
            .e(yx.a_2.a())
        val observer = fy.i_2(
            ToStringBuilder(),
            ConsumerAdapter(5, HandlerFunction(6)),
            CapturedAction(status, 7)
        )
        check.b(observer)
        subject.b(observer)
    }
}
