/*
 * Suspends while forwarding every call state from the activity's view model to a CallStateHandler.
 */
package app.vocal.call

import tv.heyo.app.ui.vocal.VocalCallActivity

class CallStateCollector(private val activity: VocalCallActivity) {
    suspend fun collect() {
        with(activity) {
            viewModel.callState.collect(CallStateHandler(activity))
        }
    }
}
