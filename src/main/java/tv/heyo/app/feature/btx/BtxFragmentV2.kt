/*
 * A simpler btx home screen with no tag list or player. It inflates and binds the v2 layout, calls
 * viewModel.load(), and observes only screenState. A Result hides the progress bar and hands the
 * screen to ActionDispatcher. An Error hides it and shows a toast. The binding exists only between
 * onCreateView and onDestroyView, and the observer reaches it through safe calls.
 */
package tv.heyo.app.feature.btx

import androidx.viewbinding.ViewBindings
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
import app.callbacks7.showFragmentToast
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseFragment

class BtxFragmentV2 : BaseFragment() {
    /**
     * Non-null only while the fragment's view exists.
     */
    var binding: BtxFragmentLayoutv2Binding? = null
    /**
     * Obtained through Koin and scoped to this fragment.
     */
    val viewModel by viewModel<BtxViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.btx_fragment_layoutv2, container, false)

        // Fails at once with the resource name when the inflated layout lacks a view that the
        // binding needs.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val banner = ViewBindings.findChildViewById<android.view.View>(view, R.id.banner) as ImageView?
            ?: missingView(R.id.banner)
        // Required by the layout, but not kept in the binding
        ViewBindings.findChildViewById<android.view.View>(view, R.id.button_container) as LinearLayout?
            ?: missingView(R.id.button_container)
        val discordBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.discord_btn) as LinearLayout?
            ?: missingView(R.id.discord_btn)
        val downloadBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.download_btn) as TextView?
            ?: missingView(R.id.download_btn)
        val logo = ViewBindings.findChildViewById<android.view.View>(view, R.id.logo) as ImageView?
            ?: missingView(R.id.logo)
        val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
            ?: missingView(R.id.progress_bar)
        val subTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.subTitle) as TextView?
            ?: missingView(R.id.subTitle)
        // Required by the layout, but not kept in the binding
        ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
            ?: missingView(R.id.title)
        val topBannerImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.topBannerImage) as ImageView?
            ?: missingView(R.id.topBannerImage)
        val topContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.top_container) as FrameLayout?
            ?: missingView(R.id.top_container)
        val twitterBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.twitter_btn) as LinearLayout?
            ?: missingView(R.id.twitter_btn)
        val visibleGroup = ViewBindings.findChildViewById<android.view.View>(view, R.id.visiblegroup) as Group?
            ?: missingView(R.id.visiblegroup)

        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = BtxFragmentLayoutv2Binding(
            root, banner, discordBtn, downloadBtn, logo, progressBar, subTitle,
            topBannerImage, topContainer, twitterBtn, visibleGroup
        )
        // This is the same view as binding.root, so the fragment's view and the binding share one
        // tree.
        return root
    }

    override fun onDestroyView() {
        // Drops the views before super runs, so nothing here touches them after this point.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("opened_btx_home", null)
        // The results arrive through screenState rather than as a return value.
        viewModel.load()
        // Observing with viewLifecycleOwner ends delivery at onDestroyView, and the safe calls
        // below cover any state that arrives while binding is null.
        viewModel.screenState.observe(viewLifecycleOwner) {
            when (it) {
                is ScreenState.Result -> {
                    // A Result or an Error hides the progress bar. Any other state leaves its visibility
                    // as it was.
                    binding?.progressBar?.visibility = View.GONE
                    // Its words, banners and buttons (ActionDispatcher kind 1).
                    app.callbacks5.ActionDispatcher(this, 1).invoke(it.btxScreen)
                }

                // The info could not be had: the spinner stops and the failure is told; opening the
                // page again retries.
                is ScreenState.Error -> {
                    binding?.progressBar?.visibility = View.GONE
                    showFragmentToast(getString(R.string.something_went_wrong_try_again))
                }

                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
