/*
 * Handles clicks on many screens from one listener, choosing the action by the integer id given at
 * construction. Each branch casts callback to the type that id expects, so the id and callback
 * pairing is a precondition, and a mismatch throws ClassCastException at click time. The branches
 * finish screens, open activities, show dialogs, check permissions, set up a video player with
 * language choices, or restore purchases. Ids outside 0 to 14 do nothing. Branches 12 and 14 also
 * need a non-null clicked view.
 */
package app.feed.callbacks

import app.compose.window.DispatchRunnable
import com.android.billingclient.api.QueryPurchasesParams
import com.afollestad.materialdialogs.MaterialDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.TextView
import analytics.AnalyticsManager
import app.callbacks3.LocaleHelper
import app.callbacks3.ServiceLocator
import app.callbacks7.showToast
import app.clicks.LanguageSelectListener
import app.clicks.ResultCallback
import app.dispatch5.CallbackAdapter
import app.selvedex.ui.GcManager
import app.media3.hide
import app.media3.show2
import app.media4.PermissionHelper
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.socialfeed.FeedAttachFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.FullScreenCallActivity
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.GlipIconOnboardingActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.notification.HeadsUpNotificationActionReceiver
import tv.heyo.app.ui.BuyPremiumActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.vocal.VocalCallActivity
import ui.feedback.ViewFeedback

