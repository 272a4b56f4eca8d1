/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer kind, and onClick switches on that kind, casts the target to the screen
 * type for that branch and runs that screen's handler. The kind and the target must agree, because
 * each branch casts without a check and throws ClassCastException when the target has another
 * type. The handlers start activities, toggle UI state, log events, post to EventBus or push
 * fragments. Several hand follow-up work to CallbackRunnable, DelayedRunnable or TaggedDispatcher,
 * each built with its own kind number.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.belverix.CallbackRunnable
import app.belverix.DelayedRunnable
import app.chat.callbacks.GroupSharer
import app.media3.FragmentTransactionQueue
import app.media3.hide
import app.media3.show2
import app.media3.showShortToast
import app.profile.ui.UserListSearchCloseListener
import app.profile.ui.UserListSearchListener
import analytics.AnalyticsManager
import presenter.PresenterFactory
import color.TaggedDispatcher
import com.bumptech.glide.Glide
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import events.EventBus
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.setting.AudioSettingsActivity
import tv.heyo.app.feature.glipping.setting.VideoSettingsActivity
import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.guild.ScholarshipAboutDialogFragment
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel.Period
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.profile.avatar.AvatarStylesActivity
import tv.heyo.app.feature.profile.avatar.EnterPromptDialog
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.OtpFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileTournamentFragment
import tv.heyo.app.feature.profile.view.SelectCountryFragment
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.glip.ProfileActivity

