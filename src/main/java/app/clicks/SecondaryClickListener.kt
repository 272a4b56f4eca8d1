/*
 * Dispatches one View click to a screen action picked by the integer kind given at construction,
 * with an else branch for every other kind. The target is stored as Any and cast inside each
 * branch, so a kind paired with the wrong target fails with a ClassCastException on click. Several
 * branches toggle playback by reading the player's current state first. Kind 4 is the only branch
 * that reads the clicked view.
 */
package app.clicks

import tv.heyo.app.glip.IntentLauncher

import android.content.Intent
import android.view.View
import analytics.AnalyticsManager
import com.bumptech.glide.Glide
import glip.gg.R
import ui.feedback.ViewFeedback.vibrate
import app.montage.MontageTimelineController
import tv.heyo.app.feature.chat.requireLoginFromActivity
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.GlipIconOnboardingActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import tv.heyo.app.ui.vocal.VocalCreditsBalanceDialogFragment

/** Click handler shared by several screens; [kind] selects the action run on [target]. */
class SecondaryClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The event is logged on every click, even when no video opens.
            0 -> { val ctx = target as P2EHomeFragment
                AnalyticsManager.logEvent("watch_tutorial_click", mapOf("source" to "crypto_home", "leaderboard_id" to ctx.leaderboardId))
                // A null or empty videoUrl makes the click only log. Any other value opens
                // VideoDescriptionActivity with that value and the "crypto_home" source.
                if (!ctx.leaderboardData.videoUrl.isNullOrEmpty()) {
                    ctx.requireContext().apply {
                        startActivity(
                            Intent(this, VideoDescriptionActivity::class.java).withArgs(
                                VideoDescriptionActivity.VideoArgs(videoMap = ctx.leaderboardData.videoUrl, source = "crypto_home")
                            )
                        )
                    }
                } }
            1 -> { val ctx = target as W2ETaskActivity; ctx.finish() }
            // The chat list is opened inside the lambda handed to requireLoginFromActivity with
            // the tag "chat_click", so that helper decides whether and when it runs.
            2 -> { val ctx = target as GlipHomeActivity; ctx.requireLoginFromActivity("chat_click") { IntentLauncher.openChatList(ctx) } }
            // Glide's memory cache is cleared before finishAffinity closes this activity and the
            // ones below it in the task that share its affinity.
            3 -> { val ctx = target as GlipIconOnboardingActivity; Glide.get(ctx).clearMemory(); ctx.finishAffinity() }
            // The clicked view's id is forwarded as the selected item. A null v throws here, and a
            // null listener makes the click do nothing.
            4 -> { val ctx = target as GlipNavigationBar; ctx.listener?.onItemSelected(v!!.id) }
            5 -> { val ctx = target as VideoEditFragment
                // Acts as a toggle: a stopped player starts, and a playing one pauses.
                if (!ctx.mediaPlayer.isPlaying) { ctx.play() }
                else { ctx.pausePlayback() } }
            6 -> { val ctx = target as FeedFragment; ctx.feedType = "following"; ctx.loadCurrentFeed() }
            7 -> { val ctx = target as MontageTimelineController
                // A null player does not equal true, so it takes the play branch. The icon still
                // changes to pause, but the null-safe call starts nothing.
                if (ctx.activity.player?.isPlaying == true) { ctx.pausePlayback() }
                else { ctx.binding.ivPlay.setImageResource(R.drawable.ic_pause_outline); ctx.activity.player?.playWhenReady = true } }
            else -> { val ctx = target as VocalCreditsBalanceDialogFragment; ctx.dismiss() }
        }
    }
}
