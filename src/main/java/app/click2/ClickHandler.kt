/*
 * Routes click events from many screens through one `View.OnClickListener`. Each instance pairs an
 * `owner` with an integer `kind`, and `onClick` uses `kind` to pick a branch that casts `owner` to
 * one concrete screen type and runs that screen's action. The branches include closing or going
 * back, sharing, toggling a stream provider, login-gated flows, permission checks before media
 * pickers, purchases and analytics events. The type cast in each branch is the only link between
 * `kind` and `owner`, so a mismatched pair fails with a `ClassCastException` at click time, not
 * when the listener is built.
 */
package app.click2

import androidx.appcompat.widget.AppCompatTextView
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu

import app.belverix.SwitchRunnable as BackSwitchRunnable
import app.callbacks.CallbackDispatcher
import app.chat.callbacks.UiEventAdapter
import app.clicks2.StreamProvider
import androidx.core.content.ContextCompat as ContextCompatChecker
import app.dispatch5.SwitchRunnable
import app.selvedex.clips.MultiActionHandler
import app.fenvero.DispatchLambda
import app.media3.FragmentTransactionQueue
import app.media3.isStreamConfigured
import app.media3.logException
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import java.util.regex.Pattern
import app.ui.helper.GCPermitManager

import analytics.AnalyticsManager

import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.cyderen.base.data.models.Video


import glip.gg.R

import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.creator.creator.stream.CustomRtmpDialogFragment
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.AttachFragment
import tv.heyo.app.feature.chat.ChatSendFragment
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.ShareGroupFragment
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.editor.videopicker.VideoClipsFragment
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.RecorderAutoCloseBatteryInfo
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.livecliping.screen.VideoViewsFragment
import tv.heyo.app.feature.nft.NftGameListingFragment
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.FeedAttachFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.wallet.WalletHelper

