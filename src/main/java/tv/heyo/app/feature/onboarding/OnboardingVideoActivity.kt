/*
 * This activity shows a glipping onboarding screen, chosen by the type in the parcelled "args"
 * extra. The default and PC-connection types skip the screen and go straight to routeAndFinish.
 * The mobile type shows the onboarding view and fades in the first line after half a second,
 * running a follow-up action once that fade ends. It then waits for the get-started tap to route.
 * routeAndFinish opens the setup screen that matches the type only when openConfig is set, and it
 * finishes the activity on every path.
 */
package tv.heyo.app.feature.onboarding

import app.clicks2.SwitchingSupplier
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ui.animation.EndActionAnimatorListener
import app.media3.applyStatusBarColor
import app.media3.show
import glip.gg.R
import glip.gg.databinding.ActivityOnboardingVideoBinding
import kotlinx.parcelize.Parcelize
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.glip.IntentLauncher

class OnboardingVideoActivity : BaseActivity() {

    private val args: OnboardingVideoActivityArgs by lazy {
        // These args are read lazily on first use in onCreate. The activity must be started with
        // an "args" extra of this type, or the non-null assertion throws.
        intent.getParcelableExtra<OnboardingVideoActivityArgs>("args")!!
    }

    @Parcelize
    data class OnboardingVideoActivityArgs(
        val openConfig: Boolean,
        val type: GlipperChooserType
    ) : Parcelable

    internal lateinit var binding: ActivityOnboardingVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = ActivityOnboardingVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        when (args.type) {
            GlipperChooserType.TYPE_DEFAULT,
            GlipperChooserType.TYPE_PC_CONNECTION -> {
                routeAndFinish()
            }
            //perform action for mobile glipping
            GlipperChooserType.TYPE_MOBILE -> {
                binding.onboardingView.show()
                (binding.lineOne as TextView).fadeIn(startDelay = 500L) {
                    SwitchingSupplier(this, 8).invoke()
                }

                binding.getStarted.setOnClickListener {
                    routeAndFinish()
                }
            }
        }

    }

    internal fun routeAndFinish() {
        if (args.openConfig) {
            when (args.type) {
                GlipperChooserType.TYPE_MOBILE -> IntentLauncher.openMobileGlippingSetUp(this,
                    BaseSettingsActivity.RecorderSettingsArgs("onboarding", BaseSettingsActivity.SetupMode.RECORDER)
                )
                GlipperChooserType.TYPE_PC_CONNECTION -> IntentLauncher.openPcGlippingConfig(this)
                // The default type opens nothing even when openConfig is true, so the activity
                // just finishes.
                GlipperChooserType.TYPE_DEFAULT -> {
                }
            }
        }
        finish()
    }

    /** Fades [view] in over [duration] ms (SwitchingSupplier kind 8 shows getStarted this way). */
    internal fun showView(view: TextView, duration: Long) = view.fadeIn(duration)

    // Fades the view in from transparent and runs the action once the animation ends
    private fun TextView.fadeIn(duration: Long = 300L, startDelay: Long = 0L, action: (() -> Unit)? = null) {

        // Alpha is set to 0 before the view becomes visible, so it never appears at full opacity
        // first. Every call restarts the fade from transparent.
        alpha = 0f
        visibility = View.VISIBLE
        // With the defaults, a fade lasts 300 ms and starts at once. The mobile branch adds a 500
        // ms start delay, so its first line is fully shown at about 800 ms, and only then does the
        // action run.
        animate().alpha(1f).setDuration(duration).setStartDelay(startDelay)
            .setListener(EndActionAnimatorListener(this, action))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
