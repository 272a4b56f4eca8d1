/*
 * Applies a language pick to the task video. It localizes the stored video URL for the chosen
 * language and sets up a new kohii binder for that URL, with a PlayerBindListener as its
 * controller. It then binds that binder to the activity's comment player view. Any exception
 * during setup or binding is logged and shown to the user as a playback error toast.
 */
package app.clicks

import android.util.Log
import androidx.core.net.toUri
import app.callbacks3.LocaleHelper
import app.callbacks5.DispatchingCallback
import app.callbacks7.showToast
import app.media3.logException
import glip.gg.R
import kohii.v1.media.MediaItem
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.widget.LanguageSelectorView

class LanguageSelectListener(
    val activity: WalletCreateVideoTaskActivity,
    val videoUrl: String
) : LanguageSelectorView.LanguageListener {

    override fun onLanguageSelected(language: LocaleHelper.Language) {
        val newUrl = LocaleHelper.localizeVideoUrl(
            videoUrl,
            language
        )
        Log.d("videoUrl", newUrl)
        // The tag joins the task id and the localized URL, so a different URL gives a different
        // playback tag.
        val heyoTag = "PAGE::${activity.taskArgs.taskId}::${newUrl}"
        try {
            // Rebind the comment player to the video in the selected language
            val newBinder = activity.kohii.setUp(
                MediaItem(newUrl.toUri(), null, null)
            ) {
                tag = heyoTag
                repeatMode = 1
                preload = true
                controller = PlayerBindListener(activity)
            }
            newBinder.bind(
                activity.binding.playerViewComment, DispatchingCallback(
                    activity,
                    20
                )::invoke
            )
        } catch (e: Exception) {
            e.logException()
            activity.showToast(activity.getString(R.string.error_playing_video), 0)
        }
    }
}
