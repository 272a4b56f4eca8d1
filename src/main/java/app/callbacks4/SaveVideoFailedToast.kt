/*
 * Shows a short save-error toast with the recorder's context. It must run on a Looper thread.
 */
package app.callbacks4

import android.widget.Toast
import glip.gg.R
import tv.heyo.app.creator.creator.ReplayRecorder

class SaveVideoFailedToast(private val recorder: ReplayRecorder) {
    fun show() {
        Toast.makeText(recorder.context, recorder.context.getString(R.string.error_save_recording), Toast.LENGTH_SHORT).show()
    }
}
