package items

import app.montage.MontageTimelineController

/**
 * ClipAdapter's selection callback on the montage screen: the chosen clip (by its position in the
 * controller's clip list) is played in the preview.
 */
class ClipClickCallback(private val controller: MontageTimelineController, private val kind: Int) :
    (Int) -> Unit {

    override fun invoke(position: Int) {
        when (kind) {
            else -> controller.startPlayback(controller.clipPaths[position])
        }
    }
}
