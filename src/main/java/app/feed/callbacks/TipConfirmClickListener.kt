package app.feed.callbacks

import android.view.View
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import app.chat.callbacks.MultiActionLambda
import app.media3.show
import app.ui.helper.GCPermitManager
import tv.heyo.app.feature.socialfeed.TipFragment

/**
 * The tip sheet's confirm button: a positive amount gets a GC permit for it, and the permit (null
 * when the coins do not suffice) goes to MultiActionLambda's tip branch, which sends the tip through
 * TipSendCoroutine. A second tap while one is being sent is ignored.
 */
class TipConfirmClickListener(val fragment: TipFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.isSubmitting) return
        val binding = fragment.binding ?: return
        val amount = binding.etTipAmount.text?.toString()?.trim() ?: ""
        val eventParams = hashMapOf<String, Any>(
            "video_id" to fragment.videoId,
            "to_user_id" to fragment.toUserId,
            "amount" to amount,
            "coin_type" to if (fragment.selectedTab == 0) "unlocked" else "locked"
        )
        if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) {
            fragment.showFragmentToast("Enter a valid amount")
            eventParams["reason"] = "invalid_amount"
            AnalyticsManager.logEvent("feed_tip_failure", eventParams)
            return
        }
        fragment.isSubmitting = true
        binding.buttonTxt.text = ""
        binding.progressBar.show()
        GCPermitManager.fetchGCPermit(
            fragment.requireActivity(), amount,
            MultiActionLambda(4, fragment, eventParams, amount)::invoke
        )
    }
}
