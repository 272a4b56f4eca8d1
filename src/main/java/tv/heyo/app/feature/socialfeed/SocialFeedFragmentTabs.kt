/*
 * Hosts a three-tab social feed. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated connects a ViewPager to the tab strip, the create button, the upload indicators
 * and the banner fetch, and onDestroyView clears the binding. The binding is shared state that is
 * non-null only between onCreateView and onDestroyView, and every use goes through !!, so touching
 * it outside that window throws. Each tab is a SocialFeedFragment created for one FeedType.
 */
package tv.heyo.app.feature.socialfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import databinding.FragmentSocialFeedTabsBinding
import events.EventBus
import app.media3.show
import app.feed4.FeedType
import glip.gg.R
import net.gotev.uploadservice.observer.request.RequestObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.ui.publish.PublishViewModel
import app.feed.callbacks.VideoUploadObserver

import app.click.ClickHandler

class SocialFeedFragmentTabs : Fragment() {
    companion object {
        /**
         * Position 0 in TabsPagerAdapter, which is the Popular tab.
         */
        const val DEFAULT_TAB = 0
    }

    /**
     * Set at the end of onCreateView and reset to null in onDestroyView.
     */
    var binding: FragmentSocialFeedTabsBinding? = null
    /**
     * Koin creates this lazily with the parameter "social", first when onViewCreated calls
     * fetchBannerWidgets.
     */
    private val bannerViewModel: BannerWidgetViewModel by viewModel(parameters = { parametersOf("social") })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        val view = inflater.inflate(R.layout.fragment_social_feed_tabs, container, false)
        // Binds each required child view; the last id looked up is reported if one is missing
        var id = R.id.btnCreate
        val btnCreate = ViewBindings.findChildViewById<FloatingActionButton>(view, id)
        if (btnCreate != null) {
            id = R.id.iv_published_video_thumbnail
            val ivPublishedVideoThumbnail = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivPublishedVideoThumbnail != null) {
                id = R.id.published_video_container
                val publishedVideoContainer = ViewBindings.findChildViewById<CardView>(view, id)
                if (publishedVideoContainer != null) {
                    id = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                    if (tabLayout != null) {
                        id = R.id.video_upload_progress
                        val videoUploadProgress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                        if (videoUploadProgress != null) {
                            id = R.id.view_pager
                            val viewPager = ViewBindings.findChildViewById<ViewPager>(view, id)
                            if (viewPager != null) {
                                // This cast only succeeds if the layout root is a
                                // CoordinatorLayout; any other root throws ClassCastException.
                                val root = view as CoordinatorLayout
                                binding = FragmentSocialFeedTabsBinding(
                                    root,
                                    btnCreate,
                                    ivPublishedVideoThumbnail,
                                    publishedVideoContainer,
                                    tabLayout,
                                    videoUploadProgress,
                                    viewPager
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null. For example, a missing tab_layout leaves id at
        // R.id.tab_layout, and the later lookups never run.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // childFragmentManager makes the tab fragments children of this fragment, so they follow
        // its lifecycle.
        val pagerAdapter = TabsPagerAdapter(childFragmentManager)
        // Keeps one page on each side of the current one alive, so all three tabs exist while the
        // middle tab is shown.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.viewPager.adapter = pagerAdapter
        binding!!.tabLayout.show()
        // Tab labels and count come from the adapter's getPageTitle and getCount.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        binding!!.btnCreate.setOnClickListener(ClickHandler(this, 25))

        // Checked once each time the view is created, so uploads queued later do not show the bar
        // through this check.
        if (PublishViewModel.pendingFinalizeUploads.isNotEmpty()) {
            binding!!.videoUploadProgress.show()
        }

        // Scoped to viewLifecycleOwner, so the callback stops with the view, and the binding!!
        // inside depends on that.
        EventBus.observe(3, viewLifecycleOwner) {
            binding!!.publishedVideoContainer.show()
        }

        val context = requireContext()
        // The trailing lambda returns true, so this observer accepts events from every upload
        // request, not just one.
        RequestObserver(context, viewLifecycleOwner, VideoUploadObserver(this)) { true }

        // Runs on each view creation, so returning from the back stack fetches the banners again.
        bannerViewModel.fetchBannerWidgets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, and clearing the binding stops it
        // holding the old views.
        binding = null
    }

    /**
     * A nested class rather than inner, so the adapter keeps no reference to the fragment.
     */
    class TabsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Must stay in step with the when branches: positions 0 and 1 are explicit, and else
         * covers 2.
         */
        override fun getCount() = 3
        /**
         * Any position other than 0 or 1 falls to "Following".
         */
        override fun getPageTitle(position: Int): CharSequence =
            when (position) {
                0 -> "Popular"
                1 -> "Latest"
                else -> "Following"
            }

        /**
         * Positions map in the same order as the titles: 0 is POPULAR, 1 is LATEST and 2 is
         * FOLLOWING. Each fragment is created with null as its second argument.
         */
        override fun getItem(position: Int): Fragment =
            when (position) {
                0 -> SocialFeedFragment.Factory.create(FeedType.POPULAR.type, null)
                1 -> SocialFeedFragment.Factory.create(FeedType.LATEST.type, null)
                else -> SocialFeedFragment.Factory.create(FeedType.FOLLOWING.type, null)
            }
    }
}
