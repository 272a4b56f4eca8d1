/*
 * Bundles two UI actions behind one Runnable. Kind 9 submits a scratch task through the fragment's
 * view model, and kind 10 moves the montage analysis screen forward by one step. For kind 10 the
 * progress state's type position picks the caption. Most steps mark the controller as analysing,
 * set and animate a title, vibrate, and post a delayed follow-up task on the controller, so the
 * screen moves on by itself after 2 to 3.5 seconds.
 */
package app.dispatch5

import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import glip.gg.R
import app.clicks.ScratchTaskCallback
import tv.heyo.app.feature.w2e.ui.W2EScratchTaskFragment
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import app.montage.AnalysisController
import app.montage.MontageProgressData
import app.media3.ViewAnimations
import ui.feedback.ViewFeedback as Feedback
import app.callbacks4.ArgsProvider
import app.chat.callbacks.SwitchSupplier
import app.fenvero.DispatchLambda

// Runs one of several small actions, selected by kind, on the captured first and second values.
class DispatchRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Each branch casts first and second to the types it expects, so a mismatched pair throws
     * ClassCastException; any other kind does nothing.
     */
    override fun run() {
         when (kind) {
            9 -> {
                val fragment = first as W2EScratchTaskFragment
                val task = second as TaskData
                val viewModel = fragment.viewModelLazy.value as W2EViewModel
                // The request copies the task's jobId, id and type and adds true, and the callback
                // is built from this same fragment and task.
                viewModel.submitTask(TaskRequestBody(task.jobId, task.id, task.type, true), true, ScratchTaskCallback(fragment, task))
                return
            }
            10 -> {
                val controller = first as AnalysisController
                val state = second as MontageProgressData
                // Steps are chosen by enum position, not name, so reordering the type's constants
                // changes which caption each progress state shows; a position past 4 throws
                // NoWhenBranchMatchedException.
                val stepIndex = state.type.ordinal
                val binding = controller.binding
                when (stepIndex) {
                    0 -> {
                        controller.analysing = true
                        val titleView = binding.tvProgressTitle
                        // Vibration fires on the title view before its text changes; countView
                        // below is that same tvProgressTitle view.
                        Feedback.vibrate(titleView)
                        val count = state.count.toString()
                        val countView = binding.tvProgressTitle
                        countView.setText(count)
                        val subtitleView = binding.tvProgressSubtitle
                        subtitleView.setText(subtitleView.getContext().getString(R.string.awesome_moments_found))
                        with(ViewAnimations) { countView.show(null) }
                        // Only the subtitle's show call gets an end action, built with kind 16;
                        // the count view's show is passed null.
                        with(ViewAnimations) { subtitleView.show { DispatchLambda(controller, 16)() } }
                        // This step waits longest, 3500 ms, before its follow-up task runs.
                        controller.postDelayedTask(tasks.SwitchRunnable(controller, 12), 3500L)
                    }
                    1 -> {
                        controller.analysing = true
                        // With no sound path the music step is skipped entirely; for example, a
                        // null soundPath sets analysing back to false, leaves the caption
                        // unchanged and posts no follow-up task.
                        if (controller.viewModel.soundPath.isNullOrEmpty()) {
                            controller.analysing = false
                        } else {
                            val titleView = binding.tvProgressTitle2
                            titleView.setText(titleView.getContext().getString(R.string.adding_music))
                            val shownView = binding.tvProgressTitle2
                            with(ViewAnimations) { shownView.show { SwitchSupplier(controller, 10)() } }
                            Feedback.vibrate(shownView)
                            // The follow-up here uses kind 21, while the later steps use kinds 15
                            // and 20.
                            controller.postDelayedTask(SwitchRunnable(controller, 21), 2000L)
                        }
                    }
                    2 -> {
                        controller.analysing = true
                        val titleView = binding.tvProgressTitle2
                        titleView.setText(titleView.getContext().getString(R.string.combining_clips))
                        val shownView = binding.tvProgressTitle2
                        // The end action shown here (an R8 lambda of kind 11) has no body in the tree.
                        with(ViewAnimations) { shownView.show(null) }
                        Feedback.vibrate(shownView)
                        // This step's follow-up is built from the app.belverix SwitchRunnable
                        // class rather than the one the other steps use.
                        controller.postDelayedTask(app.belverix.SwitchRunnable(controller, 15), 2000L)
                    }
                    3 -> {
                        controller.analysing = true
                        val titleView = binding.tvProgressTitle2
                        titleView.setText(titleView.getContext().getString(R.string.adding_effects))
                        val shownView = binding.tvProgressTitle2
                        // The end action shown here (an R8 lambda of kind 11) has no body in the tree.
                        with(ViewAnimations) { shownView.show(null) }
                        Feedback.vibrate(shownView)
                        // Steps 3 and 4 post the same kind 20 task and differ only in delay, 3000
                        // ms here against 2000 ms.
                        controller.postDelayedTask(SwitchRunnable(controller, 20), 3000L)
                    }
                    4 -> {
                        controller.analysing = true
                        val titleView = binding.tvProgressTitle2
                        titleView.setText(titleView.getContext().getString(R.string.almost_done))
                        val shownView = binding.tvProgressTitle2
                        // The last step sets the almost done caption and gives its show call an
                        // end action built with kind 12.
                        with(ViewAnimations) { shownView.show { ArgsProvider(controller, 12)() } }
                        Feedback.vibrate(shownView)
                        controller.postDelayedTask(SwitchRunnable(controller, 20), 2000L)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
        }
    }
}
