/*
 * Dispatches a view click to one of many screen-specific actions, chosen by an integer code fixed
 * at construction. Each ClickHandler pairs a target object with a type, and onClick casts the
 * target to the class that type expects before acting on it. The actions include closing screens,
 * navigating, launching activities, writing to Firestore and switching leaderboard or FAQ filters.
 * The handler keeps no state beyond its two constructor values, so every effect lands on the
 * target's bindings, view models or fragment managers. A type paired with a target of a different
 * class makes the cast throw ClassCastException when the view is clicked.
 */
package app.click

import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment

import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.belverix.DelayedRunnable
import app.callbacks4.CallbackDispatcher3 as GroupCreatedCallback
import app.callbacks7.showFragmentToast
import app.chat.callbacks.GroupCreateFailureListener
import app.chat.callbacks.SuccessCallbackAdapter as SuccessListenerAdapter
import app.jaldavel.TagSuccessListener
import app.dispatch5.SwitchRunnable
import app.media3.FragmentTransactionQueue
import app.media3.VideoActions
import app.media3.hide
import app.media3.isWithinLibraryLimit
import app.media3.show2
import app.prefs.UserPrefs
import app.report.IssueType
import app.sharing.ProfileShareCallback
import analytics.AnalyticsManager
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import gallery.GalleryItem
import glip.gg.R
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.TopGlipsFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.feature.livecliping.screen.BraleVexStoryActivity
import tv.heyo.app.feature.livecliping.screen.VideoViewsFragment
import tv.heyo.app.feature.profile.avatar.EnterPromptDialog
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.OtpFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.SelectCountryFragment
import tv.heyo.app.feature.profile.view.favorite.FavoritesFragment
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.SocialFeedFragmentTabs
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GlipOnboardingFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import ui.feedback.ViewFeedback

