/*
 * Shows an onboarding screen that, while `canNavigateBack` stays false, answers back presses with
 * a tap animation on the message text instead of leaving. `onCreate` marks the onboarding as shown
 * in preferences, starts the progress bar at 0 of 100 with both checkpoints drawn as not done, and
 * subscribes this activity to the event bus. A companion flag shared by all instances reports
 * whether one is currently resumed.
 */
package tv.heyo.app.glip

import app.feed.callbacks.OnClickHandler
import android.os.Bundle
import bindings.GlipIconOnboardingBinding
import app.chat.callbacks.MultiTargetObserver
import events.EventBus
import ui.feedback.ViewFeedback
import glip.gg.R
import app.prefs.PrefStore
import tv.heyo.app.BaseActivity

class GlipIconOnboardingActivity : BaseActivity() {

    lateinit var binding: GlipIconOnboardingBinding

    /**
     * Starts false, so back presses are swallowed until this is set to true.
     */
    var canNavigateBack: Boolean = false
    var isCheckpointOneDone: Boolean = false
    var isCheckpointTwoDone: Boolean = false

    companion object {
        /**
         * Lives in the companion, so it is shared across instances and readable without one; it is
         * true only between `onResume` and `onPause`.
         */
        var isResumed = false
    }

    override fun onBackPressed() {
        if (canNavigateBack) super.onBackPressed()
        else with(ViewFeedback) { binding.messageText.playLikeTapAnimation() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GlipIconOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener(OnClickHandler(this, 10))
        // Saved on every creation, before the user does anything, so the flag is set even if the
        // screen is left early.
        PrefStore.putValue(true, "is_glip_icon_onboarding_shown")
        // With a max of 100, the progress value reads directly as a percent.
        binding.onboardingProgressBar.max = 100
        binding.onboardingProgressBar.progress = 0
        binding.checkpointOne.setImageResource(R.drawable.ic_checkpoint_not_done)
        binding.checkpointTwo.setImageResource(R.drawable.ic_checkpoint_not_done)
        EventBus.subscribe(20, this, MultiTargetObserver(this, 3))
    }

    override fun onPause() {
        super.onPause()
        Companion.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        Companion.isResumed = true
    }

}
