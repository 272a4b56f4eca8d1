/*
 * Routes one View click to one of many screen-specific actions, chosen by the integer kind fixed
 * at construction. Each branch casts target to the class it expects and works inside `with`, so
 * its body reads that class's members directly. A kind paired with the wrong target fails with a
 * ClassCastException only at click time, not when the listener is built. Branches log analytics,
 * start activities or fragments, build dialogs and menus, or write preferences, and several pass
 * follow-up work to other callback or listener classes. The instance holds only its two
 * constructor values, so it can stay attached to a view and handle any number of clicks.
 */
package app.clicks2

import analytics.AnalyticsManager
import analytics.Event
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.callbacks3.UiCallback
import app.callbacks7.showToast
import app.chat.callbacks.CaptionCallback
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.StreakDialogHandler
import app.chat.groupmember.StoryImageAdapter
import app.feed.ActionClickListener
import app.media3.DialogUtils
import app.media3.FragmentTransactionQueue
import app.media3.logException
import app.media3.showShortToast
import app.media4.PermissionHelper
import app.media4.UiUtils
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.profile.ui.SocialLinkUpdater
import app.social.ContentType
import chat.dispatch.ActionDispatcher
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.btx.AddPhoneNumberDialog
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.GlipStreakActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.VideoTrimPermissionCallback
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getMutedGroups
import tv.heyo.app.feature.chat.isGroupFollower as isFollowersOnly
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.games.model.Game
import tv.heyo.app.feature.gameselection.GameSelectionActivity
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.RecorderAutoCloseBatteryInfo
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.gallery.filter.GalleryFilterFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.glipping.setting.AudioSettingsActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.guild.ScholarshipEntryDetailActivity
import tv.heyo.app.feature.guild.SelectCountryActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.nft.NFTGameDetailActivity
import tv.heyo.app.feature.onboarding.customview.OnBoardingView
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.feature.profile.avatar.ChooseAvatarPhotoActivity
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.UserListFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

