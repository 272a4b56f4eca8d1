/*
 * Shows a short toast saying saving failed for lack of space, then logs an editor_process_error
 * analytics event.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.chat.VideoTrimActivity

class SaveErrorNotifier(
    val activity: VideoTrimActivity
) {

    fun notifyError() {

        activity.showShortToast(activity.getString(R.string.error_saving_not_enough_space))

        AnalyticsManager.logEventWithCategory(
            "editor_process_error",
            "editor"
        )
    }
}
