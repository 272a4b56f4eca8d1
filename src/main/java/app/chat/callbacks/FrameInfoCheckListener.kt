/*
 * When a radio button in the activity's frame group is checked, shows the explanatory text for the
 * chosen frame style.
 */
package app.chat.callbacks

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import app.media3.show
import glip.gg.R
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity

internal class FrameInfoCheckListener(private val activity: CreatePortraitVideoActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        val binding = this.activity.binding

        // Ids are compared against the binding's own radio views. Any other id, including -1 when
        // the group is cleared, leaves the info text and its visibility as they were.
        if (checkedId == binding.blackFrame.id) {

            val frameInfo: AppCompatTextView = binding.frameInfo as AppCompatTextView
            frameInfo.text = activity.getString(R.string.black_frame_info)
            frameInfo.show()
        } else if (checkedId == binding.blurFrame.id) {

            val frameInfo: AppCompatTextView = binding.frameInfo as AppCompatTextView
            frameInfo.text = activity.getString(R.string.blur_frame_info)
            frameInfo.show()
        }
    }
}
