/*
 * Handles one of two callbacks, chosen by a number fixed at construction. Kind 0 applies layer
 * navigation actions to the shared VideoEditManager state and the trim fragment. Kind 1 syncs a
 * fullscreen player's seek bar and timer with playback. The caller and the invoke argument are
 * stored untyped and cast again on every call. Kinds other than 0 and 1 match no branch, so invoke
 * does nothing for them.
 */
package app.editor.video

import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.media3.hide
import app.ui.autocomplete.formatDuration
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.editor.views.LayerNavigationView
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.login.LoginActivity
import tv.heyo.app.ui.montage.AutoMontageFragment
import glip.gg.R

/**
 * type picks both the handler and the caller's class. 0 expects a VideoTrimFragment with a
 * NavigationAction, 1 a FullscreenPlayerActivity, and 2 a LoginActivity with a token. Any other
 * value expects an AutoMontageFragment with a montage id. A mismatched caller throws
 * ClassCastException.
 * Kind 2 and the other values, which no caller builds, stand in EditorCallbackAside.kt.
 */
class EditorCallback(context: Any, type: Int): kotlin.jvm.functions.Function1<Any?, Unit>{

    private val methodType = type
    private val caller = context

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun invoke(p1: Any?) {
        when(methodType){
            DEFAULT_INDEX -> {
                val activity = caller as VideoTrimFragment
                val action = p1 as LayerNavigationView.NavigationAction
                when(action){
                    LayerNavigationView.NavigationAction.LAYER_SAVE -> {
                        // Save and go-back do the same thing: clear the current layer, then
                        // restart the upload from the fragment.
                        VideoEditManager.setCurrentLayer(null)
                        activity.startUpload(null, true)
                    }

                    LayerNavigationView.NavigationAction.LAYER_DELETE -> {
                        val layer = VideoEditManager.currentLayer
                        layer?.let {
                            // The position returned by removeLayer is used directly as the child
                            // index in layersContainerView, so the layer list and the container's
                            // children must stay in the same order. When there is no current
                            // layer, nothing happens.
                            val layerPos = VideoEditManager.removeLayer(it)
                            activity.binding!!.layersContainerView.removeViewAt(layerPos)
                            activity.startUpload(null, true)
                        }
                    }

                    LayerNavigationView.NavigationAction.LAYER_GO_BACK -> {
                        VideoEditManager.setCurrentLayer(null)
                        activity.startUpload(null, true)
                    }

                    LayerNavigationView.NavigationAction.EDITOR_CLOSE -> {
                        activity.requireActivity().onBackPressed()
                    }
                    else -> {
                    }
                }

            }

            1 ->{
                val activity = caller as FullscreenPlayerActivity
                val player = activity.player!!
                // Updates only while the player is playing. The bar shows a 0–100 percentage: for
                // example, 30000 ms of 120000 ms gives 25.
                if(player.isPlaying) {
                    (activity.binding.seekBar as SeekBar).progress = (player.currentPosition * 100 / player.duration).toInt()
                    (activity.binding.timer as TextView).text = formatDuration(player.currentPosition)
                }
            }

        }
    }
}
