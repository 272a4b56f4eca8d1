/*
 * Runnable that reads its two arguments according to kind: kind 8 takes an exception and a
 * CameraStreamActivity and either closes the activity or switches it to an error screen, and every
 * other kind runs a JavaScript string in a WebView. Both branches touch views, so it must run on
 * the main thread.
 */
package androidx.camera.core.impl

import android.webkit.WebView
import app.clicks2.ClickActionHandler
import glip.gg.R
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import app.media3.hide
import app.media3.show

class DispatchTask(val kind: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val it = arg1 as Exception
                val cameraStreamActivity = arg2 as CameraStreamActivity

                // A null message becomes empty, so it cannot match the check below and falls
                // through to the error screen.
                val message: String = it.message ?: ""
                if (message.contains("Endpoint malformed")) {
                    cameraStreamActivity.finish()
                } else {
                    val binding = cameraStreamActivity.binding
                    binding.streamView.stop()
                    binding.streamButton.setImageResource(R.drawable.ic_cross_red)
                    binding.streamButton.setBackgroundResource(R.drawable.rounded_rectangle_trans_error)
                    binding.offlineText.setText(cameraStreamActivity.getString(R.string.your_offline))
                    binding.retryButton.setText(cameraStreamActivity.getString(R.string.try_again))
                    binding.retryButton.setOnClickListener(ClickActionHandler(0, cameraStreamActivity, message))
                    val group = binding.camera
                    // Camera, settings and drop views are hidden before the error group is shown,
                    // so they do not stay on top of the error screen.
                    group.hide()
                    val layout = binding.streamSettings
                    layout.hide()
                    val clayout = binding.dropNft
                    clayout.hide()

                    val errorGroup = binding.errorScreen
                    errorGroup.show()
                }
            } else -> {
                // arg1 must be a WebView and arg2 a String, or the casts throw; the null callback
                // discards the script's result.
                val target = arg1
                val script = arg2

                (target as WebView).evaluateJavascript(script as String, null)
            }
        }
    }

}
