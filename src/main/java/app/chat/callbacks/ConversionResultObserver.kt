/*
 * Reacts to a LiveData value in one of two ways, chosen by kind. With kind 0 it handles the
 * outcome of a portrait-video conversion: true shows the converted file in the activity, false
 * switches the screen to an error state with a retry button, and an app event is logged either
 * way. Any other kind ignores the value and has RecorderButtonHelper update a layout's children
 * for a recorder button.
 */
package app.chat.callbacks

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import events.EventBus as AppEvents
import app.media3.hide
import app.media3.show
import app.selvedex.ui.RecorderButtonHelper
import app.click.ClickDispatcher
import glip.gg.R
import java.io.File
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.glip.RecorderActiveButton

/**
 * host, payload and value are cast to the types each kind expects, so a mismatched pairing throws
 * ClassCastException.
 */
class ConversionResultObserver(private val host: KeyEvent.Callback, private val payload: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = host as CreatePortraitVideoActivity
                val destFile = payload as File
                val result = value as Boolean
                if (result) {
                    val absolutePath = destFile.absolutePath
                    activity.showConvertedVideo(absolutePath)
                } else {
                    var message: String = activity.getString(R.string.something_wrong)
                    var binding = activity.binding
                    binding.title.setText(message)
                    message = activity.getString(R.string.try_again)
                    binding = activity.binding
                    binding.tryAgain.setText(message)
                    // Progress and conversion details are hidden, and the title, subtext, cross
                    // and retry button are shown.
                    activity.binding.subtext.show()
                    activity.binding.title.show()
                    activity.binding.progressBar.hide()
                    activity.binding.cross.show()
                    activity.binding.conversionType.hide()
                    activity.binding.frameInfo.hide()
                    activity.binding.tryAgain.show()
                    // Retry taps go through ClickDispatcher with kind 2.
                    val retryListener = ClickDispatcher(activity, 2)
                    activity.binding.tryAgain.setOnClickListener(retryListener)
                }

                AppEvents.log(23)
            }
            else -> {
                val layout = host as ViewGroup
                val activityButton = payload as RecorderActiveButton
                with(RecorderButtonHelper) { layout.updateChildVisibility(activityButton) }
            }
        }
    }
}
