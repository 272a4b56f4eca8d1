/*
 * Single click listener that dispatches on an integer action code. For each code it casts target
 * to the type that code expects and runs that screen's action. A target that does not match its
 * code throws ClassCastException when clicked. Codes with no branch, such as 1, 9 and 11, fall to
 * else, which treats target as a VocalCallActivity and ends the call.
 */
package app.clicks

import analytics.AnalyticsManager
import android.content.Intent
import android.view.View
import android.app.ProgressDialog
import app.chat.callbacks.MessageDatabase
import app.belverix.CallbackRunnable
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.BuyPremiumActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.views.LayerNavigationView
import tv.heyo.app.ui.montage.AutoMontageFragment
import tv.heyo.app.ui.vocal.VocalCallActivity

class ViewClickListener2(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as P2EWebFragment
                // Goes through requireLoginFromFragment with the tag p2e_web_chat and a
                // CallbackRunnable of kind 19.
                fragment.requireLoginFromFragment("p2e_web_chat", CallbackRunnable(fragment, 19))
            }
            2 -> (target as WalletCreateVideoTaskActivity).onBackPressed()
            3 -> {
                val activity = target as PlaydappMintWhitelistActivity
                // The block is handed to requireLogin with the tag playdapp_whitelist.
                activity.requireLogin("playdapp_whitelist") {
                    // The support chat is looked up behind a progress dialog; ResultCallback kind 1
                    // dismisses it and opens the chat.
                    val dialog = ProgressDialog(activity)
                    dialog.setMessage(activity.getString(R.string.please_wait))
                    dialog.show()
                    MessageDatabase.findSupportChat(activity) { group, isFaq -> ResultCallback(activity, dialog, 1).invoke(group, isFaq) }
                }
            }
            4 -> (target as FaqActivity).finish()
            5 -> IntentLauncher.openCreateAvatarInfo(target as GlipFeaturesActivity, "")
            6 -> IntentLauncher.openFaq(target as GlipHomeActivity)
            7 -> (target as BuyPremiumActivity).finish()
            // The clicked view's id identifies the selected item; nothing happens if no listener
            // is set.
            8 -> (target as GlipNavigationBar).listener?.onItemSelected(v.id)
            // Because of type erasure, this cast checks only that target is a one-argument
            // function.
            10 -> (target as (LayerNavigationView.NavigationAction) -> Unit).invoke(LayerNavigationView.NavigationAction.LAYER_GO_BACK)
            12 -> {
                val profile = target as UserProfile
                // Opens the profile with the user's id and the string "likes".
                IntentLauncher.openProfile(v.context, ProfileActivity.ProfileArgs(profile.userId, "likes"))
            }
            else -> (target as VocalCallActivity).endCall()
        }
    }
}
