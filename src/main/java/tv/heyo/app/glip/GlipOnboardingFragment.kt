/*
 * Shows a bottom sheet that cannot be cancelled, holding a `ViewPager2` of onboarding pages with a
 * slider indicator underneath. The dialog is built in `onCreateDialog` with the sheet theme and a
 * show listener. The view and binding are made in `onCreateView`, and the pager and indicator are
 * wired in `onViewCreated`. The binding is nullable and is cleared in `onDestroyView`, so it must
 * only be touched while the view exists.
 */
package tv.heyo.app.glip

import app.callbacks5.DispatchFunction
import app.faq2.OnboardingAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.callbacks.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.media3.floatDpToPx
import glip.gg.R
import app.ui.binding.GlipOnboardingBinding

/**
 * Bottom sheet dialog fragment showing the glip onboarding pages.
 * */

class GlipOnboardingFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only from `onCreateView` to `onDestroyView`; every `!!` below relies on being
     * called inside that window.
     */
    internal var binding: GlipOnboardingBinding? = null
    private lateinit var adapter: OnboardingAdapter

    companion object {
        const val initialPage = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            setOnShowListener(BottomSheetShowListener(this, 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GlipOnboardingBinding.inflate(layoutInflater, container, false)
        // The dialog already exists here because a `DialogFragment` creates it before inflating
        // the view, so its window can be restyled.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        // Back presses and taps outside do not dismiss the sheet, so closing depends on code
        // calling dismiss.
        isCancelable = false
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Its callback (DispatchFunction kind 27) moves to the next page, and on the last one closes the whole sheet.
        adapter = OnboardingAdapter(DispatchFunction(this, 27))
        binding!!.viewPager2.adapter = adapter
        // Keeps one page on each side of the current one built ahead of time.
        binding!!.viewPager2.offscreenPageLimit = 1
        // The 28dp value is applied as each slider's width and the 2dp value below as its height,
        // giving short flat bars spaced 4dp apart.
        val indicatorHeight = floatDpToPx(28f)
        binding!!.indicator.setIndicatorGap(floatDpToPx(4f))
        binding!!.indicator.run {
            setSliderWidth(indicatorHeight)
            val roundedCorner = floatDpToPx(2f)
            setSliderHeight(roundedCorner)
            // Bound last, after the sizes are set, so the indicator tracks the pager's page count
            // and position.
            setupWithViewPager(binding!!.viewPager2)
        }
    }
}
