/*
 * Shows a user's favorites as three swipeable tabs (videos, music and hashtags) with a back button
 * that goes up the navigation stack. onCreateView inflates the layout and builds the binding, or
 * throws naming the first absent view. onViewCreated then puts a FavoritesAdapter on the pager,
 * links tab labels to pager positions and wires the back button, and onDestroyView drops both the
 * adapter and the binding. The adapter reads userId from this fragment's navigation arguments and
 * hands it to each child page in a fresh argument bundle: the hashtag page gets it under its own
 * DEFAULT_TAB key, the other pages under "userId".
 */
package tv.heyo.app.feature.profile.view.favorite

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import binding.WebViewWrapperBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.favorites.FavoritesFragmentArgs
import glip.gg.R
import tv.heyo.app.feature.profile.view.favorite.hashtag.FavoriteHashtagFragment
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment
import tv.heyo.app.feature.profile.view.favorite.video.FavoriteVideoFragment

class FavoritesFragment : Fragment() {

    private val args: FavoritesFragmentArgs by navArgs()
    /**
     * Set only when all three child views are found, and cleared in onDestroyView, so it is
     * non-null only while the view exists.
     */
    private var binding: WebViewWrapperBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_favorites,
            container,
            false
        )
        // Binds the child views by hand; the id of the first missing one is reported
        var missingId = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_back) as ImageView?
        if (ivBack != null) {
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.tab_layout) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.view_pager
                val viewPager = ViewBindings.findChildViewById<android.view.View>(view, R.id.view_pager) as ViewPager2?
                if (viewPager != null) {
                    // The layout root must be a LinearLayout; any other root type fails this cast
                    // with ClassCastException instead of the missing-view error below.
                    val root = view as LinearLayout
                    binding = WebViewWrapperBinding(root, ivBack, tabLayout, viewPager)
                    return root
                }
            }
        }
        // Reached only when a lookup above returned null, so missingId holds the first absent
        // view. For example, if the back icon exists but the tabs do not, it is R.id.tab_layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter goes on the pager before the mediator is attached, because
        // TabLayoutMediator.attach throws when the ViewPager2 has no adapter.
        binding!!.viewPager.adapter = FavoritesAdapter(this)
        TabLayoutMediator(
            binding!!.tabLayout, binding!!.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.text = "Videos"
                1 -> tab.text = "Music"
                2 -> tab.text = "Hashtag"
                else -> tab.text = "Videos"
            }
        }.attach()
        binding!!.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the pager release it before the binding reference is dropped
        // along with the destroyed view.
        binding?.viewPager?.adapter = null
        binding = null
        super.onDestroyView()
    }

    class FavoritesAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {


        /**
         * Read once when the adapter is built, so every page it creates later gets this same
         * userId, including pages that are recreated.
         */
        private val userId: String = fragment.navArgs<FavoritesFragmentArgs>().value.userId

        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FavoriteVideoFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId",this@FavoritesAdapter.userId)
                    }
                }
                1 -> FavoriteMusicFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId",userId)
                    }
                }
                // FavoriteHashtagFragment reads its user id under DEFAULT_TAB when building its
                // view model, so the value is stored under that key rather than "userId".
                2 -> FavoriteHashtagFragment().apply {
                    arguments = Bundle().apply {
                        putString(FavoriteHashtagFragment.DEFAULT_TAB, userId)
                    }
                }
                else -> FavoriteVideoFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId",this@FavoritesAdapter.userId)
                    }
                }
            }
        }

    }
}
