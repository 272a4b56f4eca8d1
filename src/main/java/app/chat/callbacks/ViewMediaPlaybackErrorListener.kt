/*
 * On a playback error in the media viewer, hides the loading spinner, shows an error toast and
 * opens a dialog asking whether to report the video. The report button hands the fragment and the
 * exception to a callback, while cancel goes to a dismiss callback built around the same dialog.
 */
package app.chat.callbacks

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.media3.hide
import app.callbacks7.showFragmentToast
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.isFragmentActive

class ViewMediaPlaybackErrorListener(val fragment: ViewMediaFragmentV2) :
    ExoPlayerView.PlaybackErrorListener {
    override fun onPlaybackError(e: ExoPlaybackException) {
        // Does nothing when the fragment is not active, since the binding and requireContext below
        // need a live fragment.
        if (isFragmentActive(fragment)) {
            fragment.binding!!.progressBar.hide()
            fragment.showFragmentToast(fragment.getString(R.string.error_playing_video))
            val dialogBuilder = AlertDialogBuilder(fragment.requireContext())
            dialogBuilder.title(text = fragment.getString(R.string.report_video_not_playing))
            dialogBuilder.message(text = fragment.getString(R.string.send_report_developers))
            dialogBuilder.positiveButton(
                text = fragment.getString(R.string.report),
                click = ChatActionCallback4(
                    4,
                    fragment,
                    e
                )
            )
            dialogBuilder.negativeButton(R.string.cancel, click = DialogDismissCallback(dialogBuilder, 0))
            dialogBuilder.show()
        }
    }
}
