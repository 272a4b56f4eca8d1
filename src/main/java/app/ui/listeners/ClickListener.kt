package app.ui.listeners

import analytics.AnalyticsManager
import android.view.View
import app.click.DispatchingSupplier
import kotlin.Pair as KeyValuePair
import app.fenvero.DispatchLambda
import app.editor.video.VideoEditManager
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
                activity.launchLogin("google")
                // The event is logged after login starts, with the same "google" value.
                AnalyticsManager.logEvent(
                    "login_button_click",
                    mapOf(KeyValuePair("login_type", "google"))
                )
            }
            2 -> {
                val activity = target as MontageActivity
                activity.hidePreviewViews()
                activity.showClipPreviews()
                activity.trackSuccessButtonClick("customize")
            }
            else -> {
                // Any type other than 0, 1 or 2 lands here, so [target] must then be a
                // MontageTimelineController: the dialog offers local music or the music explorer.
                val controller = target as MontageTimelineController
                // Set before the dialog is shown, so a song picked in the music explorer reaches
                // this controller.
                VideoEditManager.listener = controller
                MusicSelectionDialog(DispatchingSupplier(controller, 15), DispatchLambda(controller, 15)::invoke)
                    .show(controller.activity.supportFragmentManager, "MUSIC_SOURCE_SELECTION")
            }
        }
    }
}
