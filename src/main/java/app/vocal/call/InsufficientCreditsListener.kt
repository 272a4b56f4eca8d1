/*
 * Reacts to a socket message whose reason is "insufficient_credits" by showing the
 * insufficient-credits modal on the UI thread with the message, empty when absent; BalanceListener
 * registers it for "call_ending".
 */
package app.vocal.call

import org.json.JSONObject

import io.socket.emitter.Emitter as SocketEmitter

import tv.heyo.app.ui.vocal.VocalCallActivity

class InsufficientCreditsListener(val activity: VocalCallActivity) : SocketEmitter.Listener {
    override fun call(vararg args: Any?) {
        val data = args[0] as JSONObject
        val reason = data.optString("reason", "")
        if (reason != "insufficient_credits") return
        val message = data.optString("message", "")
        activity.runOnUiThread {
            activity.showInsufficientCreditsModal(message)
        }
    }
}
