/*
 * Maps one View click to an action on a screen, chosen by the integer kind given at construction
 * and cast from the Any target inside each branch. A mismatched kind and target throws a
 * ClassCastException when clicked. The branches cover closing screens, opening wallet, prizes and
 * buy screens, filtering FAQs, refreshing a list, choosing video quality, fullscreen playback and
 * starting Google sign-in. Kinds 5 and 6 dereference the clicked view with !! and so require a
 * non-null v.
 */
package app.clicks

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsManager
import app.login.auth.AuthProvider
import app.login.auth.SignInIntentFactory
import app.editor.video.VideoEditManager
import app.report.IssueType
import app.prefs.UserPrefs
import ui.feedback.ViewFeedback.vibrate
import app.media3.hide
import app.media3.show
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.vocal.VocalCreditsBalanceDialogFragment

/** Click handler shared by several screens; [kind] selects the action run on [target]. */
class TertiaryClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { val ctx = target as W2EReferraLinkActivity; ctx.finish() }
            // The event is logged before the wallet screen opens, with "reward_page" passed as the
            // source to both calls.
            1 -> { val ctx = target as W2ETaskActivity; AnalyticsManager.logEvent("my_wallet_click", mapOf("source" to "reward_page")); IntentLauncher.showWithCallback(ctx, "reward_page") }
            2 -> { val ctx = target as FaqActivity
                // Works like a tab: it acts only when title is not yet activated, so clicking the
                // active tab again does nothing. It then activates title and clears the activated
                // flag on the four other views, so only one stays marked.
                if (!ctx.binding.title.isActivated) { ctx.viewModel.filterFaqs(IssueType.ALL); FaqActivity.trackFaqCategory("ALL"); ctx.binding.title.isActivated = true; ctx.binding.caption.isActivated = false; ctx.binding.timestamp.isActivated = false; ctx.binding.footer.isActivated = false; ctx.binding.username.isActivated = false } }
            // The prizes screen opens only through the lambda given to requireLogin with the
            // "prizes_click" tag.
            3 -> { val ctx = target as GlipHomeActivity; ctx.requireLogin("prizes_click") { IntentLauncher.openMyPrizes(ctx) } }
            4 -> { val ctx = target as VideoListFragment; ctx.refreshFeed() }
            5 -> { val ctx = target as GlipNavigationBar; ctx.listener?.onItemSelected(v!!.id) }
            6 -> { val ctx = target as VideoOptionsFragment; v!!.vibrate()
                // The main options menu gives way to the quality list, its back arrow and its
                // header.
                ctx.binding.mainOptionsMenu.hide()
                ctx.binding.rvQualityOptions.show()
                ctx.binding.ivBack.show()
                ctx.binding.headerView.show()
                // A fresh adapter is built on each click from QUALITY_OPTIONS, and its callback
                // runs once per chosen quality.
                ctx.binding.rvQualityOptions.setAdapter(VideoOptionsFragment.QualityAdapter(VideoOptionsFragment.QUALITY_OPTIONS) { quality ->
                    UserPrefs.setPreferredVideoQuality(if (quality == VideoOptionsFragment.AUTO_LABEL) "" else quality)
                    // After saving, the main menu is shown again, the label is refreshed from the
                    // new preference, and every row of the quality list is redrawn.
                    ctx.binding.mainOptionsMenu.show()
                    ctx.updateQualityLabel()
                    ctx.binding.rvQualityOptions.adapter?.notifyDataSetChanged()
                }) }
            7 -> { val ctx = target as VideoTrimFragment
                val intent = Intent(ctx.requireContext(), FullscreenPlayerActivity::class.java)
                // As in the editor screen, the path and playing flag are taken at click time and
                // handed to the fullscreen player.
                intent.putExtra("extra_video_path", VideoEditManager.statusLiveData.value)
                intent.putExtra("is_playing", ctx.mediaPlayer.isPlaying)
                ctx.startActivity(intent) }
            8 -> { val ctx = target as LoginFragment
                // The login type is set to Google before sign-in starts, so the fragment's model
                // already holds it while the sign-in screen is up.
                ctx.loginModel.loginType = LoginFragment.LoginType.GoogleLogin
                // INVISIBLE keeps the button's layout space, so the progress view appears without
                // shifting the surrounding views.
                ctx.binding.googleButton.visibility = View.INVISIBLE
                ctx.binding.progressView.visibility = View.VISIBLE
                val provider = AuthProvider.GOOGLE
                // The result returns to this fragment's onActivityResult under the provider's
                // requestCode, which is how it can be matched to this Google attempt.
                ctx.startActivityForResult(
                    SignInIntentFactory.buildSignInIntent(
                        provider,
                        ctx.requireContext()
                    ), provider.requestCode
                )
                 }
            else -> { val ctx = target as VocalCreditsBalanceDialogFragment
                // requireActivity is cast to AppCompatActivity, so a host of any other activity
                // type throws before the buy dialog opens.
                IntentLauncher.showGcBuyDialog(ctx.requireActivity() as AppCompatActivity, GCBuyDialogFragment.GcBuyArgs(null, "vocal_credit_info_dialog", "vocal")) }
        }
    }
}