// Shared click listener: kind picks the action, owner is the screen it acts on.
public class ClickHandler(public final val owner: Any, public final val kind: Int) :
        View.OnClickListener {
    /**
     * Called by the view system on the main thread. It holds no state of its own, so every click
     * re-reads the owner's current fields, such as selected index, binding and args, at the moment
     * of the tap.
     */
    override fun onClick(view: View) {
        // Kinds 0 to 28 have their own branches. Any other value, including negative ones, falls
        // to `else`, which expects a `PostDetailActivity` owner.
        when (kind) {
            0 -> {
                // This cast is the precondition for kind 0: the listener must have been built with
                // the search view itself as `owner`.
                val instance = owner as SimpleSearchView
                instance.closeSearch()
            }

            1 -> {
                // ExoPlayer's own settings-menu click in its player controls, merged in here by R8;
                // the app builds no listener of this kind, and the library runs its own.
            }

            2 -> {
                val instance = owner as CameraStreamActivity
                CameraStreamActivity.NO_FLAGS;
                // `finish()` closes the camera screen outright, with none of the activity's
                // back-press handling.
                instance.finish()
            }

            3 -> {
                val instance = owner as AddMemberActivity
                // `onBackPressed()` goes through the activity's back handling, so any override in
                // `AddMemberActivity` runs, unlike the direct `finish()` of kinds 2 and 14.
                instance.onBackPressed()
            }

            4 -> {
                val instance = owner as AttachFragment
                // `mediaType` is set before the permission check, so it already holds 1 whether
                // the picker opens now or a permission request is made first.
                instance.mediaType = 1
                if (ContextCompatChecker.checkSelfPermission(instance.requireContext(),
                                PermissionHelper.videoPermission) == PackageManager.PERMISSION_GRANTED
                ) {
                    instance.launchMediaPicker()
                } else {
                    // The result of this request comes back to the fragment's own
                    // permission-result handling under `permissionRequestCode`, not to this
                    // listener.
                    instance.requestPermissions(arrayOf(PermissionHelper.videoPermission),
                            instance.permissionRequestCode)
                }
            }

            5 -> {
                val instance = owner as ChatSendFragment
                ChatSendFragment.DEFAULT_TYPE;
                instance.shareToPackage("")
                // Sharing is tracked under the "others" label right after the share call returns,
                // whatever the user then does in the share flow.
                ChatSendFragment.trackShare(instance, "others")
            }

            6 -> {
                val instance = owner as GroupFollowerListActivity
                GroupFollowerListActivity.DEFAULT_FLAGS;
                instance.onBackPressed()
            }

            7 -> {
                val instance = owner as ShareGroupFragment
                // Title and link are joined by a newline. For example, a title "Squad" and link
                // "L" give the text "Squad\nL".
                val intent = "${instance.share.title}\n${instance.share.link}"
                var shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")

                shareIntent.putExtra(Intent.EXTRA_TEXT, intent)
                // `createChooser` makes the system show the app picker on every tap, titled with
                // `R.string.share`, instead of reusing a default app.
                instance.startActivity(Intent.createChooser(shareIntent,
                        instance.getString(R.string.share)))
            }

            8 -> {
                val instance = owner as VideoClipsFragment
                VideoClipsFragment.NO_VALUE;
                // The clip at `selectedIndex` must exist. An index outside `clips` throws before
                // the dialog is built.
                ShareVideoFragment.newInstance(instance.clips.get(instance.selectedIndex).uri,
                        6)
                        .show(instance.childFragmentManager, "ShareVideo")
            }

            9 -> {
                val instance = owner as GlippingChooserFragment
                // Both branches log "select_glip_mode" with the same "source" and "glip_mode"
                // values. Only the group branch adds the properties built by
                // `buildGroupProperties` for that group.
                if (instance.args.group != null) {
                    val args = instance.args.group!!
                    val properties = buildGroupProperties("", args)
                    properties.put("source", instance.args.source)
                    properties.put("glip_mode", "mobile_streaming")
                    AnalyticsManager.logEvent("select_glip_mode", properties)
                } else {
                    val properties = hashMapOf(
                        "source" to instance.args.source,
                        "glip_mode" to "mobile_streaming"
                    )
                    AnalyticsManager.logEvent("select_glip_mode", properties)
                }
                // Login is checked after the analytics event, so the mode choice is logged even
                // when the user is not yet logged in. The follow-up action is handed to
                // `requireLoginFromFragment` as a `SwitchRunnable`.
                requireLoginFromFragment(instance, "stream", SwitchRunnable(instance, 14))
            }

            10 -> {
                val instance = owner as StreamSelectorActivity
                val list = instance.selectedProviders
                val provider = StreamProvider.CUSTOM1

                // Tapping toggles the CUSTOM1 provider. If it is not in `selectedProviders`, the
                // RTMP dialog opens so it can be set up, and the dialog's result goes to
                // `MultiActionHandler`. If it is already selected, it is removed and its button is
                // reset.
                if (!list.contains(provider.value)) {
                    CustomRtmpDialogFragment.newInstance(provider.value,
                                    MultiActionHandler(instance,
                                            0)::invoke)
                            .show(instance.getSupportFragmentManager(), "Custom1RtmpDialog")
                    // The "custom_rtmp_click" event is logged only on the path that opens the
                    // dialog. Deselecting logs nothing.
                    AnalyticsManager.logEventWithCategory("custom_rtmp_click", "stream",
                            mutableMapOf(
                            "stream_provider" to provider.value
                        ))
                } else {
                    // The provider is removed from the activity's list before the background
                    // change and `markProviderConnected(null)`, so both see the updated selection.
                    list.remove(provider.value)
                    instance.binding.custom1Rtmp.setBackground(
                            ContextCompatChecker.getDrawable(instance,
                                    R.drawable.radio_btn_unselected))
                    instance.markProviderConnected(null)
                }
            }

            11 -> {
                val instance = owner as MobileGlippingConfigActivity
                instance.onBackPressed()
            }

            12 -> {
                val instance = owner as PcGlippingConfigActivity
                PcGlippingConfigActivity.zero;
                (instance.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(ClipData.newPlainText("link",
                        "https://download.example/pc"))
                // The plain-text clip labelled "link" is placed on the clipboard before this
                // toast. A duration of 0 is `Toast.LENGTH_SHORT`.
                Toast.makeText(instance, instance.getString(R.string.download_link_copied), 0).show()
            }

            13 -> {
                val instance = owner as BaseSettingsActivity
                BaseSettingsActivity.INITIAL_STATE;
                // The battery info dialog is shown through the activity's fragment manager under
                // the tag "RecorderBatteryInfo".
                RecorderAutoCloseBatteryInfo().show(instance.getSupportFragmentManager(),
                        "RecorderBatteryInfo")
            }

            14 -> {
                val instance = owner as EarnedPrizeActivity
                EarnedPrizeActivity.INDEX_START;
                instance.finish()
            }

            15 -> {
                val instance = owner as LootboxConfirmPurchaseDialog
                // "open_lootbox" is logged and `showPurchasing()` runs before the branch, so both
                // happen whether the purchase later succeeds or fails.
                AnalyticsManager.logEvent("open_lootbox",
                        mutableMapOf("lootbox_id" to instance.args.lootbox.id,
                            "source" to "confirm_purchase_dialog"))
                instance.showPurchasing()
                // A null coin count counts as 0. With coins = 50, a permit is fetched for "50" and
                // its result goes to `CallbackDispatcher`. With coins null, 0 or negative,
                // `purchase(null)` runs at once with no permit.
                if ((instance.args.lootbox.coins ?: 0) > 0) {
                    val activity = instance.requireActivity()
                    val coinValue = instance.args.lootbox.coins!!
                    GCPermitManager.fetchGCPermit(activity, coinValue.toString(),
                            CallbackDispatcher(instance, 13)::invoke)
                } else {
                    instance.purchase(null)
                }
            }

            16 -> {
                val instance = owner as StoryDisplayFragment
                StoryDisplayFragment.initialPosition;
                // Playback is turned off before the views sheet opens. The `DispatchLambda` is
                // wired to the sheet's `onDismissCallback`, so its action runs through that hook
                // when the sheet reports dismissal.
                instance.setPlaybackEnabled(false)
                // The item at `currentIndex` must exist and must be a `Video`, or the lookup or
                // the cast throws.
                val id = (instance.getVideoList().get(instance.currentIndex) as Video).id
                val callback = DispatchLambda(instance, 5)
                val videoViews = VideoViewsFragment()
                val bundle = Bundle().apply {
                    // The sheet receives the video id under the argument key "videoId".
                    putString("videoId", id)
                }
                videoViews.setArguments(bundle)
                videoViews.onDismissCallback = { callback.invoke() }
                videoViews.show(instance.getChildFragmentManager(),
                        "VideoViews")
            }

            17 -> {
                val instance = owner as NftGameListingFragment
                val profileView = ProfileFragmentV4()
                // The profile opened is the current user's own, from `UserPrefs.getUserId()`, with
                // the string "nft_game_listing" passed as the second `ProfileArgs` value.
                setFragmentArgs(profileView,
                        ProfileActivity.ProfileArgs(UserPrefs.getUserId(),
                                "nft_game_listing"))
                profileView.show(instance.getChildFragmentManager(),
                        "ProfileView")
            }

            18 -> {
                val instance = owner as ConfirmAvatarGenerationDialog
                val streamConfigured = isStreamConfigured
                val walletConnected = WalletHelper.isWalletConnected()
                val gcBalance = UserPrefs.getGcBalance()
                val price = instance.args.avatarInfo.price
                // Four values are sent: `isStreamConfigured` under "logged_in", wallet connection
                // state, the stored GC balance and the avatar price.
                val map = hashMapOf("logged_in" to streamConfigured,
                        "wallet_logged_in" to walletConnected,
                        "gc_balance" to gcBalance, "gc_cost" to price)
                AnalyticsManager.logEvent("avatar_generate_btn_click", map)
                // The event above is logged before the login gate, so the click is counted even if
                // login is then required.
                requireLoginFromFragment(instance, "confirm_avatar_generation",
                        BackSwitchRunnable(instance, 13))
            }

            19 -> {
                val instance = owner as CreateAvatarInfoActivity
                // Unlike kind 18, which passes the runnable itself, this passes its `run` method
                // reference to `requireLogin`.
                requireLogin(instance, "create_avatar_home",
                        BackSwitchRunnable(instance, 14)::run)
            }

            20 -> {
                val instance = owner as EditProfileFragmentV2
                // This pops the activity's top back-stack entry, which undoes an edit screen
                // pushed by kind 27. `popBackStack()` is asynchronous, so the pop happens on the
                // next pending-transaction pass.
                instance.requireActivity().supportFragmentManager.popBackStack()
            }

            21 -> {
                val instance = owner as FriendListFragment
                FriendListFragment.initialPosition;
                instance.requireActivity().supportFragmentManager.popBackStack()
            }

            22 -> {
                val instance = owner as PhoneLoginFragment
                PhoneLoginFragment.DEFAULT_INDEX;
                val binding = instance.binding
                // `binding` must be non-null here, meaning the fragment's view still exists, or
                // `!!` throws.
                val countryCodePicker = binding!!.code;
                val editText = binding.phone;
                // The picker text is used as shown and only the typed number is trimmed. For
                // example, "+1" and " 5551234 " give "+15551234".
                val newContactString = countryCodePicker.getText().toString() +
                        (editText as EditText).getText().toString().trim()

                // The pattern needs a leading "+", then 7 to 16 digits, each of which except the
                // last may be followed by one space. "+15551234" has 8 digits and passes. "+12345"
                // has 5 and fails.
                if (Pattern.matches("^\\+(?:[0-9] ?){6,15}[0-9]$", newContactString)) {
                    // When `isSessionFlag` is set, contacts permissions are requested first. The
                    // callback carries the number and is also stored on the fragment, and the OTP
                    // step is not opened from here on that path.
                    if (UserPrefs.isSessionFlag) {
                        PermissionHelper.requestPermissions(instance.requireActivity(),
                                PermissionHelper.contactsPermissions,
                                PhoneLoginFragment.PermissionCallback(instance,
                                        newContactString).also { instance.permissionCallback = it })
                    } else {
                        instance.openOtpScreen(newContactString)
                    }
                } else {
                    // An invalid number only shows this toast. Nothing is sent and no screen
                    // changes.
                    Toast.makeText(instance.requireContext(), instance.getString(R.string.enter_valid_number), 0)
                            .show()
                }
            }

            23 -> {
                val instance = owner as ProfileFragment
                instance.showFollowing()
            }

            24 -> {
                val instance = owner as ProfileFragmentV4
                ProfileFragmentV4.INDEX_NONE;
                try {
                    // `trackFeedbackOpened()` comes after `startActivity`, so it runs only if an
                    // app accepted the view intent. When none exists, the
                    // `ActivityNotFoundException` is logged and tracking is skipped.
                    val uri = Uri.parse("https://feedback.example/to/FORM_ID")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    instance.startActivity(intent)
                    instance.trackFeedbackOpened()
                } catch (e: ActivityNotFoundException) {
                    e.logException()
                }
            }

            25 -> {
                val instance = owner as ProfileFragmentV5
                ProfileFragmentV5.DEFAULT_REQUEST_CODE;
                if (instance.viewModel.isOwnProfile()) {
                    val binding = instance.binding
                    // On the own profile, a label starting with "+" opens the Instagram dialog and
                    // stops there. Everyone else gets the platform menu.
                    if (binding!!.btnAddInstagram.getText().startsWith("+", false)) {
                        instance.showInstagramDialog()
                        return
                    }
                }
                // This is reached on another user's profile, or on the own profile when the label
                // does not start with "+". A null profile, social block or handle is passed as "".
                instance.showPlatformMenu(instance.binding!!.btnAddInstagram as AppCompatTextView,
                        ProfileFragmentV5.SocialPlatform.INSTA,
                        instance.viewModel.profile.value?.social?.instagram ?: "")
            }

            26 -> {
                val instance = owner as ProfileFragmentV6
                ProfileFragmentV6.DEFAULT_VALUE;
                // The `ContextThemeWrapper` applies `PopupMenuProfile` to the menu only. The menu
                // is anchored to `sortTitle` with gravity 0, which is `Gravity.NO_GRAVITY`.
                val popBinaryMessenger = PopupMenu(ContextThemeWrapper(instance.requireContext(),
                        R.style.PopupMenuProfile), instance.binding!!.sortTitle, 0)
                popBinaryMessenger.menuInflater.inflate(R.menu.menu_sort, popBinaryMessenger.menu)
                // Sort choices are handled by `UiEventAdapter`, so this branch only inflates and
                // shows the menu.
                popBinaryMessenger.setOnMenuItemClickListener(UiEventAdapter(instance, 6))
                popBinaryMessenger.show()
            }

            27 -> {
                val instance = owner as ProfileFragmentV7
                ProfileFragmentV7.ZERO_VALUE;
                val pendingTasks = FragmentTransactionQueue.pendingTasks
                var supportFragmentManager =
                        instance.requireActivity().supportFragmentManager
                val editProfileFragment = EditProfileFragmentV2()
                setFragmentArgs(editProfileFragment,
                        instance.profileArgs)
                // The edit screen gets the same `profileArgs` as the profile it came from and is
                // enqueued into `R.id.container` under the tag "EditProfileFragmentV2".
                FragmentTransactionQueue.enqueue(R.id.container, editProfileFragment,
                        supportFragmentManager, "EditProfileFragmentV2", true)
            }

            28 -> {
                val instance = owner as FeedAttachFragment
                FeedAttachFragment.DEFAULT_MODE;
                instance.mediaType = 3
                // From API 33 the picker opens with no storage permission check. Below it,
                // `READ_EXTERNAL_STORAGE` is checked first, unlike kind 4, which checks
                // `PermissionHelper.videoPermission` on every version.
                if (Build.VERSION.SDK_INT >= 33) {
                    instance.launchMediaPicker()
                } else if (ContextCompatChecker.checkSelfPermission(instance.requireContext(),
                                "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                ) {
                    instance.launchMediaPicker()
                } else {
                    instance.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                            instance.permissionRequestCode)
                }
            }

            else -> {
                // Every kind not matched above lands here, so `owner` must be a
                // `PostDetailActivity` for those values.
                val instance = owner as PostDetailActivity
                instance.playerViewItem
            }
        }
    }
}
