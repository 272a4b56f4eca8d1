/*
 * Shows a short toast on the activity with the error string for saving without enough space.
 */
package app.chat.callbacks

import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity

suspend fun saveErrorSuspendLambda(activity: CreatePortraitVideoActivity) {
    activity.showShortToast(activity.getString(R.string.error_saving_not_enough_space))
}
