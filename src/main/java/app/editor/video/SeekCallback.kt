/*
 * Ignores its argument and seeks the fragment's player to a fixed position.
 */
package app.editor.video

import tv.heyo.app.ui.editor.VideoTrimFragment

class SeekCallback (private val fragment : VideoTrimFragment, private  val seekPositionMs: Long) : Function1<Any?, Unit>{

    override fun invoke(p1: Any?){
        fragment.mediaPlayer.seekTo(seekPositionMs)

    }

}
