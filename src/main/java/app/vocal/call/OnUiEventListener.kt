package app.vocal.call

import io.socket.emitter.Emitter as SocketEmitter

import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * Socket listener that ignores its payload and runs a UI update on the main thread.
 */
class OnUiEventListener(val activity: VocalCallActivity) : SocketEmitter.Listener {
    override fun call(vararg args: Any?) {
        // Views may only be changed on the main thread.
        activity.runOnUiThread {
        activity.updateUiAfterStream()
        }
    }
}
