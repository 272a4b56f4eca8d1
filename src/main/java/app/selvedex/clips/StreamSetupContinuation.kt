package app.selvedex.clips

import android.app.ProgressDialog
import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.glipping.StreamSelectorActivity

/**
 * An empty string from setUpStreams means success. Any other string is shown as a toast.
 */
internal suspend fun StreamSelectorActivity.maybeStartRecorderAndStream() {
    val progress = ProgressDialog(this)
    progress.setMessage(getString(R.string.setting_up_stream))
    progress.show()
    setUpStreams()
        .also {
            progress.dismiss()
        }.let { err ->
            if (err.isEmpty()) {
                requestPermissionsAndStart()
            } else {
                showShortToast(err)
            }
        }
}
