/*
 * Routes a click to one of several screens, chosen by actionId. Each branch casts target to the
 * type it needs and then forwards the click there. The branches open the next quiz page, copy a
 * wallet address and open a link, follow a deeplink, go to a fragment holder, close a screen,
 * select a navigation item, save a layer, scroll the feed to the top, pick videos for a montage,
 * or send a voice-call chat message. Only the navigation-bar branch reads the clicked view, and it
 * uses only the view's id.
 */
package app.clicks

import android.content.Intent
import android.net.Uri
import analytics.AnalyticsManager
import app.callbacks7.hideKeyboard
import app.callbacks7.showToast
import app.montage.SelectionMode as MontageType
import glip.gg.R
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.FullScreenCallActivity
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.BuyPremiumActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.editor.views.LayerNavigationView
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.montage.MontageActivity
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.vocal.VocalCallActivity

/**
 * target must be of the type that the branch for actionId casts to; a mismatch is only found when
 * the view is clicked, where the cast throws.
 */
class ViewClickListener3(
    val target: Any,
    val actionId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (actionId) {
            0 -> {
                val fragment = target as W2EMcqTaskFragment
                // The fragment's activity is cast to the quiz activity, so the fragment must be
                // attached to that activity when it is clicked, or the cast throws.
                L2EVideoQuizActivity.goToNextPage(fragment.activity as L2EVideoQuizActivity)
            }

            1 -> {
                val activity = target as PlaydappMintWhitelistActivity
                AnalyticsManager.logEvent("playdapp_cta_click", null)
                // The first click copies the address and shows the copy toast; once addressCopied
                // is true, later clicks show only the paste toast.
                if (!activity.addressCopied) {
                    activity.copyAddressToClipboard()
                    activity.showToast(activity.getString(R.string.wallet_address_copied_paste_link), 0)
                } else
                    activity.showToast(activity.getString(R.string.paste_address_link), 0)

                // The link opens on every click, after either toast.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.gleamUrl)))
            }

            2 -> {
                val activity = target as FullScreenCallActivity
                val intent = activity.intent
                // Fall back to the "url" extra when the intent carries no data uri
                if (intent != null && intent.data == null && intent.hasExtra("url")) {
                    // This changes the activity's own intent, so later reads of activity.intent
                    // also see the parsed url.
                    intent.data = Uri.parse(intent.getStringExtra("url"))
                }
                // With no data and no "url" extra, handleDeeplink gets null; the activity finishes
                // in every case.
                DeeplinkHandler.handleDeeplink(activity, intent?.data)
                activity.finish()
            }

            3 -> {
                val activity = target as GlipFeaturesActivity
                IntentLauncher.openFragmentHolder(activity, "social")
            }

            4 -> {
                val activity = target as BuyPremiumActivity
                activity.finish()
            }

            5 -> {
                val primaryBarView = target as GlipNavigationBar
                // The clicked view's id is the key passed to the listener; if the listener is
                // null, the click does nothing.
                primaryBarView.listener?.onItemSelected(view.id)
            }

            6 -> {
                // Only the function shape can be checked at run time, because the parameter type
                // is erased; a lambda expecting another type fails only when it is invoked.
                val callback = target as (LayerNavigationView.NavigationAction) -> Unit
                callback.invoke(LayerNavigationView.NavigationAction.LAYER_SAVE)
            }

            7 -> {
                val fragment = target as FeedFragment
                // binding!! throws if the popular feed's view binding is null; otherwise the pager
                // scrolls smoothly to the first item.
                fragment.popularFeed.binding!!.videoPager.setCurrentItem(0, true)
            }

            8 -> {
                val activity = target as MontageActivity
                // Each montage mode opens the video picker with its own numeric argument, title
                // string and icon.
                when (activity.montageType) {
                    MontageType.AUTO -> VideoPickerActivity.VideoPickerLauncher.launchFromMontage(
                        activity,
                        2,
                        activity.getString(R.string.start_auto_montage),
                        R.drawable.ic_baseline_auto_awesome_24
                    )

                    MontageType.MANUAL -> VideoPickerActivity.VideoPickerLauncher.launchFromMontage(
                        activity,
                        1,
                        activity.getString(R.string.start_manual_montage),
                        R.drawable.ic_baseline_handyman_24
                    )
                }
            }

            else -> {
                // Every id outside 0 to 9 lands here (9 is in ViewClickListener3Aside).
                val activity = target as VocalCallActivity
                // The voice-call activity sends its text message with no input taken from the
                // clicked view.
                activity.sendTextMessage()
            }
        }
    }
}
