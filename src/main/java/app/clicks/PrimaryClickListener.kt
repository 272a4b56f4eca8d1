/*
 * Turns one View click into one of twelve screen actions, chosen by the integer kind fixed at
 * construction. The target arrives as Any, and each branch casts it to the one screen type that
 * branch expects, so kind and target must be paired correctly or the click throws a
 * ClassCastException. Branches act through the target's own members and through shared helpers;
 * nothing is kept between clicks except the two constructor values.
 */
package app.clicks

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsManager
import app.editor.video.VideoEditManager
import app.creator.tutorial.TutorialTopic
import app.media3.hide
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.common.tutorial.TutorialFragment
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.feed.AvatarFeedFragment
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.login.ConnectEmailActivity
import tv.heyo.app.ui.vocal.VocalFragment
import tv.heyo.app.wallet.WalletConnectActivity

/** Click handler shared by several screens; [kind] selects the action run on [target]. */
class PrimaryClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    /**
     * The clicked view v is never read here; only kind and target decide what happens.
     */
    override fun onClick(v: View?) {
        // Any kind without a branch of its own falls to else, which expects a
        // WalletConnectActivity and only finishes it.
        when (kind) {
            // When the fragment is detached, activity is null and the cast to the non-null quiz
            // activity throws instead of advancing the page.
            0 -> { val ctx = target as W2EMcqTaskFragment; L2EVideoQuizActivity.goToNextPage(ctx.activity as L2EVideoQuizActivity) }
            1 -> { val ctx = target as W2EVideoTaskFragment; ctx.activity?.finish() }
            2 -> { val ctx = target as GlipFeaturesActivity; IntentLauncher.openFragmentHolder(ctx, "videos") }
            3 -> { val ctx = target as GlipHomeActivity; IntentLauncher.openCreateAvatarInfo(ctx, "glip_home"); ctx.binding.avatarContainer.hide() }
            4 -> { val ctx = target as CreatorLandingFragment; ctx.findNavController().navigate(TutorialTopic.MONTAGE.action) }
            // Playback is paused only when the player reports it is playing, and then the fragment
            // leaves through navigateUp.
            5 -> { val ctx = target as TutorialFragment; if (ctx.mediaPlayer.isPlaying) ctx.mediaPlayer.playWhenReady = false; ctx.findNavController().navigateUp() }
            6 -> { val ctx = target as VideoEditFragment
                val intent = Intent(ctx.requireContext(), FullscreenPlayerActivity::class.java)
                // The path and the playing flag are read at the moment of the click, so the
                // fullscreen screen gets the editor's state as it is then.
                intent.putExtra("extra_video_path", VideoEditManager.statusLiveData.value)
                intent.putExtra("is_playing", ctx.mediaPlayer.isPlaying)
                ctx.startActivity(intent) }
            7 -> { val ctx = target as VideoTrimFragment; ctx.onPublishClick(true) }
            9 -> { val ctx = target as FeedFragment; ctx.feedType = "popular"; ctx.loadCurrentFeed() }
            10 -> { val ctx = target as ConnectEmailActivity; AnalyticsManager.logEventWithCategory("connect_email_skip_click", "login"); ctx.finish() }
            11 -> { val ctx = target as VocalFragment; ctx.openBuyCredits("vocal_fragment") }
            else -> { val ctx = target as WalletConnectActivity; ctx.finish() }
        }
    }
}
