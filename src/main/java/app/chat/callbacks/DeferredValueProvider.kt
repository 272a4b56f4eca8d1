/*
 * Wraps three unrelated deferred actions behind one no-argument function, and each returns a
 * different kind of result: a gallery walk, an onboarding view inflation that returns a binding,
 * and a Koin parameter set for a feed screen. The branch is fixed at construction. invoke repeats
 * its work on every call, so the onboarding branch adds another inflated layout each time.
 */
package app.chat.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import app.logging.AppLogger
import app.media3.show
import app.util.parse.StringUtils2
import app.ui.binding.PwmOnboardingViewBinding
import com.zhpan.indicator.IndicatorView
import glip.gg.R
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.symero.onboarding.PwmOnBoardingView
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.ui.publish.PublishFragment
import java.util.ArrayList

/**
 * Runs one of three unrelated actions chosen by mode. first and second are cast per mode, so a
 * mismatched pair throws ClassCastException.
 */
internal class DeferredValueProvider(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val fragment = first as GlipsGalleryFragment
                val items = second as ArrayList<String>
                // Hands the id list and a GlipsGalleryCallback in its mode 1 to the fragment's
                // forEachGlipById; this branch yields only Unit.
                fragment.forEachGlipById(
                    items,
                    GlipsGalleryCallback(fragment, 1)
                )
                return Unit
            }
            1 -> {
                val context = first as Context
                val root = second as PwmOnBoardingView
                // attachToRoot is false so the inflater returns the layout's own top view, not
                // root. The MotionLayout cast below depends on that, and addView attaches the view
                // explicitly.
                val rootView = LayoutInflater.from(context).inflate(
                    R.layout.pwm_onboarding_view, root, false)
                root.addView(rootView)

                // Throws ClassCastException if the layout's top element is not a MotionLayout.
                val constraintLayout = rootView as MotionLayout

                // Each required child is looked up by id. A missing one throws
                // NullPointerException naming the resource, so a binding is only built when all
                // its views exist.
                val pageIndicator = ViewBindings.findChildViewById<View>(rootView, R.id.page_indicator) as IndicatorView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.page_indicator)}")

                val secondBtn = ViewBindings.findChildViewById<View>(rootView, R.id.secondBtn) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.secondBtn)}")

                val skipButton = ViewBindings.findChildViewById<View>(rootView, R.id.skip_button) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.skip_button)}")

                val slideImage = ViewBindings.findChildViewById<View>(rootView, R.id.slide_image) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.slide_image)}")

                val slider = ViewBindings.findChildViewById<View>(rootView, R.id.slider) as ViewPager2?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.slider)}")

                val thirdBtn = ViewBindings.findChildViewById<View>(rootView, R.id.thirdBtn) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.thirdBtn)}")

                // Returns the binding instead of Unit, so whoever calls this mode must cast the
                // Any? result.
                return PwmOnboardingViewBinding(constraintLayout, pageIndicator, secondBtn, skipButton,
                    slider, thirdBtn
                )
            }
            2 -> {
                val feedType = first as String
                val fragment = second as SocialFeedFragment
                // A null arguments bundle or a missing key both give an empty id, so parametersOf
                // receives two non-null strings.
                val feedId = fragment.arguments?.getString("feed_id", "") ?: ""
                return parametersOf(feedType, feedId)
            }
        }
        // Reached only for a mode other than 0, 1 or 2, which does nothing.
        return Unit
    }
}
