/*
 * Sends a tip through the fragment's tip service and then reports the outcome on the main thread.
 * The result's first flag picks between restoring the tip button with a failure toast and
 * dismissing the fragment, broadcasting the new tip count and refreshing GC info, with an
 * analytics event logged in each branch.
 */
package app.feed.callbacks

import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.selvedex.ui.GcManager
import app.media3.hide
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.socialfeed.TipFragment

class TipSendCoroutine(
    private val fragment: TipFragment,
    private val amount: String,
    private val fromUserId: String,
    private val eventParams: HashMap<String, Any>
) {
    /**
     * Suspends only for the service call; it returns once the UI coroutine is launched, before
     * that coroutine has run.
     */
    suspend fun send() {
        val result = fragment.tipService.changeUsername(
            amount,
            fragment.toUserId,
            fromUserId,
            fragment.videoId,
            fragment.selectedTab
        )

        // The UI update is launched on the main thread and not awaited here
        GlobalScope.launch(Dispatchers.Main) {
            // Cleared in both outcomes so the fragment accepts another submit.
            fragment.isSubmitting = false

            if (!result.first) {
                fragment.binding!!.progressBar.hide()
                fragment.binding!!.buttonTxt.text = "Tip"
                fragment.showFragmentToast("Failed to send tip")

                // Writes the reason into the caller's map itself, so the caller sees it too.
                eventParams["reason"] = "api_error"
                AnalyticsManager.logEvent("feed_tip_failure", eventParams)
            } else {
                fragment.dismiss()
                fragment.showFragmentToast("Tip sent successfully")

                // The new count is the current count plus the amount parsed as a Double and
                // truncated, so 5 tips plus "2.7" posts 7.
                EventBus.post(43, Pair(fragment.videoId, fragment.currentTipsCount + amount.toDouble().toInt()))

                GcManager.getGcInfo()

                AnalyticsManager.logEvent("feed_tip_success", eventParams)
            }
        }
    }
}
