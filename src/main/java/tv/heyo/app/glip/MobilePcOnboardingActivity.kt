/*
 * Shows a full-screen carousel of either mobile or PC onboarding pages, chosen by the `type` in
 * the parcelable launch arguments. An indicator sized to a third of the usable width follows the
 * pager. A close button appears only on the last page. Auto-sliding goes through a main-looper
 * `Handler` backed by `MobileOnboardingHandler`, using one message id. That message is posted with
 * a 3-second delay in `onStart` and whenever the pager goes idle, and it is removed when the user
 * drags or the activity stops, so at most one is pending at a time.
 */
package tv.heyo.app.glip

import app.faq2.OnboardingAdapter2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import tv.heyo.app.feature.chat.getFragmentArgs
import app.media3.floatDpToPx
import app.media3.systemDpToPx
import app.selvedex.ui.MobileOnboardingHandler
import app.onboarding2.OnboardingPages
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import app.ui.binding.CarouselBinding

class MobilePcOnboardingActivity : BaseActivity() {
    internal lateinit var binding: CarouselBinding
    internal lateinit var adapter: OnboardingAdapter2

    /**
     * Written as `source` and then the enum name; `ArgsCreator` reads the two strings back in that
     * same order. A name unknown to `GlipperChooserType.valueOf` throws
     * `IllegalArgumentException`, and a missing string fails at `!!`.
     */
    data class MobilePcOnboardingArgs(val source: String, val type: GlipperChooserType) :
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(source)
            dest.writeString(type.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MobilePcOnboardingArgs> = ArgsCreator()
        }

        class ArgsCreator : Parcelable.Creator<MobilePcOnboardingArgs> {
            override fun createFromParcel(parcel: Parcel): MobilePcOnboardingArgs {
                return MobilePcOnboardingArgs(
                    parcel.readString()!!,
                    GlipperChooserType.valueOf(
                        parcel.readString()!!
                    )
                )
            }

            override fun newArray(size: Int): Array<MobilePcOnboardingArgs?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Resolved on first access, which is the type check in `onCreate`.
     */
    private val args by lazy { intent.getFragmentArgs<MobilePcOnboardingArgs>() }

    companion object {
        const val startPage = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = CarouselBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Any type other than `TYPE_MOBILE` falls through to the PC pages.
        if (args.type == GlipperChooserType.TYPE_MOBILE) {
            adapter = OnboardingAdapter2(OnboardingPages.mobileOnboarding)
        } else {
            adapter = OnboardingAdapter2(OnboardingPages.pcOnboarding)
        }
        binding.viewPager2.adapter = adapter
        binding.viewPager2.offscreenPageLimit = 1
        // For example, on a 1080px-wide screen where `systemDpToPx(40)` gives 110px, the width is
        // (1080 - 110) / 3 = 323.33px.
        val oneThirdScreenWidth =
            (resources.displayMetrics.widthPixels - systemDpToPx(40)) / 3f
        binding.close.setOnClickListener {
            finish()
        }
        (binding.indicator as com.zhpan.indicator.IndicatorView).run {
            this.setIndicatorGap(floatDpToPx(4f))
            this.setSliderWidth(oneThirdScreenWidth)
            val roundedCorner = floatDpToPx(2f)
            this.setSliderHeight(roundedCorner)
            this.setupWithViewPager(binding.viewPager2)
        }

        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // `INVISIBLE` rather than `GONE` keeps the button's space, so the layout does not
                // shift between pages.
                if (position == adapter.itemCount - 1) {
                    binding.close.visibility = View.VISIBLE
                } else binding.close.visibility = View.INVISIBLE
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // These are the `ViewPager2` scroll states: 0 is idle, 1 is dragging and 2 is
                // settling.
                when (state) {
                    // User started dragging.
                    // Stop automatic sliding
                    1 -> {
                        handler.removeMessages(autoScrollMessage)
                    }

                    // Pager is idle again.
                    // Restart automatic sliding
                    0 -> {
                        if (startPage == startPage) {
                            // Removing before sending keeps a single pending message and restarts
                            // the 3-second wait each time the pager comes to rest.
                            handler.removeMessages(autoScrollMessage)
                            handler.sendEmptyMessageDelayed(autoScrollMessage, 3000L)
                        }
                    }

                    // Pager is settling
                    2 -> {}
                    // no work yet
                }
            }
        })
    }

    /**
     * for automatically sliding pages
     * */
    private val handler =
        Handler(Looper.getMainLooper(), MobileOnboardingHandler(
            this
        )
        )

    /**
     * The one message id used for every post and removal of the auto-scroll message.
     */
    private val autoScrollMessage = 1

    override fun onStart() {
        super.onStart()
        // Clears any leftover message before scheduling, so a restart does not stack two messages.
        handler.removeMessages(autoScrollMessage)
        handler.sendEmptyMessageDelayed(autoScrollMessage, 3000)
    }

    override fun onStop() {
        super.onStop()
        // Without this removal, the main-looper handler would still deliver the message while the
        // activity is hidden.
        handler.removeMessages(autoScrollMessage)
    }
}
