/*
 * Shows a short toast with the NFT-creation error string from the recorder's context. Run it on
 * the main thread, as DropNftErrorHandler does.
 */
package app.callbacks4

import android.widget.Toast
import glip.gg.R
import tv.heyo.app.creator.creator.StreamRecorder

class NftErrorToastCoroutine(val recorder: StreamRecorder) {
    fun run() {
        Toast.makeText(
            recorder.context,
            recorder.context.getString(R.string.error_creating_nft),
            Toast.LENGTH_SHORT
        ).show()
    }

}
