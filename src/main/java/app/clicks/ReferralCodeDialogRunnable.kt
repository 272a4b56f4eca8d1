/*
 * Defers showing the referral-code entry dialog. When run, it hands IntentLauncher the activity, a
 * ReferralCodeArgs built from `jid`, `tid` and the fixed source "referral_link_page", and a
 * LinkReferralCodeListener bound to the same activity.
 */
package app.clicks

import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.LinkReferralCodeListener
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.glip.IntentLauncher

class ReferralCodeDialogRunnable(val jid: String,
                                 val tid: String,
                                 val wra: W2EReferraLinkActivity): Runnable {
    override fun run() {
        IntentLauncher.showEnterReferralCode(
            wra,
            EnterReferralCodeDialog.ReferralCodeArgs(jid, tid, "referral_link_page"),
            LinkReferralCodeListener(wra)
        )
    }
}
