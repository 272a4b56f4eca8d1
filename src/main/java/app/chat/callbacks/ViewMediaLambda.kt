/*
 * Mode 0 stores a playback and its playable on the fragment, then sets up player listeners. Other
 * modes take a Result: Loading and non-success results are ignored, and Success replaces the
 * fragment's video.
 */
package app.chat.callbacks

import app.api.Result
import com.cyderen.base.data.models.Video
import kohii.v1.core.Playback as k_2
import tv.heyo.app.feature.chat.ViewMediaFragment

class ViewMediaLambda(val fragment: ViewMediaFragment, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                val playback: k_2 = p as k_2
                // Both fields are assigned before setupPlayerListeners, so that call sees this
                // playback.
                fragment.playback = playback
                fragment.playbackInfo = playback.playable
                fragment.setupPlayerListeners()
            }
            else -> {
                val result: Result<*> = p as Result<*>
                when {
                    !(result is Result.Loading) -> when (result) {
                        is Result.Success -> {
                            fragment.video = result.data as Video? // Update video data
                            if (fragment.video!!.id == fragment.currentMedia!!.id) {
                                fragment.setupLikeButton(fragment.video!!) // Refresh UI
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        return Unit
    }
}
