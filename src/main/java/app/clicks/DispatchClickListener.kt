/*
 * Handles one view click by casting the stored object to the screen type its branch expects and
 * acting on it. No state is kept between clicks beyond the two constructor values. The branches
 * refresh the P2E home, run a wallet action behind a login check, move past a finished video task,
 * filter the FAQs to storage issues, open other screens, start an email sign-in request, open the
 * store listing, or confirm a wallet disconnect.
 */
package app.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.creator.tutorial.VideoClipsAction
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.login.auth.AuthProvider
import app.login.auth.SignInIntentFactory
import app.media3.show
import dispatchers.AppDispatchers
import app.navigation2.findNavController
import app.report.IssueType
import app.ui.helper.DisconnectRunnable
import tasks.SwitchRunnable
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.MobilePcOnboardingActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.common.tutorial.TutorialFragment
import tv.heyo.app.ui.login.ConnectEmailActivity
import tv.heyo.app.util.ForceUpdateActivity
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletConnectManager

// Click handler shared by several screens; `di` selects which screen's action runs on `f2l`.
class DispatchClickListener(val f2l: Any, val di: Int): View.OnClickListener {
    override fun onClick(v: View) {
        // A `di` of 10, or any value outside 0..9, falls to the WalletConnectActivity branch. An
        // `f2l` that does not match its branch's type throws ClassCastException.
        when (di){
            0 -> {
                (f2l as P2EHomeFragment).apply {
                    // The spinner is shown on the click thread before the fetch is launched off
                    // it.
                    binding!!.progressBar.show()
                    val model = viewModel
                    // The fetch runs on the io dispatcher inside the view model's scope, so it is
                    // cancelled when the view model is cleared rather than when the fragment's
                    // view goes away.
                    model.viewModelScope.launch(AppDispatchers.io) {
                        model.fetchP2EHome()
                    }
                }
            }
            1 -> {
                (f2l as W2EHomeFragmentV2)
                    .requireLoginFromFragment("wallet_click", SwitchRunnable(f2l, 10))
            }
            2 -> {
                (f2l as W2EVideoTaskFragment)
                    .apply {
                        // A click before the task is completed does nothing. Once it is completed,
                        // the player is released before the quiz page moves on.
                        if (isCompleted) {
                            releasePlayer()
                            // Casts the hosting activity, so this fragment must be hosted by
                            // L2EVideoQuizActivity or the cast throws.
                            L2EVideoQuizActivity.goToNextPage(activity as L2EVideoQuizActivity)
                        }
                    }
            }
            3 -> {
                (f2l as FaqActivity).apply {
                    // The five views act as a tab group with one activated; here username marks
                    // STORAGE as selected, so a repeat click on the selected tab skips
                    // refiltering. Branch 2 of ViewClickListener does the same for CRASH with
                    // caption.
                    if (!binding.username.isActivated){
                        viewModel.filterFaqs(IssueType.STORAGE)
                        FaqActivity.trackFaqCategory("STORAGE")
                        binding.title.isActivated = false
                        binding.caption.isActivated = false
                        binding.timestamp.isActivated = false
                        binding.footer.isActivated = false
                        binding.username.isActivated = true
                    }
                }
            }
            4 -> {
                // Opens the fragment holder keyed by "crypto" on top of the features activity.
                IntentLauncher.openFragmentHolder(f2l as GlipFeaturesActivity,
                    "crypto")
            }
            5 -> {
                (f2l as MobilePcOnboardingActivity).finish()
            }
            6 -> {
                (f2l as CreatorLandingFragment)
                    .apply {
                        CreatorLandingFragment.trackButtonClick("publish")
                        // Matches branch 5 of ViewClickListener, which tracks "all_recorded_clips"
                        // and navigates with "recorded" instead of "all".
                        findNavController().navigate(VideoClipsAction("all"))
                    }
            }
            7 -> {
                (f2l as TutorialFragment).apply {
                    setupViews()
                }
            }
            8 -> {
                (f2l as ConnectEmailActivity).apply {
                    binding.progressBar.show()
                    // The sign-in intent is started for a result tagged with the provider's
                    // request code, so the activity's result handler can tell this reply apart
                    // from others.
                    AuthProvider.GOOGLE.let { provider ->
                        startActivityForResult(
                            SignInIntentFactory.buildSignInIntent(provider, this),
                            provider.requestCode
                        )
                    }
                    // Logged right after the launch call, while the sign-in result is still
                    // pending.
                    AnalyticsManager.logEventWithCategory("connect_email_button_click", "login")

                }
            }
            9 -> {
                (f2l as ForceUpdateActivity).apply {
                    // Opens the store listing through ACTION_VIEW. startActivity throws
                    // ActivityNotFoundException if no installed app can handle the URI.
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        startActivity(this)
                    }
                }
            }

            else -> {
                (f2l as WalletConnectActivity).apply {
                    AlertDialogBuilder(this).apply {
                        // The title falls back to the app-name string when peerMeta or its name is
                        // null. For example, a null peerMeta gives the disconnect string, a space,
                        // the app string and "?".
                        title(text = "${getString(R.string.disconnect)} ${WalletConnectManager.peerMeta?.name ?: getString(R.string.app)}?")
                        message(text = getString(R.string.sure_want_to_disconnect))
                        // The disconnect work runs only from the positive button; the negative
                        // button's click does no work.
                        positiveButton(text = getString(R.string.yes_disconnect), click = { DisconnectRunnable().run() })
                        negativeButton(text = getString(R.string.cancel), click = { })
                        show()
                    }
                }
            }
        }
    }
}