class OnClickHandler(val callback: Any, val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            // mediaType is set before either path, so the fragment holds it whether the picker
            // opens now or after the permission request returns with the fragment's own request
            // code.
            0 -> {
                val feedFragment = callback as FeedAttachFragment
                feedFragment.mediaType = 1
                val context = feedFragment.requireContext()
                val permission = PermissionHelper.videoPermission
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    feedFragment.launchMediaPicker()
                } else {
                    feedFragment.requestPermissions(arrayOf(permission),
                        feedFragment.permissionRequestCode)
                }
            }
            1 -> {
                val postDetailActivity = callback as PostDetailActivity
                val video = postDetailActivity.video
                // toggleLike runs only through requireLogin, with "like_click" passed as its
                // label; the video is read at click time.
                requireLogin(postDetailActivity, "like_click", { postDetailActivity.toggleLike(video) })
            }
            2 -> {
                val w2EMcqTaskFragment = callback as W2EMcqTaskFragment
                // The safe call makes this a no-op when the fragment has no activity.
                w2EMcqTaskFragment.getActivity()?.finish()
            }
            3 -> {
                val w2EReferEarnActivity = callback as W2EReferEarnActivity
                w2EReferEarnActivity.finish()
            }
            4 -> {
                val walletCreateVideoTaskActivity = callback as WalletCreateVideoTaskActivity
                // Hides the title and watch-video views and shows the progress bar, player and
                // language selector in their place.
                walletCreateVideoTaskActivity.binding.apply {
                    tvTitle.hide()
                    ivTitleImage.hide()
                    tvWatchVideo.hide()
                    progressBar.show2()
                    playerViewComment.show2()
                    languageSelectorView.show2()
                    // The component is stored on the activity before register is called on it, and
                    // the returned manager gets the content view as a bucket.
                    walletCreateVideoTaskActivity.kohii = ServiceLocator.getComponent(walletCreateVideoTaskActivity)
                    val manager = walletCreateVideoTaskActivity.kohii.register(walletCreateVideoTaskActivity)
                    manager.addBucket(content)
                    playerViewComment.setResizeSuppressed(true)
                    // Two fallbacks lead to English: a null list gives [ENGLISH] through the elvis
                    // operator, and an empty list gives [ENGLISH] through ifEmpty. A list such as
                    // ["hi"] is parsed code by code.
                    val languages = walletCreateVideoTaskActivity.taskArgs.languages?.map { code ->
                        LocaleHelper.parseLanguage(code)
                    } ?: listOf(LocaleHelper.Language.ENGLISH)
                    val listLanguages = languages.ifEmpty {
                        listOf(LocaleHelper.Language.ENGLISH)
                    }
                    // videoId is asserted non-null, so task args without a video id throw here
                    // before the selector is set up.
                    val languageListener = LanguageSelectListener(walletCreateVideoTaskActivity,
                        walletCreateVideoTaskActivity.taskArgs.videoId!!)
                    languageSelectorView.setupLanguages(listLanguages,
                        walletCreateVideoTaskActivity,
                        false,
                        languageListener)
                    AnalyticsManager.logEvent("wallet_video_watch_click",
                        mapOf(Pair("source", walletCreateVideoTaskActivity.taskArgs.source)))
                }
            }
            5 -> {
                val activity = callback as PlaydappMintWhitelistActivity
                activity.copyAddressToClipboard()
                // The toast is shown only after the copy call has returned.
                activity.showToast(activity.getString(R.string.wallet_address_copied_go_link_paste), 0)
            }
            6 -> {
                val act = callback as FaqActivity
                val dialog = MaterialDialog(act)
                dialog.title(text = "Support")
                dialog.message(text =
                    "Have any issues or questions? You can reach out to our support team via priority chat (premium only) or email.",
                    )
                // Each button runs its action from its click callback, so nothing is sent until
                // the user picks one.
                dialog.positiveButton(text = "Chat with us", click = { DispatchRunnable(act, 17).run() })
                dialog.negativeButton(text = "Email", click = { FaqActivity.sendFeedbackEmail(act) })
                dialog.show()
            }
            7 -> {
                val act = callback as FullScreenCallActivity
                // The dismiss_call value goes both as an extra and as the intent action, and the
                // broadcast is sent before the screen finishes.
                val intent = Intent(act, HeadsUpNotificationActionReceiver::class.java)
                intent.putExtra("action_key_call", "dismiss_call")
                intent.action = "dismiss_call"
                act.sendBroadcast(intent)
                act.finish()
            }
            8 -> {
                val act = callback as GlipFeaturesActivity
                act.startActivity(Intent(act, LeaderboardListingActivity::class.java))
            }
            9 -> {
                val homeActivity = callback as GlipHomeActivity
                IntentLauncher.openBuyPremium(homeActivity, "top_bar")
            }
            10 -> {
                val iosc = callback as GlipIconOnboardingActivity
                // The screen closes only when canNavigateBack is set; otherwise the tap plays an
                // animation on the message text and the user stays.
                if (iosc.canNavigateBack)
                    iosc.finish()
                else {
                    ViewFeedback.playLikeTapAnimation(iosc.binding.messageText as TextView)
                }
            }
            // The restore flow is kept in its own method and gets the same callback object.
            11 -> restorePurchase(callback)
            12 -> {
                val navigation = callback as GlipNavigationBar
                // The clicked view's id is passed to the listener; a null listener does nothing,
                // and a null view throws.
                navigation.listener?.onItemSelected(view!!.id)
            }
            13 -> {
                val glipFragment = callback as VideoEditFragment
                glipFragment.publish(false)
            }
            14 -> {
                val userProfile = callback as UserProfile
                val context = view!!.context
                // Opens the profile of the given user, with "likes" as the second profile
                // argument.
                val profileArgs = ProfileActivity.ProfileArgs(userProfile.userId, "likes")
                IntentLauncher.openProfile(context, profileArgs)
            }
        }
    }

    /**
     * Logs the click, shows a progress dialog and creates a ResultCallback to take the outcome. If
     * billing is usable, it queries in-app purchases asynchronously and passes the result through
     * a CallbackAdapter. If not, it reports false with a retry message straight to the same
     * ResultCallback.
     */
    private fun restorePurchase(callback: Any?) {
        val customTabActivity = callback as BuyPremiumActivity
        AnalyticsManager.logEvent("clicked_restore_premium",
            mapOf(Pair("source", customTabActivity.source)))
        val progress = ProgressDialog(customTabActivity)
        progress.setMessage("Restoring purchases...")
        progress.show()
        val listener = ResultCallback(progress, customTabActivity, 2)
        val billingClient = GcManager.billingClient
        // Both a non-null client and the ready flag are required; otherwise the query is skipped.
        if (billingClient != null && GcManager.billingReady) {
            val queryParam = QueryPurchasesParams.newBuilder()
            queryParam.setProductType("inapp")
            billingClient.queryPurchasesAsync(queryParam.build(),
                CallbackAdapter(listener, 11)
            )
        } else {
            listener.invoke(false, "Try again after some time")
        }
    }
}
