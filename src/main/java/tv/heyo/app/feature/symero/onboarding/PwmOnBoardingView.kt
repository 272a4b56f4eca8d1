/*
 * Shows a three-page onboarding pager with a page indicator, a next button and two dismiss
 * buttons. Initialisation inflates the binding, sets the pager adapter and registers the page
 * callback. It then styles the indicator and connects it to the pager. Both dismiss buttons run
 * the shared callback and then clear it, so later taps on them do nothing.
 */
package tv.heyo.app.feature.symero.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.animation.AnimatorSingleton
import com.zhpan.indicator.IndicatorView
import databinding.PwmOnboardingBinding
import app.media3.floatDpToPx
import glip.gg.R
import app.onboarding.OnboardingAdapter
import app.onboarding.OnboardingPageCallback

class PwmOnBoardingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * The host sets this. Either dismiss button clears it after running it, so through those
     * buttons it runs at most once, while completeListener leaves it in place.
     */
    var callback: (() -> Unit)? = null

    /** Runs [callback] when the onboarding is completed (ClickDispatcher2 kind 18). */
    val completeListener: () -> Unit = { callback?.invoke() }

    private val numberOfPages by lazy { 3 }

    /** The number of onboarding pages (OnboardingPageCallback maps the scroll onto it). */
    fun pageCountOf(): Int = numberOfPages
    internal val binding by lazy {
        PwmOnboardingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        binding.slider.adapter = OnboardingAdapter(onItemClick = {
            return@OnboardingAdapter
        })

        binding.next.setOnClickListener {
            // Moves forward one page with smooth scrolling. ViewPager2 clamps the index, so a tap
            // on the last page stays there.
            binding.slider.setCurrentItem(binding.slider.currentItem + 1, true)
        }

        // Finds the same slider as binding.slider and registers a page callback that is given this
        // view.
        val model = findViewById<ViewPager2>(R.id.slider)
        model.registerOnPageChangeCallback(OnboardingPageCallback(this))

        val pageIndicator: IndicatorView = binding.pageIndicator
        // The indicator's options are written directly on its options holder
        val options = pageIndicator.mIndicatorOptions
        options.slideMode = 3
        options.indicatorStyle = 0
        pageIndicator.setIndicatorGap(12f.floatDpToPx())
        val defaultColor = ContextCompat.getColor(pageIndicator.context, R.color.indicator_default)
        val selectedColor = ContextCompat.getColor(pageIndicator.context, R.color.indicator_selected)
        val colorOptions = pageIndicator.mIndicatorOptions
        colorOptions.normalSliderColor = defaultColor
        colorOptions.checkedSliderColor = selectedColor
        pageIndicator.setupWithViewPager(binding.slider)
        // Keeps up to two pages on each side of the current one, so all three pages stay attached
        // from any position.
        binding.slider.setOffscreenPageLimit(2)
        binding.nope.setOnClickListener {
            callback?.invoke()
            callback = null
        }
        binding.close.setOnClickListener {
            callback?.invoke()
            callback = null
        }

    }

    private val defaultStyle: AnimatorSingleton = AnimatorSingleton

}
