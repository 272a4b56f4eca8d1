package app.ui.listeners

import analytics.AnalyticsManager
import android.view.View
import app.click.DispatchingSupplier
import kotlin.Pair as KeyValuePair
import app.editor.video.VideoEditManager
import app.fenvero.DispatchLambda
import app.montage.MontageTimelineController
import com.cyderen.base.ui.dialogue.MusicSelectionDialog
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.login.LoginSelectorActivity
import tv.heyo.app.ui.montage.MontageActivity

/**
 * Click handler shared by several screens; [type] selects the action run on [target].
 */
class ClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * The cast in each branch throws ClassCastException unless whoever builds this listener pairs
     * [type] with the matching [target] class.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as FullscreenPlayerActivity
                activity.finish()
            }
            1 -> {
                val activity = target as LoginSelectorActivity
                activity.startLogin("google")
                // The event is logged after login starts, with the same "google" value.
                AnalyticsManager.logEvent(
                    "login_button_click",
                    mapOf(KeyValuePair("login_type", "google"))
                )
            }
            2 -> {
                val activity = target as MontageActivity
                activity.prepareCustomize()
                activity.showCustomizeOptions()
                activity.selectTab("customize")
            }
            else -> {
                // Any type other than 0, 1 or 2 lands here, so [target] must then be a
                // VideoEditManager.
                val editManager = target as VideoEditManager
                // Set before the dialog is shown, so it already refers to this manager while the
                // dialog is open.
                MontageTimelineController.activeEditManager = editManager
                MusicSelectionDialog(DispatchingSupplier(editManager, 15), DispatchLambda(editManager, 11))
                    .show(editManager.activity.supportFragmentManager, "MUSIC_SOURCE_SELECTION")
            }
        }
    }
}
