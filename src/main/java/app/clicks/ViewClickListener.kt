/*
 * Routes one click to one of thirteen actions, each tied to a screen or component type: the stored
 * integer picks the branch, which casts the stored object and calls into it. Most branches close
 * the current screen, open another one, or filter and navigate. Branch 9 accepts any no-argument
 * function as the action, and branch 11 feeds a timeline controller's waveforms to its own
 * progress callback.
 */
package app.clicks

import androidx.room.UiActionTask

import android.view.View
import app.clicks2.StreamProvider
import app.creator.tutorial.VideoClipsAction
import app.montage.MontageTimelineController
import app.navigation2.findNavController
import app.report.IssueType
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GCBalanceDialogFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.editor.music.explorer.LocalMusicFragment
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.valrolin.ValroLinFragment
import ui.feedback.ViewFeedback

// Click handler shared by several screens; `wi` selects which screen's action runs on `h2o`.
class ViewClickListener(val h2o: Any,
                        val wi: Int): View.OnClickListener {
    /**
     * A `h2o` of the wrong type for its `wi` throws ClassCastException. Any `wi` outside 0..11
     * lands in the ValroLinFragment branch.
     */
    override fun onClick(v: View) {
        when(wi) {
            0 -> {
                    (h2o as W2ETaskActivity).apply {
                        finish()
                    }
            }
            1 -> {
                    (h2o as YoutubeVideoUploadActivity).apply {
                        // The args carry the YouTube provider value next to two empty fields, and
                        // the provider is also passed separately to the launcher.
                        StreamAuthActivity.Launcher.launch(this, StreamProvider.YOUTUBE, StreamAuthActivity.StreamAuthArgs("", "", StreamProvider.YOUTUBE.value))
                    }
            }
            2 -> {
                    (h2o as FaqActivity).apply {

                        // Caption's activated flag marks CRASH as the selected FAQ category,
                        // mirroring branch 3 of DispatchClickListener where username marks
                        // STORAGE. A repeat click on the already selected tab skips the refilter.
                        if (!binding.caption.isActivated){
                            viewModel.filterFaqs(IssueType.CRASH)
                            FaqActivity.trackFaqCategory("CRASH")
                            binding.title.isActivated = false
                            binding.caption.isActivated = true
                            binding.timestamp.isActivated = false
                            binding.footer.isActivated = false
                            binding.username.isActivated = false
                        }
                    }
            }

            3 -> {
                    (h2o as GCBalanceDialogFragment).apply {
                        dismiss()
                    }
            }
            4 -> {
                    (h2o as GlipHomeActivity).requireLogin("notifications_click", UiActionTask(h2o, 13))
            }
            5 -> {
                    (h2o as CreatorLandingFragment)
                        .apply {
                            CreatorLandingFragment.trackButtonClick("all_recorded_clips")
                            findNavController().navigate(VideoClipsAction("recorded"))
                        }
            }
            6 -> {
                    (h2o as GlipNavigationBar).apply {
                        // Forwards the clicked view's id, so one listener instance can serve every
                        // item of the bar. A null listener makes the click a no-op.
                        listener?.onItemSelected(v.id)
                    }
            }
            7 -> {
                    (h2o as VideoOptionsFragment).apply {
                        // Haptic feedback fires before the quality menu opens.
                        ViewFeedback.vibrate(v)
                        showQualityMenu()
                    }
            }
            8 -> {
                    (h2o as LocalMusicFragment).apply {
                        dismiss()
                    }
            }
            9 -> {
                    (h2o as () -> Unit).apply {
                        // Invokes the stored function with no arguments.
                        this()
                    }
            }
            10 -> {
                (h2o as LoginFragment).apply {
                    // Reports result 0 with no data before the fragment is dismissed. A null
                    // resultListener skips the report, and the fragment is still dismissed.
                    resultListener?.onResult(0, null)
                    dismiss()
                }
            }
            11 -> {
                (h2o as MontageTimelineController).apply {
                    // Passes the controller's current waveforms to its own onProgress callback.
                    onProgress.invoke(waveforms)
                }
            }
            else -> {
                (h2o as ValroLinFragment)
                    .apply {
                        // Setting `type` to "likes" first means the recoloring and the added
                        // interaction fragment both run with the new value.
                        type = "likes"
                        updateTabColors()
                        addInteractionFragment()
                    }
            }
        }
    }
}
