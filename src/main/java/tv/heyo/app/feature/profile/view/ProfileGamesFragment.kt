/*
 * Builds a profile tab that asks for usage-access permission and notices when the user comes back
 * from system settings with it granted. onCreateView inflates the layout and wires the binding by
 * hand. onViewCreated sets the button label from the current permission state and shows the empty
 * view with the list hidden. The awaitingPermission flag links the button's click handler, which
 * sets it before leaving for settings, with onStart, which clears it once access is seen. The
 * binding exists only between onCreateView and onDestroyView, so every binding!! use must fall
 * inside that window.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.GameListAdapter
import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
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
import bindings.AddMemberItemBinding
import app.media3.hide
import app.media3.show
import glip.gg.R
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.profile.view.ProfileViewModel

class ProfileGamesFragment : BaseFragment() {
    private var binding: AddMemberItemBinding? = null
    /**
     * Scoped to the host activity, so it is shared with the activity's other fragments rather than
     * owned by this one.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    private lateinit var gameListAdapter: GameListAdapter

    /**
     * True only between a click that opened usage-access settings and the first onStart that finds
     * access granted, so an ordinary start never logs a grant.
     */
    private var awaitingPermission = false

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.profile_games_fragment, container, false)
        // id is advanced before each lookup, so on failure it names the first missing view; e.g.
        // barrier found but button absent leaves id at R.id.button.
        var id = R.id.barrier
        val barrier = ViewBindings.findChildViewById<android.view.View>(view, R.id.barrier) as Barrier?
        if (barrier != null) {
            id = R.id.button
            val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.button) as TextView?
            if (button != null) {
                id = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<android.view.View>(view, R.id.empty_view) as LinearLayout?
                if (emptyView != null) {
                    id = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_view) as RecyclerView?
                    if (recyclerView != null) {
                        // Reached only when all four views exist; the root must be a
                        // NestedScrollView or the cast throws.
                        binding = AddMemberItemBinding(
                            view as NestedScrollView,
                            barrier,
                            button,
                            emptyView,
                            recyclerView,
                            5
                        )
                        return view
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the stored id into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is gone; any later
        // binding!! throws.
        binding = null
    }


    /**
     * Runs again when the user returns from the settings screen opened by the button, which is
     * where a new grant is first seen.
     */
    override fun onStart() {
        super.onStart()
        // The try covers requireActivity and binding!!, so a failure in this check is printed
        // instead of crashing onStart.
        try {
            if (awaitingPermission) {
                // If access is still missing, the flag stays set so a later return can still
                // record the grant.
                if (PermissionHelper.isUsageAccessGranted(requireActivity())) {
                    UserPrefs.UsagePrefs.setUsagePermissionGiven()
                    AnalyticsManager.logEvent(
                        "usage_permission_given",
                        mapOf("source" to "profile")
                    )
                    // Clearing the flag stops later onStart calls from logging the event and
                    // saving the preference again.
                    awaitingPermission = false
                    (binding!!.button as TextView).text = getString(R.string.analyze_games)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When access is already granted the click does nothing; otherwise it marks the wait and
        // opens the system usage-access screen.
        binding!!.button.setOnClickListener {
            if (!PermissionHelper.isUsageAccessGranted(requireActivity())) {
                awaitingPermission = true
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        }
        // The label reflects the permission state at view creation; onStart relabels it after a
        // grant.
        if (PermissionHelper.isUsageAccessGranted(requireActivity())) {
            (binding!!.button as TextView).text = getString(R.string.analyze_games)
        } else {
            (binding!!.button as TextView).text = getString(R.string.give_permission_to_analyze)
        }
        // The list stays hidden and the empty view shown; nothing here puts items into the
        // adapter.
        hide(binding!!.recyclerView)
        show(binding!!.emptyView)
        // The adapter's click callback ignores both of its arguments.
        gameListAdapter = GameListAdapter { _, _ -> }
        (binding!!.recyclerView as RecyclerView).adapter = gameListAdapter
    }

}
