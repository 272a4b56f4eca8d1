/*
 * Receives the outcome of a referral submission and updates the referral screen. The progress bar
 * is hidden in both cases. Success marks the entry text as applied, selected and no longer
 * clickable. Failure shows the error and gives the entry text a ClickActionListener2 built from 4,
 * the activity and `tid`, so the user can try again.
 */
package app.clicks

import app.chat.callbacks.ClickActionListener2
import app.media3.hide
import app.media3.show
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity

class ReferralLinkCallback(val wra: W2EReferraLinkActivity,
                           val tid: String): (Boolean, String) -> Unit {
    override fun invoke(ableToSendReferral: Boolean, error: String) {
        wra.binding.progressBar.hide()

        if(ableToSendReferral) {
            wra.binding.root.context.getString(R.string.referral_code_applied).apply {
                wra.binding.referralCard.enterReferralCodeText.text = this
                // Clearing the listener stops the entry dialog from reopening after a code has
                // been applied.
                wra.binding.referralCard.enterReferralCodeText.setOnClickListener(null)
                wra.binding.referralCard.enterReferralCodeText.isSelected = true
            }
        } else {
            wra.binding.error.text = error
            wra.binding.error.show()

            wra.binding.referralCard.enterReferralCodeText
                .setOnClickListener(ClickActionListener2(
                    4,
                    wra, tid))
        }

        // The activity finishes only on success, so a failure stays visible and can be retried.
        if (ableToSendReferral) wra.finish()
    }

}
