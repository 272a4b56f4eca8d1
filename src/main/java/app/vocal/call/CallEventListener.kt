package app.vocal.call

import io.socket.emitter.Emitter as SocketEmitter

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Socket listener that ends the call when its event arrives.
 */
class CallEventListener(val activity: VocalCallActivity) : SocketEmitter.Listener {
    override fun call(vararg args: Any?) {
        // The payload is ignored. Any arrival of the event ends the call.
        activity.endCall()
    }
}
