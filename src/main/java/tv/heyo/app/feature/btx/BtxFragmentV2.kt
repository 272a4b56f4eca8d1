package tv.heyo.app.feature.btx

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import bindings.BtxFragmentLayoutv2Binding
import app.listeners.BtxViewModel
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseFragment

class BtxFragmentV2 : BaseFragment() {
    var binding: BtxFragmentLayoutv2Binding? = null
    val viewModel by viewModel<BtxViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.btx_fragment_layoutv2, container, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val banner = androidx.appcompat.widget.m_2.r(R.id.banner, view) as ImageView?
            ?: missingView(R.id.banner)
        // Required by the layout, but not kept in the binding
        androidx.appcompat.widget.m_2.r(R.id.button_container, view) as LinearLayout?
            ?: missingView(R.id.button_container)
        val discordBtn = androidx.appcompat.widget.m_2.r(R.id.discord_btn, view) as LinearLayout?
            ?: missingView(R.id.discord_btn)
        val downloadBtn = androidx.appcompat.widget.m_2.r(R.id.download_btn, view) as TextView?
            ?: missingView(R.id.download_btn)
        val logo = androidx.appcompat.widget.m_2.r(R.id.logo, view) as ImageView?
            ?: missingView(R.id.logo)
        val progressBar = androidx.appcompat.widget.m_2.r(R.id.progress_bar, view) as ProgressBar?
            ?: missingView(R.id.progress_bar)
        val subTitle = androidx.appcompat.widget.m_2.r(R.id.subTitle, view) as TextView?
            ?: missingView(R.id.subTitle)
        // Required by the layout, but not kept in the binding
        androidx.appcompat.widget.m_2.r(R.id.title, view) as TextView?
            ?: missingView(R.id.title)
        val topBannerImage = androidx.appcompat.widget.m_2.r(R.id.topBannerImage, view) as ImageView?
            ?: missingView(R.id.topBannerImage)
        val topContainer = androidx.appcompat.widget.m_2.r(R.id.top_container, view) as FrameLayout?
            ?: missingView(R.id.top_container)
        val twitterBtn = androidx.appcompat.widget.m_2.r(R.id.twitter_btn, view) as LinearLayout?
            ?: missingView(R.id.twitter_btn)
        val visibleGroup = androidx.appcompat.widget.m_2.r(R.id.visiblegroup, view) as Group?
            ?: missingView(R.id.visiblegroup)

        val root = view as ConstraintLayout
        binding = BtxFragmentLayoutv2Binding(
            root, banner, discordBtn, downloadBtn, logo, progressBar, subTitle,
            topBannerImage, topContainer, twitterBtn, visibleGroup
        )
        // The inflated view itself is the binding root, so returning root is the same as returning
        // binding's root.
        return root
    }

    override fun onDestroyView() {
        // Binding is cleared before super so nothing here touches views past this point.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("opened_btx_home", null)
        // load runs before observing. Any value already set is still delivered once the observer
        // is attached.
        viewModel.load()
        viewModel.screenState.observe(viewLifecycleOwner) {
            when (it) {
                is ScreenState.Result -> {
                    // Only a Result hides the progress bar. Any other state leaves its visibility
                    // as it was.
                    binding?.progressBar?.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