/** Runs the click action selected by [type] on [target]. */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Types 0 through 28 each expect one target class, and any other value falls to the last
     * branch, which expects FaqActivity. The clicked view v is read only by type 5, which takes
     * its context to open a profile.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Clearing the search text and submitting a null list empties both the input and
                // the results shown by the adapter.
                val activity = target as MusicExploreActivity
                (activity.binding.etSearch as EditText).setText("")
                activity.viewModel.adapter.submitList(null)
            }
            1 -> (target as VoiceChatActivity).onBackPressed()
            2 -> {
                val fragment = target as GlipsGalleryFragment
                // The loop walks a copy of the selection, so it is unaffected if onItemLongClicked
                // changes selectedGlipIds while it runs.
                val idsCopy = ArrayList<String>().apply { addAll(fragment.selectedGlipIds) }
                for (selectedId in idsCopy) {
                    // Each id has its own try, so an exception for one id is printed and the loop
                    // moves on to the next id.
                    try {
                        // Only ids made of digits or containing the lowercase text "glip" go on.
                        // For example "48213" and "my_glip_7" pass, while "abc" and "GLIP9" are
                        // skipped, because the contains check does not ignore case.
                        if (!(TextUtils.isDigitsOnly(selectedId) || selectedId.contains("glip", false))) continue

                        // The id is matched against glip items with case ignored, and ids with no
                        // matching item are skipped.
                        val item = fragment.adapter.items
                            .filterIsInstance<GalleryItem.GlipItem>()
                            .firstOrNull { selectedId.equals(it.glip.id, true) }
                            ?: continue

                        val glip = item.glip
                        try {
                            val withinLibraryLimit = isWithinLibraryLimit(glip)
                            // Both conditions must hold before the item is long-clicked, so a
                            // local glip outside the library limit is left as it is.
                            if (withinLibraryLimit && glip.isLocalGlip) {
                                fragment.onItemLongClicked(item)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            3 -> {
                val activity = target as GroupDetailActivity
                activity.onBackPressed()
            }
            4 -> {
                val activity = target as GroupSettingsActivity
                // The progress dialog is passed to both the success and failure listeners below,
                // which receive it for the rest of the flow.
                val dialog = ProgressDialog(activity)
                dialog.setMessage(activity.getString(glip.gg.R.string.creating_group))
                dialog.show()
                // document() with no argument creates a reference with a new generated id before
                // anything is written, so the id can be stored inside the group itself.
                val ref = getFirestore().collection("groups").document()
                // apply returns its receiver, so groupToCreate is the activity's own group object,
                // and these changes stay on activity.group.
                val groupToCreate = activity.group.apply {
                    id = ref.id
                    isPublic = activity.binding.typeSelector.isPublicSelected
                    groupMode = activity.binding.typeSelector.selectedGroupMode
                    // These permissions are only ever set to true here, and a flag that is off
                    // leaves any existing entry unchanged.
                    if (activity.binding.typeSelector.isCallEnabled) {
                        permissions["onlyModsCanCall"] = true
                    }
                    if (activity.binding.typeSelector.isGlipEnabled) {
                        permissions["onlyModsCanGlip"] = true
                    }
                }
                // The local image path is kept aside and the image field is cleared, so the stored
                // document has an empty image. The path goes to the success callback instead.
                val imagePath = groupToCreate.image
                groupToCreate.image = ""
                // The success adapter receives the dispatcher's invoke as a function reference.
                // The dispatcher is built with the activity, the saved image path and the dialog.
                ref.set(groupToCreate)
                    .addOnSuccessListener(
                        SuccessListenerAdapter(1, GroupCreatedCallback(1, activity, imagePath, dialog)::invoke)
                    )
                    .addOnFailureListener(GroupCreateFailureListener(dialog, activity))
                // set() has already read the group, so the activity's group gets its path back.
                groupToCreate.image = imagePath
            }
            5 -> {
                val activity = target as MessageListActivity
                val group = activity.group
                // A group with a story opens the story viewer and returns, so the type-based
                // branch below runs only for groups without a story.
                if (group.hasStory) {
                    ViewFeedback.vibrate(activity.binding.ivGroupImage)
                    val args = BraleVexStoryActivity.StoryArgs(
                        groups = arrayOf(group.id), group = group, source = "group_header_icon"
                    )
                    activity.startActivity(Intent(activity, BraleVexStoryActivity::class.java).withArgs(args))
                    return
                }
                // Type 1 opens the group info and type 3 opens a member's profile. Any other type
                // does nothing.
                when (group.type) {
                    1 -> activity.openGroupInfo()
                    3 -> {
                        // The loop keeps the last member uid that differs from the current user,
                        // so userId stays empty when no other member is listed.
                        var userId = ""
                        for (uid in group.member_uids) {
                            if (uid != getCurrentUserId()) userId = uid
                        }

                        IntentLauncher.openProfile(v.context, ProfileActivity.ProfileArgs(userId, "group_header_icon"))
                    }
                }
            }
            6 -> {
                val fragment = target as TopGlipsFragment
                val dialogFragment = ProfileFragmentV4()
                // The profile opened is always the signed-in user's own, read from UserPrefs and
                // tagged with the source "top_glips".
                dialogFragment.setFragmentArgs(ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "top_glips"))
                dialogFragment.show(fragment.childFragmentManager, "ProfileView")
            }
            7 -> {
                val fragment = target as ViewMediaFragment
                fragment.showFragmentToast(fragment.getString(glip.gg.R.string.ending_live_stream))
                // The fragment's group must be non-null here, or the !! throws before any write is
                // made.
                val group = fragment.group!!
                val callback = CallbackDispatcher(fragment, 6)
                // Setting the livestream field to null in the group's document ends the stream on
                // the server, and the callback is given the group only once the update succeeds.
                getFirestore().collection("groups").document(group.id)
                    .update("livestream", null)
                    .addOnSuccessListener(TagSuccessListener(2) { callback.invoke(group) })
            }
            8 -> (target as ViewMediaFragmentV2).requireActivity().finish()
            9 -> (target as MessageInputBar).listener.onCancel()
            10 -> {
                val fragment = target as GamesDiscoveryFragment
                fragment.requireLoginFromFragment("wallet_click", DelayedRunnable(fragment, 13))
            }
            11 -> {
                val fragment = target as GlippingChooserFragment
                // The onboarding sheet is shown on the host activity's manager, which stays in
                // place after the chooser is dismissed.
                fragment.dismiss()
                GlipOnboardingFragment().show(
                    (fragment.requireActivity() as AppCompatActivity).supportFragmentManager,
                    "GlipOnboarding",
                )
            }
            12 -> {
                val activity = target as MobileStreamSetUpActivity
                AnalyticsManager.logEventWithCategory("stream_add_title_desc_button_click", "stream")
                activity.startActivity(
                    Intent(activity, StreamSelectorActivity::class.java)
                        .withArgs(StreamSelectorActivity.StreamSelectorArgs(activity.recorderArgs.source))
                )
            }
            13 -> {
                val activity = target as LeaderboardListingActivity
                with(activity.binding) {
                    // The guard skips the reload when monthly is already active. Otherwise it
                    // shows the progress bar, hides the list, loads the monthly board and leaves
                    // exactly one period button activated.
                    if (!btnMonthly.isActivated) {
                        progressBar.show2()
                        leaderboardRv.hide()
                        val period = LeaderboardViewModel.Period.MONTHLY
                        activity.leaderboardViewModel.loadLeaderboard(period)
                        btn24Hrs.isActivated = false
                        btnWeekly.isActivated = false
                        btnMonthly.isActivated = true
                        activity.period = period
                    }
                }
            }
            14 -> {
                val fragment = target as LeaderboardListingFragment
                val binding = fragment.binding!!
                // The weekly guard works like the monthly one: progress is shown, the weekly board
                // loads and only btnWeekly stays activated. This branch does not hide the list.
                if (!binding.btnWeekly.isActivated) {
                    binding.progressBar.show2()
                    val period = LeaderboardViewModel.Period.WEEKLY
                    fragment.viewModel.loadLeaderboard(period)
                    binding.btn24Hrs.isActivated = false
                    binding.btnWeekly.isActivated = true
                    binding.btnMonthly.isActivated = false
                    fragment.timeRange = period
                }
            }
            15 -> (target as VideoViewsFragment).dismiss()
            16 -> (target as EnterPromptDialog).dismiss()
            17 -> {
                val fragment = target as EditProfileFragmentV2
                // A picker from the presenter factory is set to crop, square 1080 by 1080 output
                // and a max size of 600, then started with 2404.
                presenter.PresenterFactory.create(fragment).apply {
                    cropEnabled = true
                    setMaxSize(600)
                    width = 1080
                    height = 1080
                    start(2404)
                }
            }
            18 -> {
                val fragment = target as OtpFragment
                val phone = fragment.navArgs.phone
                // The code is sent again to the phone number from the navigation args, along with
                // the resend token stored on the fragment.
                fragment.sendVerificationCode(phone, fragment.resendToken)
            }
            19 -> {
                val fragment = target as PhoneLoginFragment
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                // The country picker goes into R.id.container of the activity's manager under the
                // tag "SelectCountryFragment".
                FragmentTransactionQueue.enqueue(
                    R.id.container, SelectCountryFragment(), supportFragmentManager,
                    "SelectCountryFragment", true
                )
            }
            20 -> {
                val fragment = target as ProfileFragmentV4
                // Sharing and its analytics event happen only when user data is present. The sheet
                // is dismissed in either case.
                if (fragment.args.userData != null) {
                    // The event name depends on whose profile is shown, for example
                    // "shared_own_profile" when the viewer owns it.
                    val sharePrefix =
                        if (fragment.viewModel.isOwnProfile()) "shared_own_profile"
                        else "shared_other_user_profile"
                    AnalyticsManager.logEventWithCategory(sharePrefix, "android_profile")
                    val context = fragment.requireContext()
                    // The user is fetched again by the view model's userId, and the result goes to
                    // the share callback built from the fragment.
                    VideoActions.fetchUser(context, fragment.viewModel.userId, ProfileShareCallback(fragment, 21))
                }
                fragment.dismiss()
            }
            21 -> {
                val fragment = target as ProfileFragmentV5
                val twitchField = fragment.binding!!.btnAddTwitch
                // The Twitch dialog opens only on the user's own profile when the button text
                // holds a "+". Every other case shows the platform menu with the current handle,
                // or an empty string when the profile or handle is null.
                if (fragment.viewModel.isOwnProfile() && twitchField.text.contains(
                        "+",
                        false
                    )
                ) fragment.showTwitchDialog()
                else fragment.showPlatformMenu(
                    twitchField as AppCompatTextView,
                    ProfileFragmentV5.SocialPlatform.TWITCH,
                    (fragment.viewModel.profile.value?.social?.twitch
                        ?: "")
                )
            }
            22 -> {
                val fragment = target as ProfileFragmentV7
                // On the user's own profile with the plus icon visible, the Instagram name dialog
                // opens and the return skips the menu. Otherwise the social menu shows the current
                // handle or an empty string.
                if (fragment.viewModel.isOwnProfile() && fragment.binding!!.plusInstagram.visibility == View.VISIBLE) {
                    fragment.showInstagramNameDialog()
                    return
                }
                fragment.showSocialPopupMenu(
                    fragment.binding!!.instagram,
                    ProfileActivity.SocialPlatform.INSTA,
                    fragment.viewModel.profile.value?.social?.instagram
                        ?: ""
                )
            }
            23 -> {
                val view = target as FavoritesFragment
                // navigateUp goes back one destination on the nav graph that hosts the favorites
                // screen.
                NavHostFragment.findNavController(view).navigateUp()
            }
            24 -> (target as CreatePostActivity).finish()
            25 -> {
                val fragment = target as SocialFeedFragmentTabs
                fragment.startActivity(Intent(fragment.requireContext(), CreatePostActivity::class.java))
            }
            26 -> {
                val fragment = target as P2EHomeFragment
                // The leaderboard id is logged with the fixed source "crypto_home" before the tab
                // is shown.
                AnalyticsManager.logEvent(
                    "leaderboard_tab_click",
                    mapOf(
                        "leaderboard_id" to fragment.leaderboardId,
                        "source" to "crypto_home"
                    )
                )
                fragment.showLeaderboardTab()
            }
            27 -> {
                val fragment = target as P2EWebFragment
                fragment.requireLoginFromFragment("wallet_click", SwitchRunnable(fragment, 17))
            }
            28 -> (target as YoutubeVideoUploadActivity).onBackPressed()
            else -> {
                // Any type outside 0 through 28 ends here, so the target must be a FaqActivity or
                // the cast throws.
                val fragment = target as FaqActivity
                fragment.binding.apply {
                    // The footer view serves as the VIDEO category selector. When it is not
                    // already active, the FAQs are filtered to VIDEO, the choice is tracked, and
                    // footer becomes the only activated one of the five views.
                    if (!footer.isActivated) {
                        fragment.viewModel.filterFaqs(IssueType.VIDEO)
                        FaqActivity.trackFaqCategory("VIDEO")
                        title.isActivated = false
                        caption.isActivated = false
                        timestamp.isActivated = false
                        footer.isActivated = true
                        username.isActivated = false
                    }
                }
            }
        }
    }
}
