/*
 * Handles a tap on one option of a single-choice quiz. It clears the shared selection and resets
 * four binding views to the neutral background. It then colours the tapped view green or red. A
 * correct option is recorded, the success message is shown and the task is submitted. A wrong
 * option shows the incorrect message and may offer a re-watch button.
 */
package app.clicks

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.click2.ClickDispatcher
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.models.w2e.MCQOptions
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment

/**
 * Single choice: each click replaces any earlier pick, so selectedOptions never holds more than one
 * position.
 */
class McqSingleChoiceClickListener(
    private val position: Int, private val view: TextView,
    private val option: MCQOptions, private val fragment: W2EMcqTaskFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Clearing first means that a wrong tap after a right one leaves the selection empty.
        fragment.selectedOptions.clear()

        // These four views return to the neutral background on every tap, so a highlight left on
        // them by an earlier tap is removed before the tapped view is coloured.
        fragment.binding!!.loadingBar.setBackgroundResource(R.drawable.rounded_rectangle_w2e)
        fragment.binding!!.scrollContainer.setBackgroundResource(R.drawable.rounded_rectangle_w2e)
        fragment.binding!!.emptyText.setBackgroundResource(R.drawable.rounded_rectangle_w2e)
        fragment.binding!!.recyclerList.setBackgroundResource(R.drawable.rounded_rectangle_w2e)

        // submit task if correct
        if (option.correct == true) {

            view.setBackgroundResource(R.drawable.rounded_rectangle_green)
            fragment.binding!!.searchView.setTextColor(
                ResourcesCompat.getColor(
                    fragment.requireContext().resources,
                    R.color.utility_green,
                    null
                )
            )
            fragment.binding!!.searchView.text = fragment.getString(R.string.correct)

            // Only a correct pick is recorded. After a wrong pick selectedOptions stays empty.
            fragment.selectedOptions.add(position)

            // set success text message
            if (!fragment.isCompleted()) {
                fragment.binding!!.completeBtn.hide()
                fragment.binding!!.completeBtn.text = fragment.args.task.successText
            }

            // submitTask runs on every correct tap, including when isCompleted is already true.
            // Only the button changes above are skipped in that case.
            fragment.submitTask()
        } else { // set error message
            view.setBackgroundResource(R.drawable.rounded_rectangle_error)
            fragment.binding!!.searchView.setTextColor(
                ResourcesCompat.getColor(
                    fragment.requireContext().resources,
                    R.color.utility_error,
                    null
                )
            )
            fragment.binding!!.searchView.text = fragment.getString(R.string.incorrect)

            // show re-watch message in case task contains videoPos
            if (!fragment.isCompleted() && fragment.args.task.videoPos != -1) {
                fragment.binding!!.completeBtn.text = fragment.getString(R.string.re_watch_video)
                fragment.binding!!.completeBtn.show()
                // The re-watch click is routed through ClickDispatcher with this fragment and code
                // 28.
                fragment.binding!!.completeBtn.setOnClickListener(ClickDispatcher(fragment, 28))
            }
        }
    }
}
