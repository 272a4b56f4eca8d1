/*
 * Renders a challenge streak banner from a GlipStreakBannerViewData. The status picks which of the
 * points layout, progress view and reward layout are visible, then the reward points, title and
 * subtitle texts are filled in and click handlers are attached. The layout is inflated lazily on
 * first access to binding, so the banner has no children until setData runs, and each setData call
 * replaces both click listeners.
 */
package tv.heyo.app.ui.glip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.media3.hide
import app.media3.show
import app.ui.binding.GlipStreakBannerViewBinding as GlipStreakBannerBinding
import analytics.AnalyticsManager
import com.cyderen.base.data.models.streak.GlipStreakBannerViewData
import glip.gg.R
import androidx.core.content.res.ResourcesCompat

class GlipStreakBanner @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Inflating with attachToParent true adds the layout under this FrameLayout; lazy keeps it to
     * one inflation however often setData is called.
     */
    private val binding: GlipStreakBannerBinding by lazy {
        GlipStreakBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(viewData: GlipStreakBannerViewData, onClick: () -> Unit) {

        // status: 0 = not started, 1 = in progress, 2 = completed
        when (viewData.status) {
            0 -> {
                binding.layoutPoints.show()
                binding.progress.hide()
                binding.layoutReward.hide()
            }
            1 -> {
                binding.layoutPoints.hide()
                // The pair is a count turned into a percentage: 3 of 5 gives 3/5*100 = 60, while
                // the formatter shows the raw "3/5". A null pair shows the points layout instead.
                viewData.progress?.let { pair ->
                    var progress = (pair.first.toFloat() / pair.second!!) * 100
                    binding.progress.apply {
                        setProgress(progress, true)
                        textColor(Color.WHITE)
                            .typeface(
                                ResourcesCompat.getFont(
                                    context, R.font.din_alternate
                                )!!
                            )
                            .apply()
                        setAnimationDuration(1000)
                        setAnimationInterpolator(AccelerateDecelerateInterpolator())
                        setTextFormatter { "${pair.first}/${pair.second}" }
                        show()
                    }
                } ?: binding.layoutPoints.show()
                binding.layoutReward.hide()
            }
            2 -> {
                binding.layoutPoints.hide()
                binding.progress.hide()
                binding.layoutReward.show()
            }
        }
        // This runs for every status, including values outside 0 to 2, which match no branch and
        // leave visibility as it was. Both reward text views get the same points string.
        binding.progressEarnedPoints.text = viewData.rewardPoints
        binding.txtLockedProgressPill.text = viewData.rewardPoints
        binding.txtBannerTitle.text = viewData.title
        binding.txtBannerSubtitle.text = viewData.subTitle
        // Closing logs removed_banner with the challenge code prefixed by "challenge/" and hides
        // the binding's root view; it does not call onClick.
        binding.imgClose.setOnClickListener {
            val properties = HashMap<String, Any?>()
            properties["challenge_code"] = "challenge/${viewData.challengeCode}"
            AnalyticsManager.logEventWithCategory("removed_banner", "android_message", properties)
            binding.root.hide()
        }
        binding.root.setOnClickListener { onClick() }
    }
}
