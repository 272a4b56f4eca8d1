package app.chat.callbacks

import android.widget.CompoundButton
import app.valrolin.InteractionViewModel
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class VideoCheckListener(private val fragment: ViewMediaFragmentV2, private val video: Video) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each toggle sends a subscribe or unsubscribe for video.id. The same isChecked value goes
        // to the callback, so the result handler knows which request it is answering.
        InteractionViewModel.sendInteraction(
            fragment.getViewModel(),
            video.id,
            isSubscribe = isChecked,
            callback = SubscriptionResultCallback(isChecked, fragment)
        )
    }
}
