/*
 * The home screen for btx, with a game tag list, a player view registered with Kohii, and a
 * download button that opens a pre-registration URL. onViewCreated sets up the adapter and the
 * Kohii bucket, calls viewModel.load(), then observes three LiveData values on BtxViewModel.
 * screenState fills the tags and hands the screen to UiCallback. listingState opens
 * AddPhoneNumberDialog with a DispatchingCallback that carries the pre-registration info.
 * configState wires the download button. onDestroyView releases the Kohii bucket before it drops
 * the binding.
 */
package tv.heyo.app.feature.btx

import androidx.viewbinding.ViewBindings
import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import bindings.BtxFragmentLayoutBinding
import app.listeners.BtxViewModel
import app.callbacks7.showFragmentToast
import app.listeners.DispatchingCallback
import app.listeners.GameTagAdapter
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import kohii.v1.core.Manager as f_2
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2
import kohii.v1.exoplayer.Kohii as KohiiManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks3.ServiceLocator as KohiiProvider
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.isFragmentActive
import app.media3.openUrlInBrowser

class BtxFragment : BaseFragment() {
    val viewModel by viewModel<BtxViewModel>()
    /**
     * Created in onViewCreated before any observer can write tags into it.
     */
    lateinit var adapter: GameTagAdapter
    var binding: BtxFragmentLayoutBinding? = null
    var playerBinder: i_2? = null
    var kohiiPlaybackHolder: k_2? = null
    /**
     * Assigned in onViewCreated, and onDestroyView checks isInitialized so it does not throw if
     * that assignment was never reached.
     */
    lateinit var kohii: KohiiManager
    var hasStarted = false

    /**
     * Does nothing when the URL is null or the fragment is not active. Otherwise it logs the event
     * and opens the URL in a browser.
     */
    fun openPreRegistrationUrl(url: String?) {
        if (isFragmentActive() && url != null) {
            AnalyticsManager.logEvent("open_btx_pre_registration_url", null)
            openUrlInBrowser(requireContext(), url)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.btx_fragment_layout, container, false)

        // Fails at once with the resource name when the inflated layout lacks a view that the
        // binding needs.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val discordBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.discord_btn) as TextView?
            ?: missingView(R.id.discord_btn)
        val downloadBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.download_btn) as TextView?
            ?: missingView(R.id.download_btn)
        val gameTagList = ViewBindings.findChildViewById<android.view.View>(view, R.id.game_tag_list) as RecyclerView?
            ?: missingView(R.id.game_tag_list)
        val logo = ViewBindings.findChildViewById<android.view.View>(view, R.id.logo) as ImageView?
            ?: missingView(R.id.logo)
        val playerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.playerView) as ExoPlayerView?
            ?: missingView(R.id.playerView)
        val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
            ?: missingView(R.id.progress_bar)
        val subTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.subTitle) as TextView?
            ?: missingView(R.id.subTitle)
        val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
            ?: missingView(R.id.title)
        val twitterBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.twitter_btn) as TextView?
            ?: missingView(R.id.twitter_btn)
        val visibleGroup = ViewBindings.findChildViewById<android.view.View>(view, R.id.visiblegroup) as Group?
            ?: missingView(R.id.visiblegroup)

        // The root must be a ConstraintLayout, or the cast throws.
        binding = BtxFragmentLayoutBinding(
            view as ConstraintLayout, discordBtn, downloadBtn, gameTagList, logo, playerView,
            progressBar, subTitle, title, twitterBtn, visibleGroup
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // This runs before binding is cleared because it reads binding!!.root, which is the view
        // registered as the Kohii bucket.
        if (::kohii.isInitialized) {
            kohii.cancel(binding!!.root)
            kohii.unlockBucket(binding!!.root)
        }
        // super is called last, so the Kohii cleanup above still sees the view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("opened_btx_home", null)

        adapter = GameTagAdapter()
        binding!!.gameTagList.adapter = adapter
        // The Kohii instance comes from the service locator. Registering this fragment gives the
        // manager that takes the root view as its bucket.
        kohii = KohiiProvider.getComponent(requireContext())
        val manager: f_2 = kohii.register(this)
        manager.addBucket(binding!!.root)
        binding!!.playerView.setResizeSuppressed(true)

        viewModel.load()
        // These observers use viewLifecycleOwner, so they stop at onDestroyView, after which
        // binding is null.
        viewModel.screenState.observe(viewLifecycleOwner) {
            when (it) {
                is ScreenState.Result -> {
                    // A missing tag list shows as empty.
                    adapter.tags = it.btxScreen.tags ?: listOf()
                    // The whole list is replaced, so the adapter is told that every row changed.
                    adapter.notifyDataSetChanged()
                    // The screen data also goes to UiCallback together with this fragment.
                    app.callbacks3.UiCallback(this@BtxFragment, 2).invoke(it.btxScreen)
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

        viewModel.listingState.observe(viewLifecycleOwner) {
            when (it) {
                is ListingState.AddPhoneNumber -> {
                    // This cast requires screenState to already hold a Result when AddPhoneNumber
                    // arrives, and it throws otherwise.
                    val info = (viewModel.screenState.value as ScreenState.Result).btxScreen
                    // The dialog is shown through childFragmentManager, so it is attached to this
                    // fragment.
                    AddPhoneNumberDialog().apply {
                        // A submitted number updates the pre-registration through the view model.
                        onPhoneNumberSubmitted = DispatchingCallback(0, this@BtxFragment,
                            PreRegisterResponse(info.preRegisterUrl, info.isPreRegistered))
                    }.show(childFragmentManager, "AddPhoneNumberDialog")
                }

                else -> {}
            }
        }

        viewModel.configState.observe(viewLifecycleOwner) {
            when (it) {
                is FeedState.BtxConfig -> {
                    // Each BtxConfig replaces the previous listener. The URL is checked for null,
                    // and the fragment for being active, only when the button is clicked.
                    binding?.downloadBtn?.setOnClickListener { _ ->
                        openPreRegistrationUrl(it.btxConfig.preRegisterUrl)
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
