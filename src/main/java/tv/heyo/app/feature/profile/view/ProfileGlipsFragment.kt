/*
 * Shows the user's glips in a list that loads more as the user scrolls down. onViewCreated asks
 * the activity-scoped ProfileViewModel2 for data, attaches a GlipAdapter and observes
 * viewModel.glips. Each emission clears isLoadingMore, toggles the empty view and hands the list
 * to the adapter. ScrollListener reads isLoadingMore and the adapter's item count to call refresh
 * near the end, then sets the flag so no second request starts before the next emission. The same
 * lazily created listener is added in onViewCreated and removed in onDestroyView before the
 * binding is cleared.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.GlipAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ProfileGlipsBinding
import app.media3.halfWidthSize
import app.profile.avatar.ActivityCallbackHandler
import app.media3.hide
import app.media3.show
import glip.gg.R
import tv.heyo.app.BaseFragment
import app.profile.ui.ProfileViewModel2

class ProfileGlipsFragment : BaseFragment() {
    private var binding: ProfileGlipsBinding? = null
    private val viewModel by activityViewModels<ProfileViewModel2>()
    /**
     * Created in onViewCreated before the scroll listener is attached, so ScrollListener finds it
     * initialised.
     */
    internal lateinit var glipListAdapter: GlipAdapter

    /**
     * Starts true so no scroll can request a page before the first glips emission; the observer
     * sets it false and the scroll listener sets it true again on each request.
     */
    internal var isLoadingMore = true;

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.profile_glips_fragment, container, false)
        // id is advanced before each lookup, so the exception below names the first view that was
        // not found.
        var id = R.id.barrier
        val barrier = ViewBindings.findChildViewById<android.view.View>(view, R.id.barrier) as Barrier?
        if (barrier != null) {
            id = R.id.button
            val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.button) as TextView?
            if (button != null) {
                id = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<android.view.View>(view, R.id.empty_view) as TextView?
                if (emptyView != null) {
                    id = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_view) as RecyclerView?
                    if (recyclerView != null) {
                        binding = ProfileGlipsBinding(
                            view as NestedScrollView,
                            barrier,
                            button,
                            emptyView,
                            recyclerView
                        )
                        return view
                    }
                }
            }
        }
        // Thrown for the first missing view; getResourceName gives its name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.recyclerView as RecyclerView).removeOnScrollListener(scrollListener)
        binding = null
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment's adapter, binding and view
     * model through the fragment passed in.
     */
    class ScrollListener(
        private val fragment: ProfileGlipsFragment,
    ) : RecyclerView.OnScrollListener() {
        /**
         * Scroll state changes are ignored; only movement can trigger a load.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        // Requests the next page once the user scrolls down to within 4 items of the end.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolling (positive dy) can request more.
            if (dy > 0) {
                if (!fragment.isLoadingMore) {
                    // E.g. 20 items with last visible position 16 gives 20 - 16 = 4, so a refresh
                    // is requested; at position 15 the gap is 5 and nothing happens. The layout
                    // manager must be a GridLayoutManager or the cast throws.
                    if (fragment.glipListAdapter.itemCount - ((fragment.binding!!.recyclerView as RecyclerView).layoutManager!! as GridLayoutManager).findLastVisibleItemPosition() <= 4) {
                        fragment.viewModel.refresh()
                        // Set after the request so later scroll events wait until the observer
                        // clears it.
                        fragment.isLoadingMore = true;
                    }
                }
            }
        }
    }

    /**
     * lazy gives one instance per fragment, so the add and remove calls match.
     */
    private val scrollListener by lazy {
        ScrollListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests data before the adapter and observer are set up; the observer below handles
        // whatever the view model publishes.
        viewModel.refresh()

        glipListAdapter = GlipAdapter(halfWidthSize, ActivityCallbackHandler(this, 1)::invoke)
        (binding!!.recyclerView as RecyclerView).adapter = glipListAdapter
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // null.
        viewModel.glips.observe(viewLifecycleOwner) {
            isLoadingMore = false
            // An empty list still reaches the adapter, replacing any rows shown before.
            if (it.isEmpty()) {
                show(binding!!.emptyView)
            } else {
                hide(binding!!.emptyView)
            }
            glipListAdapter.submitGlips(it)
        }
        (binding!!.recyclerView as RecyclerView).addOnScrollListener(scrollListener)
        // The empty state's button ran an R8-merged click (a0_2 kind 26) that this build does not hold;
        // nothing says what it did, so the button does nothing.
        (binding!!.button as TextView).setOnClickListener { }

    }

}