/**
 * Shared click listener; [kind] selects which handler runs against [target].
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 through 28 each have a branch; any other value, including a negative one, falls
        // to the else branch and is treated as a UserListActivity.
        when (kind) {
            // Opens a system chooser over an ACTION_PICK intent on external audio, so the picked
            // item comes back to this activity's result callback with request code 236.
            0 -> (target as MusicExploreActivity).run {
                try {
                    val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    startActivityForResult(
                        Intent.createChooser(
                            Intent(Intent.ACTION_PICK, contentUri),
                            getString(R.string.select_audio)
                        ),
                        236
                    )
                } catch (e: Exception) {
                    // A failure to launch, such as no app handling the pick, is only printed, and
                    // the click then has no visible effect.
                    e.printStackTrace()
                }
            }
            1 -> (target as ServiceOverlayUI).run {
                // Clears the listener on every streamer held by the stream state, which is cast to
                // StreamRecorder, before the panel is swapped for the upload tooltip.
                for (observer in (getStreamState()!! as StreamRecorder).streamers) {
                    observer.setListener(null)
                }
                // Only the tooltip is shown while the panel root and item root are hidden; a null
                // link anywhere in a safe-call chain skips just that step.
                panelBinding?.uploadTooltip?.show2()
                panelBinding?.root?.hide()
                panelBinding?.itemBinding?.root?.hide()
            }
            2 -> (target as CreatePortraitVideoActivity).run {
                showConvertOptions()
            }
            3 -> (target as GlipsGalleryFragment).run {
                tracker.clearSelection()
            }
            4 -> (target as MessageListFragment).run {
                GroupSharer.shareGroup(requireContext(), group)
            }
            5 -> (target as GlippingChooserFragment).run {
                // The event is logged on every click, before the login check is reached.
                AnalyticsManager.logEvent(
                    "select_glip_mode",
                    mapOf(Pair("source", args.source), Pair("glip_mode", "montage"))
                )
                requireLoginFromFragment(
                    this,
                    "montage",
                    CallbackRunnable(this, 14)
                )
            }
            6 -> (target as MobileGlippingSetUpActivity).run {
                // The toast appears only when the service is running and also recording; a service
                // that is idle or not running goes on to request overlay permission.
                if (FloatingBubbleService.isServiceRunning(this) &&
                    FloatingBubbleService.isRecording
                ) {
                    Toast.makeText(
                        this,
                        getString(R.string.recorder_running_notif_stop),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    requestOverlayPermission()
                }
            }
            7 -> (target as ScanActivity).run {
                // The flag is flipped before the icon load, so the icon shows the new state; for
                // example, off becomes on and the flash-on drawable is loaded.
                flashOn = !flashOn
                Glide.with(this)
                    .load(if (flashOn) R.drawable.ic_code_scanner_flash_on else R.drawable.ic_code_scanner_flash_off)
                    .into(bi.flashButton as ImageView)
                // The torch follows the new state.
                if (flashOn) codeScanner.setTorchOn() else codeScanner.setTorchOff()
            }
            8 -> (target as StreamSelectorActivity).run {
                startStreaming()
            }
            9 -> (target as AudioSettingsActivity).run {
                finish()
            }
            10 -> (target as VideoSettingsActivity).run {
                showShortToast(this, getString(R.string.tap_custom_enable_feature))
            }
            11 -> (target as GuildOnboardingFragment).run {
                ScholarshipAboutDialogFragment()
                    .show(
                        requireActivity().supportFragmentManager,
                        "scholarship_about_dialog"
                    )
            }
            12 -> (target as LeaderboardListingActivity).run {
                // Nothing happens when the weekly button is already activated, so repeated taps do
                // not reload; otherwise the progress bar is shown and the list hidden while the
                // weekly board loads.
                if (binding.btnWeekly.isActivated.not()) {
                    binding.progressBar.show2()
                    binding.leaderboardRv.hide()
                    leaderboardViewModel
                        .loadLeaderboard(Period.WEEKLY)
                    // Exactly one of the three period buttons ends up activated, and period is
                    // kept in step with it.
                    binding.btn24Hrs.isActivated = false
                    binding.btnWeekly.isActivated = true
                    binding.btnMonthly.isActivated = false
                    period = Period.WEEKLY
                }
            }
            13 -> (target as LeaderboardListingFragment).run {
                // The same guard applies to the daily button; this branch shows the progress bar
                // but leaves the list visible, then activates only the daily button and records
                // DAILY in timeRange.
                if (binding!!.btn24Hrs.isActivated.not()) {
                    binding!!.progressBar.show2()
                    viewModel
                        .loadLeaderboard(Period.DAILY)
                    binding!!.btn24Hrs.isActivated = true
                    binding!!.btnWeekly.isActivated = false
                    binding!!.btnMonthly.isActivated = false
                    timeRange = Period.DAILY
                }
            }
            14 -> (target as EarnPrizesFragment).run {
                requireLoginFromFragment(
                    this,
                    "wallet_click",
                    DelayedRunnable(this, 14)
                )
            }
            15 -> (target as LootboxConfirmPurchaseDialog).run {
                AnalyticsManager.logEvent(
                    "cancel_lootbox_purchase",
                    null
                )
                dismiss()
            }
            16 -> (target as OnboardingVideoActivity).run {
                routeAndFinish()
            }
            17 -> (target as SymeRoBookingActivity).run {
                // The login check runs only when at least one slot is selected; with an empty
                // selection the user gets a toast instead.
                if (selectedSlots.size > 0) {
                    // Here the runnable is passed as a reference to its run method, unlike kind 5,
                    // which passes the runnable object itself.
                    requireLogin(
                        this,
                        "pwm",
                        CallbackRunnable(this, 17)::run
                    )
                } else {
                    showShortToast(this, getString(R.string.select_booking_slot))
                }
            }
            18 -> (target as AvatarStylesActivity).run {
                finish()
            }
            19 -> (target as EnterPromptDialog).run {
                // Sends the current input text, converted to a String, with null as the second
                // argument, and then dismisses the dialog; an empty field is still sent as an
                // empty string.
                onPromptEntered(binding!!.etInput.text.toString(), null)
                dismiss()
            }
            20 -> (target as OtpFragment).run {
                // Pops the top entry of the activity's fragment back stack.
                this.requireActivity().supportFragmentManager.popBackStack()
            }
            21 -> (target as PhoneLoginFragment).run {
                FragmentTransactionQueue.enqueue(
                    R.id.container,
                    SelectCountryFragment(),
                    requireActivity().supportFragmentManager,
                    "SelectCountryFragment",
                    true
                )
            }
            22 -> (target as ProfileFragmentV2).run {
                // The presenter is configured inside apply before start is called, so crop,
                // maximum size and the equal 1080 width and height are all in place when it starts
                // with 2404.
                PresenterFactory.create(this)
                    .apply {
                        cropEnabled = true
                        setMaxSize(600)
                        width = 1080
                        height = 1080
                    }
                    .start(2404)
            }
            23 -> (target as ProfileFragmentV3).run {
                PopupMenu(
                    ContextThemeWrapper(requireContext(), R.style.PopupMenuProfile),
                    binding!!.sortTitle,
                    0
                ).apply {
                    menuInflater.inflate(R.menu.menu_sort, menu)
                    // this@run is the fragment, because inside apply this is the PopupMenu; menu
                    // item clicks go to a TaggedDispatcher for that fragment with kind 9.
                    setOnMenuItemClickListener(TaggedDispatcher(this@run, 9))
                    show()
                }
            }
            24 -> (target as ProfileFragmentV4).run {
                dismiss()
            }
            25 -> (target as ProfileFragmentV5).run {
                FragmentTransactionQueue.enqueue(
                    R.id.container,
                    EditProfileFragmentV2().apply {
                        setFragmentArgs(this, this@run.args)
                    },
                    requireActivity().supportFragmentManager,
                    "EditProfileFragmentV2",
                    true
                )
            }
            26 -> (target as ProfileFragmentV6).run {
                // On one's own profile, a button label that contains a plus sign (matched
                // case-sensitively) opens the channel dialog and return@run skips the menu; in
                // every other case the menu opens.
                if (profileViewModel.isOwnProfile() && binding!!.btnAddYoutube.text.contains(
                        "+",
                        false
                    )
                ) {
                    openYoutubeChannelDialog()
                    return@run
                }
                // A missing profile, social block or link gives an empty string as the link passed
                // to the menu.
                showProfileMenu(
                    binding!!.btnAddYoutube,
                    ProfileActivity.SocialPlatform.YOUTUBE,
                    profileViewModel.profile.value?.social?.youtube
                        ?: ""
                )
            }
            27 -> (target as ProfileFragmentV7).run {
                activity?.onBackPressed()
            }
            28 -> (target as ProfileTournamentFragment).run {
                // Event code 28 is posted with a home URI that carries a tab query parameter; when
                // activity is null, only the back step is skipped.
                EventBus.post(
                    28,
                    Uri.parse("app.example/home?tab=crypto")
                )
                activity?.onBackPressed()
            }
            else -> (target as UserListActivity).run {
                // with makes binding.searchView the receiver, so showSearch and both listener
                // setters act on it, while this@run passes the activity itself to both listeners.
                with(binding.searchView) {
                    showSearch(true)
                    setOnQueryTextListener(UserListSearchListener(this@run))
                    setOnSearchViewListener(UserListSearchCloseListener(this@run))
                }
            }
        }
    }
}
