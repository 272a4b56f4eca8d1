/*
 * Runs one of three deferred screen actions chosen by caseId. These are: listing the profiles a
 * user may switch to, showing a toast on the premium purchase screen, or turning a screen-recorder
 * error into a short message. Each case casts target and argument to the types it expects. Any
 * caseId other than 6 or 7 is handled as a recorder error, with target as ScreenRecorder.ErrorType
 * and argument as Context.
 */
package app.dispatch5

import android.content.Context
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.AllowedProfile
import com.cyderen.base.data.models.AllowedProfiles
import glip.gg.R
import app.prefs.UserPrefs
import app.chat.callbacks.ProfileItemClickListener
import app.callbacks7.showToast
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.ui.BuyPremiumActivity
import app.media3.RecyclerClickBinder
import app.media3.hide
import app.media3.showShortToast

class TaskActionRunnable(val caseId: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (caseId) {
            6 -> {
                val switchProfileActivity = target as SwitchProfileActivity
                val allowedProfiles = argument as AllowedProfiles?
                (switchProfileActivity.binding.progressBar as ProgressBar).hide()
                // A null or empty list shows the not-allowed message and closes the activity
                // without setting an adapter.
                if (allowedProfiles == null || allowedProfiles.allowedProfiles.isEmpty()) {
                    switchProfileActivity.showToast(switchProfileActivity.getString(R.string.not_allowed_switch_profile), 0)
                    switchProfileActivity.finish()
                    return
                }
                // A single entry that is the current user also counts as nothing to switch to.
                // Example: one profile whose id equals UserPrefs.getUserId().
                if (allowedProfiles.allowedProfiles.size == 1 && allowedProfiles.allowedProfiles[0].id == UserPrefs.getUserId()) {
                    switchProfileActivity.showToast(switchProfileActivity.getString(R.string.not_allowed_switch_profile), 0)
                    switchProfileActivity.finish()
                    return
                }
                val list: List<AllowedProfile> = allowedProfiles.allowedProfiles
                (switchProfileActivity.binding.rvAllowedProfiles as RecyclerView).setAdapter(SwitchProfileActivity.ProfileAdapter(list))
                val recyclerView = switchProfileActivity.binding.rvAllowedProfiles as RecyclerView
                // The click binder receives the same list instance that was given to the adapter.
                recyclerView.addOnChildAttachStateChangeListener(RecyclerClickBinder(recyclerView, ProfileItemClickListener(list, switchProfileActivity)))
            }
            7 -> (target as BuyPremiumActivity).showToast(argument as String, 0)
            else -> {
                val errorType = target as ScreenRecorder.ErrorType
                val context = argument as Context
                val string: String = when (errorType) {
                    ScreenRecorder.ErrorType.MIC_AUDIO_SETUP,
                    ScreenRecorder.ErrorType.START_MIC_AUDIO_RECORDING -> context.getString(R.string.error_setup_mic_recording)
                    ScreenRecorder.ErrorType.GAME_AUDIO_SETUP,
                    ScreenRecorder.ErrorType.START_GAME_AUDIO_RECORDING -> context.getString(R.string.error_setup_internal_audio)
                    // Among the named error types, only the video encoder setup error picks its
                    // message by streaming state. Every unlisted error type falls to the
                    // start-stream or start-recorder message, chosen by the same flag.
                    ScreenRecorder.ErrorType.VIDEO_ENCODER_SETUP -> if (FloatingBubbleService.isStreaming) context.getString(R.string.error_reduce_resolution) else context.getString(R.string.error_reduce_video_settings)
                    else -> context.getString(if (FloatingBubbleService.isStreaming) R.string.error_starting_stream else R.string.error_starting_recorder)
                }
                context.showShortToast(string)
                return
            }
        }
    }
}
