/*
 * Maps the checked radio option to the montage duration, then refreshes the select video button.
 */
package app.montage

import android.widget.RadioGroup
import tv.heyo.app.ui.montage.MontageActivity

class MontageSpeedSelectionListener(private val activity: MontageActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(rg: RadioGroup?, checkedId: Int) {
        // An id that matches none of the four options keeps the earlier duration, but the button
        // is still refreshed.
        if (checkedId == activity.binding.optionFour.id) {
            activity.selectedDuration = 30f
        } else if (checkedId == activity.binding.optionThree.id) {
            activity.selectedDuration = 60f
        } else if (checkedId == activity.binding.optionOne.id) {
            activity.selectedDuration = 90f
        } else if (checkedId == activity.binding.optionTwo.id) {
            activity.selectedDuration = 120f
        }
        activity.setupSelectVideoButton()
    }
}
