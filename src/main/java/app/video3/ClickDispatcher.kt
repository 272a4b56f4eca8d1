package app.video3

import android.view.View
import tv.heyo.app.feature.editor.videopicker.VideoClipAdapter
import tv.heyo.app.ui.custom.VideoOptionsFragment

// kind 0 passes the clicked position to a clip listener; any other kind selects a quality.
class ClickDispatcher(val position: Int, val kind: Int, val target: Any)  :View.OnClickListener{
    override fun onClick(v: View?) {
        // The target must match kind: a clip listener for 0, a QualityAdapter otherwise. A
        // mismatch throws ClassCastException.
        when(kind){
            0 -> {
                (target as VideoClipAdapter.ClipInteractionListener).onClipPreview(position)
            }
            else -> {
                // position must index qualities.
                val item = (target as VideoOptionsFragment.QualityAdapter).qualities[position]
                target.onQualitySelected(item)
            }
        }
    }
}
