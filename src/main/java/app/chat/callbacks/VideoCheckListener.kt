package app.chat.callbacks

import android.widget.CompoundButton
import app.valrolin.InteractionViewModel
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class VideoCheckListener(private val fragment: ViewMediaFragmentV2, private val video: Video) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each toggle of the publish-to-profile switch makes video.id public or private. The same
        // isChecked value goes to the callback, so the result handler knows which request it is
        // answering.
        fragment.viewModel.sendInteraction(
            video.id,
            isPublic = isChecked,
            onUserUpdate = ProfileUpdateLambda(isChecked, fragment)
        )
    }
}
