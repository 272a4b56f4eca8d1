package app.vocal.call

import java.util.Locale

import org.json.JSONObject

import app.prefs.PrefStore
import io.socket.emitter.Emitter as SocketEmitter

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Handles a balance report: stores the new balance, shows it and starts
 * listening for the call ending.
 */
class BalanceListener(val activity: VocalCallActivity) : SocketEmitter.Listener {
    private val callEndingListener = InsufficientCreditsListener(activity)

    override fun call(vararg args: Any?) {
        val data = args[0] as JSONObject
        val balance = data.optDouble("balance", 0.0)
        val deducted = data.optDouble("deducted", 0.0)
        val rate = data.optDouble("rate", 0.0)
        // Locale.US keeps "." as the decimal separator so toFloat can parse the text. For example,
        // 3.14159 is stored as 3.14.
        val formattedBalance = "%.2f".format(Locale.US, balance)
        val formattedRate = "%.2f".format(rate)
        PrefStore.putValue(formattedBalance.toFloat(), "vocal_credit_balance")
        activity.runOnUiThread(
            CreditsUpdateRunnable(activity, balance, rate)
        )
        // The handler replaces any earlier registration of itself and does nothing while socket is null.
        activity.socket?.off("call_ending", callEndingListener)
        activity.socket?.on("call_ending", callEndingListener)

    }
}