/**
 * Only kind decides which cast is applied to target, so whoever creates this listener must pass an
 * object of the class that kind's branch expects.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view is read in only two branches: kind 2 uses it to vibrate and kind 11 uses
     * its context to start the share chooser.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(target as CameraStreamActivity) {
                    // The event is logged before switchCamera is called, so it is recorded even
                    // when the switch then fails.
                    AnalyticsManager.logEventWithCategory(
                        name = "stream_switch_camera_click",
                        category = "stream",
                        data = mapOf("recorder_type" to streamUserTag)
                    )
                    // Only a CameraAccessException is caught and logged here, so the click does
                    // not crash on it. Any other exception from switchCamera still propagates.
                    try {
                        streamController.switchCamera()
                    } catch (e: CameraAccessException) {
                        Log.e("Camera2ApiManager", "Error", e)
                    }
                }
            }
            1 -> {
                with(target as AddPhoneNumberDialog) {

                    // The submit callback receives null as its value before the dialog is
                    // dismissed. The safe call skips it when no callback is set.
                    onPhoneNumberSubmitted?.invoke(null)
                    dismiss()
                }
            }
            2 -> {
                with(target as VoiceChatActivity) {
                    // When isGroupFollower is false for the group, the click only vibrates and
                    // returns early. Otherwise it falls through to the followers-only toast.
                    if (!isFollowersOnly(group)) {
                        UiUtils.vibrate(view)
                        // reading the lateinit group throws while it is uninitialized
                        val voiceGroupId = group.id
                        return
                    }
                    showToast(getString(R.string.followers_only_listen_voice_call), 0)
                }
            }
            3 -> {
                with(target as CreateGroupActivity) {
                    // Both the name field (secondInput) and the description field (input) must be
                    // non-empty. A null text counts as empty because `== true` treats null as
                    // false, and whitespace-only text passes.
                    if (!(binding.secondInput.text?.isNotEmpty() == true && binding.input.text?.isNotEmpty() == true)) {
                        Toast.makeText(
                            this,
                            getString(R.string.enter_valid_group_detail),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // The current user becomes the only admin and the only member, keyed by the
                    // same uid in both maps and listed once in member_uids.
                    val user = getCurrentUser()
                    val name = binding.secondInput.text.toString()
                    val description = binding.input.text.toString()
                    val group = Group().apply {
                        admins = mutableMapOf(user.uid to user)
                        members = mutableMapOf(user.uid to user)
                        member_uids = arrayListOf(user.uid)
                        title = name
                        type = 1
                        this.description = description
                        // A missing imagePath is stored as an empty string, so image is never
                        // null.
                        image = imagePath ?: ""
                    }

                    // The Group built here is handed to the settings screen inside GroupArgs, with
                    // null as the second argument. This branch does not persist it.
                    IntentLauncher.openGroupSettings(
                        this,
                        GroupSettingsActivity.GroupArgs(group, null)
                    )
                }
            }
            4 -> {
                with(target as GlipStreakActivity) {
                    // The dialog is shown before the lookup starts and is passed to
                    // StreakDialogHandler together with the activity. Nothing in this branch
                    // dismisses it.
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setMessage(getString(R.string.please_wait))
                    progressDialog.show()
                    MessageDatabase.findSupportChat(
                        context = this,
                        callback = StreakDialogHandler(this, progressDialog, 0)
                    )
                }
            }

            5 -> {
                with(target as GlipsGalleryFragment) {
                    // requireContext throws if the fragment is no longer attached when the click
                    // arrives.
                    IntentLauncher.openAccessibilityPermission(requireContext())
                }
            }
            6 -> {
                with(target as GroupDetailActivity) {

                    AnalyticsManager.logEventWithCategory(
                        name = "clicked_glip_icon",
                        category = "android_message",
                        data = analyticsParams
                    )

                    // The group's id and title are written to BraleVexPrefs before the chooser is
                    // opened, so they are already stored when it starts.
                    UserPrefs.BraleVexPrefs.apply {
                        setBraleVexGroupId(groupInfo.id)
                        setBraleVexGroupName(groupInfo.title)
                    }
                    // The chooser gets "group_details_screen" as its source, no group and the
                    // default chooser type.
                    IntentLauncher.showGlippingChooser(
                        this,
                        GlippingChooserFragment.GlippingChooserArgs(
                            "group_details_screen",
                            null,
                            GlipperChooserType.TYPE_DEFAULT
                        )
                    )
                }
            }
            7 -> {
                with(target as MessageListActivity) {
                    // Wrapping the activity in the PopupMenuProfile theme styles the popup, which
                    // is anchored to btnInfo.
                    val wrapper = ContextThemeWrapper(
                        this,
                        R.style.PopupMenuProfile
                    )
                    val popupMenu = PopupMenu(wrapper, binding.btnInfo, 0)
                    val menuInflater: MenuInflater = popupMenu.menuInflater
                    val menu: Menu = popupMenu.menu
                    menuInflater.inflate(R.menu.message_list_menu, menu)

                    // setOptionalIconsVisible exists only on MenuBuilder, so item icons are forced
                    // on only when the inflated menu is of that class.
                    if (menu is MenuBuilder) {
                        val menuBuilder = menu as MenuBuilder
                        menuBuilder.setOptionalIconsVisible(true)
                    }

                    // A user who is not a key in group.members does not see the add-member item.
                    if (!group.members.containsKey(getCurrentUserId())) {
                        menu.findItem(R.id.menu_add_member).isVisible = false
                    }

                    // The settings and start-livestream items stay visible only when the user is
                    // an admin or VIP of the group.
                    if (!isGroupAdmin && !isGroupVip){
                        menu.findItem(R.id.menu_btn_settings).isVisible = false
                        menu.findItem(R.id.menu_start_livestream).isVisible = false
                    }

                    // Exactly one of mute and unmute stays visible. For a group id that is in the
                    // muted list, only unmute remains; otherwise only mute remains.
                    if (group.id in getMutedGroups()) {
                        menu.findItem(R.id.menu_btn_mute).isVisible = false
                    } else {
                        menu.findItem(R.id.menu_btn_unmute).isVisible = false
                    }

                    // Selections from the popup go to ActionDispatcher, which is bound to this
                    // activity.
                    popupMenu.setOnMenuItemClickListener(ActionDispatcher(this))
                    popupMenu.show()
                }
            }
            8 -> {
                with(target as ViewMediaFragment) {
                    val context = requireContext()
                    val builder = AlertDialog.Builder(context)
                    builder.setView(R.layout.glip_caption_edit_dialog)
                    val dialog = builder.create()
                    // The views are looked up after show(), because a dialog built with a layout
                    // resource installs its content when it is first shown.
                    dialog.show()
                    // Clearing these two window flags lets the caption input inside the dialog
                    // take focus and raise the soft keyboard.
                    dialog.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    )
                    dialog.window?.setBackgroundDrawableResource(R.drawable.md_transparent)
                    val inputBar = dialog.findViewById(R.id.caption_input_bar) as MessageInputBar
                    // Both messageCollectionRef and group must be set before this click, because
                    // `!!` throws on null. CaptionCallback receives both the fragment and the
                    // dialog.
                    inputBar.setup(
                        requireActivity(),
                        ContentType.CAPTION,
                        messageCollectionRef!!,
                        group!!,
                        null,
                        CaptionCallback(this, dialog)
                    )
                    (dialog.findViewById(R.id.cancel) as TextView).setOnClickListener(ClickDispatcher2(dialog, 6))
                    (dialog.findViewById(R.id.add) as TextView).setOnClickListener(ActionClickListener(2, inputBar, this))
                }
            }
            9 -> {
                with(target as ViewMediaFragmentV2) {
                    // The result of the storage permission request is delivered to
                    // VideoTrimPermissionCallback, which holds this fragment.
                    PermissionHelper.requestPermissions(
                        activity = requireActivity(),
                        permissions = PermissionHelper.storagePermissions,
                        callback = VideoTrimPermissionCallback(this)
                    )
                }
            }
            10 -> {
                with(target as StoryImageAdapter) {
                    onStoryClick.invoke()
                }
            }
            11 -> {
                with(target as Game) {
                    // The share uses a plain-text ACTION_SEND wrapped in a system chooser with no
                    // title.
                    val message = shareMessage
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                    shareIntent.type = "text/plain"
                    (view.context as AppCompatActivity).startActivity(Intent.createChooser(shareIntent, null))
                    // The share event is logged with gameName after the chooser has been started.
                    // The cast of the view's context above throws if the view is not hosted
                    // directly by an AppCompatActivity.
                    AnalyticsManager.logEvent("share_game_clicked", mapOf("game" to gameName))
                }
            }
            12 -> {
                with(target as GameSelectionActivity) {

                    // Continuing needs at least three selected games. For example, two selected
                    // games take the else branch.
                    if (selectedGames.isNotEmpty() && selectedGames.size >= 3) {
                        val model = viewModel
                        val games = selectedGames
                        // The list is read once into games at click time. updateGames runs on the
                        // IO dispatcher in the view model's scope, so it is tied to the view
                        // model's lifetime rather than the activity's.
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.updateGames(games)
                        }
                    } else {
                        showShortToast(getString(R.string.select_3_game_continue))
                        // The properties describe the stored UserPrefs.gamePrefs, not the current
                        // selection. For example, stored prefs ["A", "B"] give "A, B" and a count
                        // of 2.
                        analytics.handle(
                            Event.Feed(
                                eventName = "games_prefs_selected",
                                properties = hashMapOf(
                                    "new_games" to UserPrefs.gamePrefs.joinToString(", "),
                                    "number_of_new_games" to UserPrefs.gamePrefs.size
                                )
                            )
                        )
                    }

                }
            }
            13 -> {
                with(target as GlippingChooserFragment) {
                    // With a group, the event carries everything buildGroupProperties returns plus
                    // source and glip_mode. Without one, only those two keys are sent. The event
                    // name is the same in both cases.
                    if (args.group != null) {
                        val properties =
                            buildGroupProperties("", args.group!!)

                        properties["source"] = args.source
                        properties["glip_mode"] = "mobile_glipping"

                        AnalyticsManager.logEvent("select_glip_mode", properties)
                    } else {
                        AnalyticsManager.logEvent(
                            "select_glip_mode", hashMapOf(
                                "source" to args.source,
                                "glip_mode" to "mobile_glipping"
                            )
                        )
                    }
                    // The mobile glipping mode is stored before the setup screen is opened in
                    // RECORDER mode, so the preference is already in place when that screen
                    // starts.
                    PrefStore.putValue("type_mobile_glipping", "live_clip_mode")
                    val settingsArgs = BaseSettingsActivity.RecorderSettingsArgs(
                        args.source,
                        BaseSettingsActivity.SetupMode.RECORDER
                    )
                    IntentLauncher.openMobileGlippingSetUp(requireContext(), settingsArgs)
                }
            }
            14 -> {
                with(target as RecorderAutoCloseBatteryInfo) {
                    try {
                        // The package: URI names this app for the battery-optimization exemption
                        // screen. Any failure to start it, such as no activity handling the
                        // action, is logged and not rethrown.
                        val uri = Uri.parse("package:" + requireContext().packageName)
                        startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri))
                    } catch (ex: Exception) {
                        ex.logException()
                    }
                }
            }
            15 -> {
                with(target as StreamSelectorActivity) {
                    // When no Twitch account is connected, the click does nothing.
                    if (UserPrefs.StreamPrefs.isTwitchConnected) {
                        val scope = lifecycleScope
                        val callback = UiCallback(this, 12)
                        with(TwitchProvider) {
                            // The launch runs in the activity's lifecycleScope on IO.
                            // TwitchConnectErrorHandler receives the same UiCallback's invoke, so
                            // a failure reports through the callback instead of calling
                            // callback(true).
                            scope.launch(Dispatchers.IO + TwitchConnectErrorHandler(callback::invoke)) {
                                disconnectTwitch { }
                                // callback(true) runs on the main thread, and only after
                                // disconnectTwitch has returned. An empty completion lambda is
                                // passed to disconnectTwitch.
                                withContext(Dispatchers.Main) {
                                    callback(true)
                                }
                            }
                        }
                    }
                }
            }
            16 -> {
                with(target as GalleryFilterFragment) {
                    dismiss()
                }
            }
            17 -> {
                with(target as AudioSettingsActivity) {
                    // micEnabled is set to false before it is copied into recordMicrophone, so
                    // both stored recorder flags end up false.
                    viewModel.apply {
                        systemAudioEnabled = false
                        micEnabled = false
                        UserPrefs.RecorderPrefs.recordAudio = false
                        UserPrefs.RecorderPrefs.recordMicrophone = micEnabled
                        // postValue queues the change for the main thread, so observers of
                        // settingsChanged see it after this click handler returns.
                        settingsChanged.postValue(true)
                    }
                    // updateAudioOptions is called after the view model and preferences are
                    // changed, so it reads the new values.
                    updateAudioOptions()
                }
            }
            18 -> {
                with(target as ScholarshipEntryDetailActivity) {
                    // SelectCountryActivity is started with no extras.
                    startActivity(
                        Intent(
                            this,
                            SelectCountryActivity::class.java
                        )
                    )
                }
            }
            19 -> {
                with(target as EarnPrizesFragment) {
                    // The event is logged with null data before the leaderboard listing screen is
                    // started.
                    AnalyticsManager.logEvent("leaderboard_banner_click", null)
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            LeaderboardListingActivity::class.java
                        )
                    )
                }
            }
            20 -> {
                with(target as NFTGameDetailActivity) {
                    finish()
                }
            }
            21 -> {
                with(target as OnBoardingView) {
                    // The page is advanced by one with smooth scrolling. ViewPager2 clamps the
                    // index, so on the last of three pages the target 3 stays at 2.
                    val currentItem = findViewById<ViewPager2>(R.id.slider).currentItem

                    findViewById<ViewPager2>(R.id.slider)?.setCurrentItem(currentItem + 1, true)
                }
            }
            22 -> {
                with(target as SymeRoProfileActivity) {

                    // A null uid turns into the string "null" through toString(). When
                    // findPlayerAndProfile returns null, `?.apply` skips the event and the
                    // navigation.
                    viewModel.findPlayerAndProfile(bookingArgs?.user?.uid.toString())
                        ?.apply {

                            // bookingArgs here still refers to the activity's property, because
                            // the local declaration below comes later. The slot counts are null
                            // when the matching lists are missing.
                            AnalyticsManager.logEventWithCategory(
                                name = "click_on_pwm_profile_payment",
                                data = hashMapOf(
                                    "a_slots" to bookingArgs!!.pwmItem?.availableSlots?.size,
                                    "una_slots" to bookingArgs!!.pwmItem?.unavailableSlots?.size,
                                    "id" to bookingArgs!!.user?.uid
                                )
                            )

                            // This local bookingArgs hides the activity's property for the rest of
                            // the block. first and second come from the lookup result, and
                            // `this@with` supplies the activity as the Intent's context.
                            val bookingArgs = SymeRoBookingActivity.PWMBookingArgs(first, second)
                            startActivity(
                                withArgs(
                                    Intent(this@with, SymeRoBookingActivity::class.java),
                                    bookingArgs
                                )
                            )
                        }
                }
            }
            23 -> {
                with(target as ChooseAvatarPhotoActivity) {
                    this.finish()
                }
            }
            24 -> {
                with(target as ProfileFragmentV2) {
                    // GroupsExploreFragment is queued for R.id.container in the activity's
                    // fragment manager under its class name as the tag.
                    FragmentTransactionQueue.enqueue(
                        R.id.container,
                        GroupsExploreFragment(),
                        requireActivity().supportFragmentManager, "GroupsExploreFragment",
                        true
                    )
                }
            }
            25 -> {
                with(target as ProfileFragmentV4) {
                    // The FAQ is opened first, and only then is this fragment dismissed.
                    IntentLauncher.openFaq(requireContext())
                    dismiss()
                }
            }
            26 -> {
                with(target as ProfileFragmentV6) {
                    // The avatar info screen is told its source is "profile".
                    IntentLauncher.openCreateAvatarInfo(
                        context = requireContext(),
                        source = "profile"
                    )
                }
            }
            27 -> {
                with(target as ProfileFragmentV7) {

                    // The input dialog opens only on the own profile while the add-YouTube view is
                    // visible. Otherwise the popup menu shows the current link, which is empty
                    // while the profile has not loaded.
                    if (viewModel.isOwnProfile() && binding!!.plusYoutube.visibility == View.VISIBLE) {
                        // The text entered in the dialog goes to SocialLinkUpdater with this
                        // fragment and kind 1.
                        DialogUtils.showInputDialog(
                            requireContext(),
                            getString(R.string.enter_youtube_channel),
                            SocialLinkUpdater(this, 1)
                        )
                    } else {
                        showSocialPopupMenu(
                            binding!!.youtube,
                            ProfileActivity.SocialPlatform.YOUTUBE,
                            (viewModel.profile.value)?.social?.youtube ?: ""
                        )
                    }
                }
            }
            28 -> {
                with(target as ProfileFragmentV8) {
                    // Adding the transaction to the back stack means Back restores the previous
                    // fragment in container. commit() schedules the transaction and does not run
                    // it immediately.
                    requireActivity().supportFragmentManager.beginTransaction().apply {
                        setReorderingAllowed(true)
                        addToBackStack("FriendListFragment")
                        replace(
                            R.id.container, FriendListFragment(), null
                        )
                    }.commit()
                }
            }
            else -> {
                // Any kind without its own branch reaches this one, including negative values and
                // values above 28. In that case target must be a UserListFragment.
                with(target as UserListFragment) {
                    findNavController().navigateUp()
                }
            }
        }
    }
}
