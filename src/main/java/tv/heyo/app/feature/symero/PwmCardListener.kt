/*
 * Reports card interactions from the lead-player list to analytics and writes playback state back
 * into the owning listing fragment. Video play and stop are paired through the fragment's
 * playbackStartTimes map: play records a start timestamp per video id, and stop logs the elapsed
 * milliseconds and then clears that entry. Voice-note callbacks toggle the fragment's
 * isVoicePlaying flag. Detail clicks look the player up through the fragment's view model before
 * logging and opening the profile screen.
 */
package tv.heyo.app.feature.symero

import android.content.Intent

import app.symero.adapter.LeadPlayerListAdapter
import analytics.AnalyticsManager

import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class PwmCardListener(
    private val fragment: SymeRoListingFragment
) : LeadPlayerListAdapter.ItemInteractionListener {

    override fun onVideoPlay(currentVideoId: String) {
        // A second play for the same id overwrites the earlier start, so the logged duration
        // counts from the latest play.
        fragment.playbackStartTimes[currentVideoId] = System.currentTimeMillis()

        AnalyticsManager.logEvent(
            "pwm_stream_playback_start",
            data = mapOf("videoId" to currentVideoId)
        )
    }

    override fun onVideoStop(currentVideoId: String) {
        // A stop with no recorded start logs nothing; a start at 1000 and a stop at 4500 log time
        // 3500.
        if (fragment.playbackStartTimes.containsKey(currentVideoId)) {
            val endTime = System.currentTimeMillis()
            val duration = endTime - fragment.playbackStartTimes[currentVideoId]!!

            AnalyticsManager.logEvent(
                "pwm_stream_playback_stop",
                data = mapOf(
                    "videoId" to currentVideoId,
                    "time" to duration
                )
            )
            // Removing the entry makes a repeated stop for the same id log nothing.
            fragment.playbackStartTimes.remove(currentVideoId)
        }
    }

    override fun onVoiceNotePlay(detail: LeadPlayerDetail) {
        val playerAndProfile = fragment.viewModel.findPlayerAndProfile(
            detail.playerId
        )
        if (playerAndProfile != null) {
            val (player) = playerAndProfile
            // Both counts are 0 when the player or its slot list is null.
            val has = player?.availableSlots?.size ?: 0
            val hasn = player?.unavailableSlots?.size ?: 0

            AnalyticsManager.logEvent(
                "pwm_voice_playback_start",
                data = mapOf(
                    "a_slots" to has,
                    "una_slots" to hasn,
                    "id" to detail.playerId
                )
            )
        }

        // Set even when the player lookup fails; the fragment's onStop reads this flag.
        fragment.isVoicePlaying = true
    }

    override fun onVoiceNoteStop(detail: LeadPlayerDetail) {
        fragment.isVoicePlaying = false
    }

    override fun onDetailsClick(detail: LeadPlayerDetail) {
        val playerAndProfile = fragment.viewModel.findPlayerAndProfile(
            detail.playerId
        )
        if (playerAndProfile != null) {
            val (player) = playerAndProfile

            val has = player?.availableSlots?.size ?: 0
            val hasn = player?.unavailableSlots?.size ?: 0

            AnalyticsManager.logEvent(
                "click_on_pwm_card",
                data = mapOf(
                    "a_slots" to has,
                    "una_slots" to hasn,
                    "id" to detail.playerId
                )
            )
        }

        // Looks the player up a second time; if it is not found, the method returns here and opens
        // no screen.
        val (player1, userProfile) = fragment.viewModel.findPlayerAndProfile(detail.playerId)
            ?: return
        val context = fragment.requireContext()
        // Opens SymeRoProfileActivity, with the player and profile wrapped in
        // SymeRoBookingActivity's PWMBookingArgs as its arguments.
        context.startActivity(
                Intent(context, SymeRoProfileActivity::class.java).withArgs(
                    SymeRoBookingActivity.PWMBookingArgs(
                        player1, userProfile
                    )
                )
                )
    }
}
