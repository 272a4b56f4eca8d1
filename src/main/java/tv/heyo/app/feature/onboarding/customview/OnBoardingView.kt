/*
 * Hosts the onboarding slider. The view inflates its own layout as children, connects a ViewPager2
 * to an OnboardingPagerAdapter and to an OnBoardingPageListener that is given this view, then
 * binds a page indicator, styled in code, to the same pager. All setup happens during
 * construction, so the view is ready once inflated. It must live in a FragmentActivity, because
 * the adapter is built from one.
 */
package tv.heyo.app.feature.onboarding.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.animation.AnimatorSingleton
import com.zhpan.indicator.IndicatorView
import app.media3.floatDpToPx
import glip.gg.R
import onboarding.OnboardingPagerAdapter
import app.onboarding3.OnBoardingPageListener

class OnBoardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The count is computed lazily and read through the delegated numberOfPages property, so
     * getPageCount returns 4 for every instance.
     */
    private val pageCount = lazy {
        4
    }

    private val numberOfPages: Int by pageCount

    fun getPageCount(): Int = numberOfPages

    init {
        // Inflating with attachToRoot true adds the layout's views as children of this
        // FrameLayout. That is why the plain findViewById calls below can find the slider and the
        // buttons.
        val view = LayoutInflater.from(context).inflate(R.layout.onboarding_view, this, true)

        // This must run after inflation, since setUpSlider looks up R.id.slider and
        // R.id.page_indicator in the inflated tree.
        setUpSlider(view)

        findViewById<View>(R.id.firstBtn).setOnClickListener {
        }

        findViewById<View>(R.id.secondBtn).setOnClickListener {
        }
        findViewById<View>(R.id.thirdBtn).setOnClickListener {
        }
    }

    val state = AnimatorSingleton

    fun setUpSlider(view : View){


        val pager = findViewById<ViewPager2>(R.id.slider)
        // The pager's context is cast to FragmentActivity, so inflating this view with any other
        // context throws ClassCastException here.
        val pagerAdapter = OnboardingPagerAdapter(pager.context as FragmentActivity)
        pager.adapter = pagerAdapter
        findViewById<ViewPager2>(R.id.slider).registerOnPageChangeCallback(
            OnBoardingPageListener(this)
        )

        val pageIndicatorView :IndicatorView = view.findViewById(R.id.page_indicator)

       // The shared options object is changed in place before setupWithViewPager, so the style,
       // the 12 dp gap (converted to pixels) and both colors are already set when the indicator
       // binds.
       val indicatorOptions = pageIndicatorView.mIndicatorOptions
        indicatorOptions.slideMode = 3
        indicatorOptions.indicatorStyle = 0
        pageIndicatorView.setIndicatorGap(12.toFloat().floatDpToPx())
        val normalColor = ContextCompat.getColor(pageIndicatorView.context, R.color.indicator_default)
        val checkedColor = ContextCompat.getColor(pageIndicatorView.context, R.color.indicator_selected)
        pageIndicatorView.mIndicatorOptions.normalSliderColor = normalColor
        pageIndicatorView.mIndicatorOptions.checkedSliderColor = checkedColor
        pageIndicatorView.setupWithViewPager(pager)

        // Pages up to four positions from the current one stay created, so with four slides none
        // is destroyed and rebuilt while swiping.
        pager.offscreenPageLimit = 4
    }

}
