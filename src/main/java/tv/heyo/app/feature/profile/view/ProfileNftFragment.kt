/*
 * Sets up a profile panel with an NFT list, an achievement list and a title, and starts it in its
 * empty state. onCreateView looks up each view by id and builds a ListPanelBinding, throwing with
 * the name of the first missing view. onViewCreated hides both lists and the title, shows the
 * empty view, and attaches an adapter to each list whose click callback ignores its arguments. The
 * binding is valid only between onCreateView and onDestroyView, so every binding!! use must run in
 * that window.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.AchievementAdapter
import app.profile.adapter.NftAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListPanelBinding
import app.media3.hide
import app.media3.show
import glip.gg.R
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.profile.view.ProfileViewModel

class ProfileNftFragment : BaseFragment() {
    private var binding: ListPanelBinding? = null
    /**
     * Scoped to the host activity, so it is shared with the other profile fragments.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    private lateinit var nftListAdapter: NftAdapter
    private lateinit var achievementListAdapter: AchievementAdapter


    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.profile_nft_fragment, container, false)
        // id is advanced before each lookup, so on failure it holds the one that returned null;
        // e.g. every view found except the title leaves R.id.title.
        var id = R.id.achievement_recycler_view
        val achievementRecyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.achievement_recycler_view) as RecyclerView?
        if (achievementRecyclerView != null) {
            id = R.id.barrier
            val barrier = ViewBindings.findChildViewById<android.view.View>(view, R.id.barrier) as Barrier?
            if (barrier != null) {
                id = R.id.button
                val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.button) as TextView?
                if (button != null) {
                    id = R.id.empty_view
                    val emptyView = ViewBindings.findChildViewById<android.view.View>(view, R.id.empty_view) as TextView?
                    if (emptyView != null) {
                        id = R.id.nft_recycler_view
                        val nftRecyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.nft_recycler_view) as RecyclerView?
                        if (nftRecyclerView != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                            if (title != null) {
                                // Built only when all six lookups succeed; the root must be a
                                // NestedScrollView or the cast throws.
                                binding = ListPanelBinding(
                                    view as NestedScrollView,
                                    achievementRecyclerView,
                                    barrier,
                                    button,
                                    emptyView,
                                    nftRecyclerView,
                                    title
                                )
                                return view
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message names that view's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; binding!! after this point throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty state's button ran an R8-merged click (u_2 kind 29) that this build does not hold;
        // nothing says what it did, so the button does nothing.
        binding!!.actionView.setOnClickListener { }
        // The panel starts empty: both lists and the title are hidden and only the empty view
        // shows. Nothing here gives the adapters any items.
        hide(binding!!.nftRecyclerView)
        hide(binding!!.title)
        hide(binding!!.achievementRecyclerView)
        show(binding!!.emptyView)

        // Both adapters get click callbacks that ignore their two arguments, and they are attached
        // even though their lists start hidden.
        achievementListAdapter = AchievementAdapter { _, _ -> }
        nftListAdapter = NftAdapter { _, _ -> }
        (binding!!.nftRecyclerView as RecyclerView).adapter = nftListAdapter
        (binding!!.achievementRecyclerView as RecyclerView).adapter = achievementListAdapter

    }

}
