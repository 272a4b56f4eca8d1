// Branches of ViewClickListener2 that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.clicks

import analytics.AnalyticsManager
import android.content.Intent
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.montage.AutoMontageFragment

object ViewClickListener2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            1 -> {
                val activity = target as W2EReferEarnActivity
                // A null or empty link skips the share sheet, but the analytics event below is
                // still logged.
                if (!activity.referralLink.isNullOrEmpty()) {
                    val string = activity.getString(R.string.refer_earn_share_text)
                    // The format gets the user's name first and the referral link second.
                    val text = String.format(string, activity.profileViewModel().user.name, activity.referralLink)
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.type = "text/plain"
                    // createChooser with a null title shows the system chooser for any app that
                    // accepts a text/plain send.
                    activity.startActivity(Intent.createChooser(intent, null))
                }
                AnalyticsManager.logEvent("share_referral_link", null)
            }
            // Kind 9 calls upload with true.
            9 -> (target as VideoEditFragment).upload(true)
            11 -> {
                val fragment = target as AutoMontageFragment
                // The old montage is cleared before createAgain builds a new one. The action is
                // then logged as "create_again".
                fragment.clearMontage()
                fragment.createAgain()
                fragment.logAction("create_again")
            }
        }
    }
}
