/*
 * Shows the list of lead players and the user's bookings by wiring two RecyclerView adapters to
 * LiveData from a Koin-provided SymeRoViewModel. onCreateView inflates and stores the binding.
 * onViewCreated builds the adapters, observers and click handlers. onDestroyView detaches the
 * adapters, logs the time spent since opening, unsubscribes from event 29 and drops the binding.
 * PwmCardListener reads and writes playbackStartTimes, isVoicePlaying and viewModel from outside
 * this class.
 */
package tv.heyo.app.feature.symero

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.symero.adapter.BookingAdapter
import app.symero.adapter.LeadPlayerListAdapter
import analytics.AnalyticsManager
import databinding.FragmentPlayWithMeListingBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import app.prefs.PrefStore

import tv.heyo.app.BaseFragment
import app.callbacks3.UiCallback
import app.callbacks7.ActionLambda
import app.ui.observers.StateObserver
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel

class SymeRoListingFragment : BaseFragment() {
    /**
     * Every call returns true, so this fragment always takes the back press, and each call also
     * posts event 26.
     */
    override fun consumesBackPress() = true.also {
        EventBus.post(26)
    }

    /**
     * Set only between onCreateView and onDestroyView; the !! accesses below depend on that
     * window.
     */
    internal var binding: FragmentPlayWithMeListingBinding? = null
    val viewModel: SymeRoViewModel by viewModel()
    /**
     * Both adapters are assigned in onViewCreated; onStop and the observers assume that has
     * already run.
     */
    internal lateinit var adapter: LeadPlayerListAdapter
    internal lateinit var bookingAdapter: BookingAdapter

    /**
     * Stays 0 until onViewCreated runs; time_spent in onDestroyView is measured from it.
     */
    private var openedAtMillis: Long = 0
    var isVoicePlaying = false
    /**
     * Maps a video id to its start time in milliseconds; PwmCardListener adds and removes the
     * entries.
     */
    val playbackStartTimes = HashMap<String, Long>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPlayWithMeListingBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapters before the binding is dropped, so the RecyclerViews hold no adapter
        // once the view is gone.
        binding!!.rvItems.adapter = null
        binding!!.rvBookingDetail.adapter = null
        // Opened at 10000 and destroyed at 70000 gives a time_spent of 60000.
        val duration = System.currentTimeMillis() - openedAtMillis
        AnalyticsManager.logEvent("left_pwm_listing", data = mapOf("time_spent" to duration))
        EventBus.unsubscribe(29)
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Only while a voice note is playing, every row is marked changed and rebound when the
        // fragment stops.
        if (isVoicePlaying) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on the binding so its views are reached directly, which requires onCreateView to have
     * set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding!!.run {
        super.onViewCreated(view, savedInstanceState)
        // Track when the user opens the listing
        openedAtMillis = System.currentTimeMillis()
        AnalyticsManager.logEvent("opened_pwm")
        // With the default of false, the onboarding view shows until its callback stores true and
        // hides it.
        if (PrefStore.getValue(false, "is_pwm_onboarding_shown") != true) {
            onBoardingView.show()
            onBoardingView.callback = {
                PrefStore.putValue(true, "is_pwm_onboarding_shown")
                onBoardingView.hide()
            }
        }
        // The progress bar is shown here, and nothing in this class hides it again.
        progressBar.show()
        adapter = LeadPlayerListAdapter(this@SymeRoListingFragment, PwmCardListener(this@SymeRoListingFragment))
        // A booking opens its chat with support (ActionLambda kind 11).
        bookingAdapter  = BookingAdapter{
            ActionLambda(this@SymeRoListingFragment, 11).invoke(it)
        }

        rvBookingDetail.adapter = bookingAdapter
        rvItems.adapter = adapter


        viewModel.leadPlayers.observe(viewLifecycleOwner) {
                adapter.submitList(it)
                // Forces a full rebind after submitList, even when the new list matches the old
                // one.
                adapter.notifyDataSetChanged()
        }


        viewModel.bookings.observe(viewLifecycleOwner) { UiCallback(this@SymeRoListingFragment, 18).invoke(it) }

        viewModel.emptyState.observe(viewLifecycleOwner) {
            // Null emissions are ignored, and a non-empty adapter is left alone; only an empty one
            // is refreshed.
            if (it == null) return@observe
            if (adapter.itemCount == 0) adapter.notifyDataSetChanged()
        }

        btnChat.setOnClickListener {

            IntentLauncher.openMessageList(requireContext(), MessageListActivity.ChatArgs(groupId = "c96f4310-06bd-40ef-951d-3ac940400c9f", source = "pwm_listing", sectionId = "uRoHs"))
        }


        btnSupportChat.setOnClickListener {
            IntentLauncher.openMessageList(requireContext(), MessageListActivity.ChatArgs(groupId = "76ed2675-88f5-4ce8-a785-22857291fe8a", source = "pwm_listing"))
        }


        // Event 29 follows a booking: bookings and creators are loaded again.
        EventBus.observe(29, viewLifecycleOwner, StateObserver(this@SymeRoListingFragment, 3))

        // run returns its last expression, so Unit is needed to match onViewCreated's return type.
        Unit
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
