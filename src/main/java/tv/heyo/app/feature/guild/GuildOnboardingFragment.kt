/*
 * Binds its views in onViewCreated, then picks a phase by comparing the current time with
 * remote-config timestamps. Before the end time the countdown runs toward it. After it,
 * showScholarshipEnd hides the apply button and either counts down to the result time or calls
 * showWinners. onDestroyView nulls the view fields, and showScholarshipEnd and showWinners return
 * early when those fields are null. Detail and profile clicks from the winner adapter are logged
 * to analytics.
 */
package tv.heyo.app.feature.guild

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.UiEventAdapter
import app.click.ClickDispatcher
import app.click2.ClickHandler2
import app.media3.hide
import app.media3.show
import cn.iwgang.countdownview.CountdownView
import color.TaggedDispatcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import glip.gg.R
import tv.heyo.app.BaseFragment
import tv.heyo.app.RemoteConfig

/**
 * The home screen's "scholarship" tab. While applications are open it counts down to their end
 * (remote config "guild_scholarship_end_time", epoch millis) and offers the application form; then
 * it counts down to the result ("guild_scholarship_result_time") and shows the winners list from
 * remote config "guild_scholarship_winners".
 */
class GuildOnboardingFragment : BaseFragment(), WinnerAdapter.ItemClickListener {

    /**
     * Set only between onViewCreated and onDestroyView, and null otherwise.
     */
    private var countdown: CountdownView? = null
    private var applyButton: View? = null
    private var closedText: TextView? = null
    private var winners: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guild_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countdown = view.findViewById(R.id.guild_countdown)
        applyButton = view.findViewById(R.id.guild_apply)
        closedText = view.findViewById(R.id.guild_closed_text)
        winners = view.findViewById<RecyclerView>(R.id.guild_winners).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = WinnerAdapter(this@GuildOnboardingFragment, this@GuildOnboardingFragment)
        }
        applyButton!!.setOnClickListener(ClickHandler2(this, 14))
        view.findViewById<View>(R.id.guild_about).setOnClickListener(ClickDispatcher(this, 11))
        AnalyticsManager.trackScreenVisited("guild scholarship screen")

        // Remote config reads a missing key as 0, which is never after now, so an unset end time
        // goes straight to the closed phase.
        val now = System.currentTimeMillis()
        val endTime = RemoteConfig2.getInstance().getLong("guild_scholarship_end_time")
        if (endTime > now) {
            countdown!!.setOnCountdownEndListener(UiEventAdapter(this, 0))
            // Example: an end time of 1,000,000 ms with now at 400,000 ms starts a 600,000 ms
            // (ten-minute) countdown.
            countdown!!.start(endTime - now)
        } else {
            showScholarshipEnd()
        }
    }

    override fun onDestroyView() {
        // The countdown is stopped first so its timer does not keep running for a destroyed view.
        countdown?.stop()
        countdown = null
        applyButton = null
        closedText = null
        winners = null
        super.onDestroyView()
    }

    /** Opens the application form. */
    fun applyForScholarShip() {
        AnalyticsManager.logEvent("scholarship_apply_click", null)
        startActivity(Intent(requireContext(), ScholarshipEntryDetailActivity::class.java))
    }

    /** Applications are closed: counts down to the result, or shows the winners once it is out. */
    fun showScholarshipEnd() {
        // The same CountdownView is reused for the result phase by replacing its end listener.
        val countdown = countdown ?: return
        applyButton?.hide()
        closedText?.show()
        val now = System.currentTimeMillis()
        val resultTime = RemoteConfig2.getInstance().getLong("guild_scholarship_result_time")
        // A result time at or before now, including an unset 0, skips the countdown and shows the
        // winners at once.
        if (resultTime > now) {
            countdown.setOnCountdownEndListener(TaggedDispatcher(this, 0))
            countdown.start(resultTime - now)
        } else {
            showWinners()
        }
    }

    /** Shows the winners list in place of the countdown. */
    fun showWinners() {
        val list = winners ?: return
        // The countdown is hidden and the list shown, so the winners take the countdown's place.
        countdown?.hide()
        (list.adapter as WinnerAdapter).submitList(RemoteConfig.guildScholarshipWinners)
        list.show()
    }

    override fun onDetailClicked(winnerDetail: GuildWinnerDetail, add: Boolean) {
        // A null username is logged as an empty string, and add is logged under favourite.
        AnalyticsManager.logEvent(
            "scholarship_winner_video_click",
            mapOf("username" to (winnerDetail.username ?: ""), "favourite" to add)
        )
    }

    override fun onVideoSelected(youtubeId: String, ready: Boolean) {
    }

    override fun onProfileOpened(username: String) {
        AnalyticsManager.logEvent("scholarship_winner_profile_click", mapOf("username" to username))
    }
}
