/*
 * Runs one screen action on click, chosen by the integer id given at construction. The actions are
 * closing an activity, opening montages, routing home behind a login check, picking music,
 * skipping login, restarting montage creation, and dismissing an InfoDialog.
 */
package ui.handlers

import android.content.Intent
import android.view.View
import analytics.AnalyticsManager
import app.montage.SelectionMode as MontageType
import app.selvedex.ui.HomeNavigationRunnable
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.login.LoginSelectorActivity
import tv.heyo.app.ui.montage.MontageActivity
import tv.heyo.app.widget.InfoDialog

/**
 * Click listener shared by several screens; [id] selects the action run on [target].
 */
class OnClickDispatcher(
    private val target: Any,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each id expects one target type, and any id outside 0 to 6 (5 is in OnClickDispatcherAside) expects an InfoDialog. A
        // mismatched pair throws ClassCastException on click.
        when (id) {
            0 -> (target as PlaydappMintWhitelistActivity).finish()
            1 -> {
                val activity = target as GlipFeaturesActivity
                // Opens the montage screen in MontageType.AUTO mode and attaches the args to the
                // intent through withArgs.
                val args = MontageActivity.MontageScreenArgs(MontageType.AUTO)
                activity.startActivity(Intent(activity, MontageActivity::class.java).withArgs(args))
            }
            2 -> {
                val activity = target as GlipHomeActivity
                // requireLogin receives the "profile_click" tag and a HomeNavigationRunnable built
                // with 1 for this activity.
                activity.requireLogin("profile_click", HomeNavigationRunnable(activity, 1))
            }
            3 -> (target as VideoEditFragment).openMusicPicker()
            4 -> {
                val activity = target as LoginSelectorActivity
                AnalyticsManager.logEvent("login_skip_click", null)
                val intent = Intent(activity, GlipHomeActivity::class.java)
                // Extras and data from the intent that opened the login screen are copied onto the
                // home intent so they reach GlipHomeActivity. Each is copied only when it is
                // non-null.
                if (activity.intent.extras != null) {
                    intent.putExtras(activity.intent.extras!!)
                }
                if (activity.intent.data != null) {
                    intent.data = activity.intent.data
                }
                activity.startActivity(intent)
                // Finishing after the start removes the login screen from the back stack.
                activity.finish()
            }
            6 -> {
                val activity = target as MontageActivity
                activity.hidePreviewViews()
                // Preview views are hidden before a new creation starts with both arguments null,
                // and the click is tracked as "create_again".
                activity.startMontageCreation(null, null)
                activity.trackSuccessButtonClick("create_again")
            }
            else -> (target as InfoDialog).dismiss()
        }
    }
}
