/*
 * Inflates the tournament section of a profile, checks each required child view in a fixed order,
 * and keeps five of them in a ScrollSectionViews holder that lives from onCreateView until
 * onDestroyView. After the view exists, onViewCreated calls setUpList. That method wires the
 * button, hides the list and the winnings block, shows the empty view and attaches a
 * TournamentAdapter whose item callback ignores both arguments. Since the holder is null outside
 * the view's lifetime, setUpList may only run between those two callbacks.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.TournamentAdapter
import app.ui.binding.ScrollSectionViews
import glip.gg.R
import app.profile.ui.ProfileViewModel2
import tv.heyo.app.BaseFragment
import app.media3.hide
import app.media3.show2

class ProfileTournamentFragment : BaseFragment() {

    private val viewModel: ProfileViewModel2 by activityViewModels()
    private val fragmentArgs: Bundle by lazy { requireArguments() }
    private lateinit var tournamentListAdapter: TournamentAdapter
    private var binding: ScrollSectionViews? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        val inflatedView = inflater.inflate(R.layout.profile_tournament_fragment, container, false)

        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.barrier
        // Each lookup runs only if the one before it succeeded, so missingId ends as the first id
        // not found. For example, if the barrier and button exist but empty_view does not, the
        // throw reports empty_view. The barrier and winning_amount are checked for presence but
        // not stored.
        if ((ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.barrier) as Barrier?) != null) {
            missingId = R.id.button
            val button = ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.button) as TextView?
            if (button != null) {
                missingId = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.empty_view) as LinearLayout?
                if (emptyView != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.recycler_view) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.total_winnings
                        val totalWinnings = ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.total_winnings) as LinearLayout?
                        if (totalWinnings != null) {
                            missingId = R.id.winning_amount
                            if ((ViewBindings.findChildViewById<android.view.View>(inflatedView, R.id.winning_amount) as TextView?) != null) {
                                // The root is cast to NestedScrollView, so a layout with another
                                // top element fails here with a ClassCastException, not with the
                                // exception below.
                                binding = ScrollSectionViews(
                                    inflatedView as NestedScrollView,
                                    button,
                                    emptyView,
                                    recyclerView,
                                    totalWinnings
                                )
                                return inflatedView
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, and getResourceName gives the full
        // resource name of that id for the message.
        throw NullPointerException(
            "Missing required view with ID: " + inflatedView.resources.getResourceName(missingId)
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the holder releases the destroyed views while the fragment instance itself may
        // live on, so any later binding!! throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpList()
    }

    private fun setUpList() {
        // binding!! throws unless onCreateView has stored the holder, and onViewCreated runs after
        // it does.
        binding!!.apply {
            // The button leads to the crypto tab (ClickDispatcher 28).
            button.setOnClickListener(app.click.ClickDispatcher(this@ProfileTournamentFragment, 28))
            // The list and winnings are always hidden and the empty view is always shown. The item
            // callbacks do nothing.
            recyclerView.hide()
            totalWinnings.hide()
            emptyView.show2()
            // The adapter is kept in a lateinit field, so reading tournamentListAdapter before
            // setUpList has run throws UninitializedPropertyAccessException.
            tournamentListAdapter = TournamentAdapter { _, _ -> }

            recyclerView.adapter = tournamentListAdapter
        }
    }

}
