/*
 * Handles a tap on one option of a multi-select quiz. It adds or removes the option's position in
 * the fragment's shared selectedOptions, and colours the label green or red from the option's
 * correct flag. It then checks the whole selection against fragment.correctOptions. An exact match
 * shows the correct message and calls submitTask. Any other selection shows the incorrect message
 * and, for an unfinished task that has a video position, turns the complete button into a re-watch
 * button.
 */
package app.clicks

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.feed.callbacks.ViewClickDispatcher
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.models.w2e.MCQOptions
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment

/**
 * Multi-select toggle for one option. fragment.selectedOptions holds the positions currently picked,
 * and label.isSelected mirrors whether this position is in it.
 */
class McqOptionClickListener(
    private val position: Int,
    private val label: TextView,
    private val option: MCQOptions,
    private val fragment: W2EMcqTaskFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The branch reads the selection state from before this tap, because isSelected is only
        // flipped after the background and collection are updated.
        if (label.isSelected) {
            label.setBackgroundResource(R.drawable.rounded_rectangle_w2e)
            fragment.selectedOptions.remove(position)
        } else {
            // A null correct flag counts as wrong, so that option gets the error background.
            if (option.correct == true) {
                label.setBackgroundResource(R.drawable.rounded_rectangle_green)
            } else {
                label.setBackgroundResource(R.drawable.rounded_rectangle_error)
            }
            fragment.selectedOptions.add(position)
        }
        label.isSelected = !label.isSelected

        // submit task if correct
        if (fragment.selectedOptions.size == fragment.correctOptions.size && fragment.correctOptions.containsAll(fragment.selectedOptions)) {
            // A match needs equal size as well as containment. For example, with correct {1,3}, a
            // selection of {1} fails on size even though both picks are right, while {1,3} passes.
            fragment.binding!!.searchView.setTextColor(
                ResourcesCompat.getColor(fragment.requireContext().resources,R.color.utility_green,null)
            )
            fragment.binding!!.searchView.text = fragment.getString(R.string.correct)

            // set success text message
            if (!fragment.isCompleted()) {
                // The button stays hidden while the submit runs, and it already holds the task's
                // success text when McqResultCallback shows it again.
                fragment.binding!!.completeBtn.hide()
                fragment.binding!!.completeBtn.text = fragment.args.task.successText
            }

            fragment.submitTask()
        } else { // set error message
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
                // A value of -1 for videoPos means there is nothing to re-watch, so the button is
                // left as it was.
                fragment.binding!!.completeBtn.text = fragment.getString(R.string.re_watch_video)
                fragment.binding!!.completeBtn.show()
                fragment.binding!!.completeBtn.setOnClickListener(ViewClickDispatcher(fragment, 2))
            }
        }
    }
}
