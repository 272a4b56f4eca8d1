/*
 * Routes one-argument callbacks to screen and view-model code, so a single class can stand in for
 * many small lambdas. The constructor fixes a `target` object and a `kind` number, and `invoke`
 * picks the branch for that number. Each branch casts `target` and `p1` to the types it expects,
 * then updates views, preferences, analytics or navigation on the target. All branches return
 * `Unit` except kind 0, which returns a Boolean test result, so callers must pair each kind with
 * the matching target type.
 */
package app.callbacks5

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import app.chat.callbacks.GroupLeaveCallback
import app.chat.callbacks.GroupModeListener
import app.chat.callbacks.MessageDatabase
import app.jaldavel.MultiCaseCallback
import app.model.items.BookingSlotViewItem
import app.model.items.BookingSlotViewItem.SlotState as BookingSlotState
import app.song.AudioInfo
import app.lootbox.LootboxClaimAdapter
import app.banner.BannerWidgetBuilder
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.search4.Event
import app.search4.Resource
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.profile.ui.BitmapLoadListener
import app.gallery.GalleryNewGlipViewHolder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.logging.AppLogger
import androidx.core.content.res.ResourcesCompat
import app.media3.ImageLoadHelper
import app.media3.floatDpToPx
import app.media3.hide
import app.media3.loadImage
import app.media3.logException
import app.media3.show2
import app.media3.showLongToast
import app.media3.systemDpToPx
import app.media4.StringSets
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.web.chrome.WebViewScripts
import app.valrolin.InteractionViewModel
import analytics.AnalyticsManager
import glip.gg.R
import kohii.v1.core.Bucket
import kohii.v1.core.Playback
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.glip.GlipOnboardingFragment
import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.PreRegisterResponse
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.isFollowGroup as canLeave
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.lootbox.ClaimedLootboxesActivity
import tv.heyo.app.feature.nft.NftGameListingFragment
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.editor.music.explorer.LocalMusicFragment
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

/**
 * Each `kind` expects one exact type for `target` and one for `p1`; a mismatched pair fails with
 * ClassCastException as soon as the branch casts.
 */
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any> {
    /**
     * Kinds 0 through 28 have their own branches; any other value, such as 29 or -1, falls to the
     * else branch and is treated as a LocalMusicFragment plus AudioInfo pair.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val tags = target as Map<Any?, Collection<*>?>
            // The map key is the bucket itself, so this works as a predicate: it tells whether
            // that bucket has any collection registered.
            val prefs = p1 as Bucket
            val info = tags[prefs]
            // A missing key and an empty collection both give false; only a bucket mapped to at
            // least one element gives true.
            !info.isNullOrEmpty()
        }
        1 -> {
            val customTabsClient = target as BtxFragment
            val response = p1 as PreRegisterResponse
            // Comparing with `== true` treats a null flag the same as false, so the
            // pre-registration URL opens only on an explicit true.
            if (response.isPreRegistered == true) {
                customTabsClient.openPreRegistrationUrl(response.preRegisterUrl)
            }
            Unit
        }
        2 -> {
            val launchOptions = target as AddMemberActivity
            val newAccount = p1 as UserProfile
            val userId = newAccount.userId
            // Both the source label and the current group id go into the event, so a click can be
            // traced back to the group being edited.
            val tickRecords = mapOf(
                "source" to "add_member_screen",
                "group_id" to launchOptions.groupArgs.groupId
            )
            AnalyticsManager.logEventWithCategory("profile_picture_click", "android_message", tickRecords)
            // The same "add_member_screen" source label also goes into the profile arguments,
            // which keeps the analytics and the navigation consistent.
            IntentLauncher.openProfile(launchOptions, ProfileActivity.ProfileArgs(userId, "add_member_screen"))
            Unit
        }
        3 -> {
            val callback = target as GroupDetailActivity
            val variableFetchState = p1 as AlertDialogBuilder
            val oldGroup = callback.groupInfo
            // This flag is computed once and passed to both the database call and the callback, so
            // both see the same value even if the group info changes meanwhile.
            val verifiedGroup = oldGroup.canLeave()
            val originGroupId = getCurrentUserId()
            val targetGroup = callback.groupInfo
            // The completion value is cast to Group? before GroupLeaveCallback receives it; the
            // dialog in `p1` is not used here.
            MessageDatabase.removeUserFromGroup(originGroupId, targetGroup.id, verifiedGroup, false) { GroupLeaveCallback(callback, verifiedGroup).invoke(it as Group?) }
            Unit
        }
        4 -> {
            val observer = target as GroupSettingsActivity
            val arguments = p1 as String
            // In create mode the group has no Firestore document yet, so the mode change stays
            // local and nothing is written.
            if (!observer.isCreateMode) {
                val newObserver = getFirestore().collection("groups")
                newObserver.document(observer.group.id)
                    .update("groupMode", arguments)
                    .addOnCompleteListener(GroupModeListener(observer, arguments))
            }
            Unit
        }
        5 -> {
            val loginViewModel = target as GroupsExploreFragment
            val resultMetaData = p1 as Resource<*>
            // Only the data state renders widgets, and only while the fragment is active, because
            // `requireActivity()` and `binding!!` need the fragment to be attached.
            if (resultMetaData is Resource.Data2) {
                if (loginViewModel.isFragmentActive()) {
                    BannerWidgetBuilder.renderWidgets(
                        loginViewModel.requireActivity(),
                        resultMetaData.value as BannerWidgetViewResponse,
                        loginViewModel.binding!!.widgetContainer
                    )
                }
            } else if (!(resultMetaData is Resource.Error || resultMetaData is Resource.Loading || resultMetaData is Resource.Empty)) {
                throw NoWhenBranchMatchedException()
            }
            Unit
        }
        6 -> {
            val id = target as AlertDialogBuilder
            val photoUri = p1 as AlertDialogBuilder
            // The dialog stored as `target` is dismissed; the dialog passed in `p1` is not used.
            id.dismiss()
            Unit
        }
        7 -> {
            val customEvent = target as ViewMediaFragment
            val lst = p1 as Group?
            customEvent.groupOverride = lst
            Unit
        }
        8 -> {
            val scrollRect = target as GalleryNewGlipViewHolder
            val surfaceView = p1 as Playback
            AppLogger.LogTreeInstance.log("Playing video ${surfaceView.playable?.tag}")
            // The holder is registered as a state listener before it keeps the playback, so it
            // hears the state changes of the playback it now holds.
            surfaceView.addStateListener(scrollRect)
            scrollRect.playback = surfaceView
            Unit
        }
        9 -> {
            val duration = target as LeaderboardListingActivity
            val image = p1 as List<*>
            // The loading flag is cleared on every result, so another page can be requested even
            // when the weekly tab is not active.
            duration.isLoadingMore = false
            val item = duration.binding
            // Results are applied only while the weekly button is activated; with another tab
            // active the list is dropped.
            if (item.btnWeekly.isActivated) {
                // An empty weekly list hides the top-user view, the list and the spinner, which
                // leaves the area blank rather than showing stale rows.
                if (image.isEmpty()) {
                    item.topUserView.visibility = View.INVISIBLE
                    item.leaderboardRv.hide()
                    item.progressBar.hide()
                } else {
                    val m = duration.binding
                    m.progressBar.hide()
                    // The cast is unchecked, so a list holding other element types fails only
                    // later, when the leaderboard code reads an item.
                    duration.showLeaderboard(image as List<leaderboard.LeaderboardUserItem>)
                }
            }
            Unit
        }
        10 -> {
            val bubble = target as LootboxConfirmPurchaseDialog
            val result = p1 as LootboxPrizesResponse?
            if (result != null) {
                if (!result.prizes.isNullOrEmpty()) {
                    // One summary event and then one event per prize are logged; for example, 3
                    // prizes produce 1 + 3 = 4 analytics events.
                    AnalyticsManager.logEvent(
                        name = "prizes_earned",
                        data = mapOf(
                            "prizeCount" to result.prizes!!.size,
                            "lootbox" to bubble.args.lootbox.type,
                            "country" to UserPrefs.CountryPrefs.countryCode
                        )
                    )
                    result.prizes!!.forEach {
                        AnalyticsManager.logEvent(
                            name = "prize_earned",
                            data = mapOf(
                                "prizeType" to it.type,
                                "prizeTitle" to it.title,
                                "prizeCategory" to it.category,
                                "prizeRarity" to it.rarity,
                                "prizeId" to it.id,
                                "lootbox" to bubble.args.lootbox.type,
                                "country" to UserPrefs.CountryPrefs.countryCode
                            )
                        )
                    }
                    // A lootbox without a video URL passes an empty string, so the prize screen
                    // always gets a non-null path.
                    IntentLauncher.openEarnedPrize(
                        bubble.requireContext(),
                        EarnedPrizeActivity.PrizeArgs(
                            result, bubble.args.lootbox,
                            bubble.args.lootbox.videoUrl ?: "", "confirm_purchase_dialog"
                        )
                    )
                    // The dialog is dismissed before the purchase callback runs, so the callback
                    // runs with the dialog already closing.
                    bubble.dismiss()
                    bubble.onPurchaseCallback?.invoke()
                } else {
                    val venueId = bubble.getString(R.string.no_prizes_earned)
                    bubble.showFragmentToast(venueId)
                    // Both failure paths restore the idle state, so the user can try the purchase
                    // again.
                    bubble.showIdle()
                }
            } else {
                val venueId = bubble.getString(R.string.something_went_wrong)
                bubble.showFragmentToast(venueId)
                bubble.showIdle()
            }
            Unit
        }
        11 -> {
            val vertices = target as ClaimedLootboxesActivity
            val event_id = p1 as ClaimedLootsResponse?
            val binding = vertices.binding
            // The spinner is hidden before any branch, so it goes away on success, on empty and on
            // failure.
            binding.progressBar.hide()

            if (event_id == null) {
                val selectedChipName = vertices.getString(R.string.something_went_wrong)
                vertices.showToast(selectedChipName, 0)
            } else {
                // An empty claimed list shows the empty container; otherwise the adapter receives
                // the claimed, loot and profile lists together.
                if (event_id.claimed.isEmpty()) {
                    binding.emptyContainer.show2()
                } else {
                    binding.rvAllPrizes.adapter = LootboxClaimAdapter(event_id.claimed, event_id.loots, event_id.profiles)
                    binding.rvAllPrizes.show2()
                }
            }
            Unit
        }
        12 -> {
            val markdown = target as NftGameListingFragment
            val item = p1 as List<*>
            val cartList = markdown.binding!!
            cartList.progressBar.hide()
            // Casting to List<Nothing> gets past the adapter's element type at compile time; the
            // items are not checked at runtime.
            markdown.adapter.submitList(item as List<Nothing>)
            Unit
        }
        13 -> {
            val amount = target as PaymentActivity
            val currencyCode = p1 as ServerResponsePayment
            // The comparison ignores case, so "Confirmed" or "CONFIRMED" count as success; any
            // other status, including an empty one, finishes with false.
            if (currencyCode.status.equals("confirmed", true)) {
                amount.finishWithResult(true)
            } else {
                amount.finishWithResult(false)
            }
            Unit
        }
        14 -> {
            val viewModel = target as SymeRoBookingActivity
            val slot = p1 as BookingSlotViewItem
            // The event is logged before the toggle, so "status" records the state the slot had
            // when it was tapped.
            AnalyticsManager.logEventWithCategory(
                name = "click_on_pwm_slot",
                data = mapOf(
                    "status" to slot.state.name,
                    "slot_id" to slot.id,
                    "slot" to slot.slot
                )
            )

            val selections = viewModel.selectedSlots
            val confirmations = viewModel.bookedSlots
            // SELECTED and UNSELECTED toggle the slot: its id goes into one collection and its
            // slot value into the other, and the summary is refreshed once after both change.
            when (slot.state) {
                BookingSlotState.SELECTED -> {
                    selections.remove(slot.id)
                    confirmations.remove(slot.slot)
                    viewModel.updateSelectionSummary()
                }
                BookingSlotState.UNSELECTED -> {
                    selections.add(slot.id)
                    confirmations.add(slot.slot)
                    viewModel.updateSelectionSummary()
                }
                // A booked slot cannot be toggled; a tap on it only produces the analytics event
                // above.
                BookingSlotState.BOOKED -> {

                }
            }
            Unit
        }
        15 -> {
            val result = target as EditProfileFragment
            val x = p1 as Boolean

            // `x` is the success flag of the profile update.
            if (x) {
                val k = result.binding
                // If the view binding is already gone, the local preferences are not updated, but
                // the toast and the back navigation still run.
                k?.let {
                    UserPrefs.userName = k.textInput.text?.toString() ?: ""
                    UserPrefs.userBio = k.inputField.text?.toString() ?: ""
                    // The email is written through PrefStore under the "user_email" key, unlike
                    // name and bio, which use UserPrefs properties.
                    PrefStore.putValue(k.filterField.text?.toString() ?: "", "user_email")
                }

                result.context?.let {
                    it.showLongToast(result.getString(R.string.user_update_success))
                }

                // The screen navigates back only on success; on failure it stays so the user can
                // correct the input.
                result.findNavController().navigateUp()
            } else {
                result.context?.let {
                    it.showLongToast(result.getString(R.string.unable_to_update_profile))
                }
            }
            Unit
        }
        16 -> {
            val fm = target as FriendListFragment
            val view = p1 as UserProfile
            // The friend's user id and the "friends_list" source label form the profile arguments.
            fm.requireContext().let {
                val prefs = view.userId
                IntentLauncher.openProfile(it, ProfileActivity.ProfileArgs(prefs, "friends_list"))
            }
            Unit
        }
        17 -> {
            val variable = target as PhoneLoginFragment
            val dpad = p1 as Boolean?
            dpad?.let {
                if (dpad) {
                    variable.requireActivity().supportFragmentManager.popBackStack()
                }
            }
            Unit
        }
        18 -> {
            val profile = target as ProfileFragment
            val cal = p1 as UserProfile
            // The fetched profile is logged together with the id the view model holds.
            AppLogger.LogTreeInstance.log("User list - ${profile.viewModel.userId} - user profile fetched = $cal")
            profile.binding!!.profileDataGroup.show2()
            // Only the user's own profile is copied into the local preferences, so viewing someone
            // else's profile never overwrites the cached account data.
            if (profile.viewModel.isOwnProfile()) {
                UserPrefs.userName = cal.username
                PrefStore.putValue(cal.email, "user_email")
                UserPrefs.userBio = cal.bio
                UserPrefs.userPic = cal.profilePictureUrl
            }
            // The same placeholder is used for loading and for errors, with 8 dp rounded corners.
            val apn = ImageLoadHelper.createRequestOptions()
            apn.placeholder(R.drawable.profile_default_placeholder)
            apn.error(R.drawable.profile_default_placeholder)
            apn.transform(RoundedCornersTransform(systemDpToPx(8)))
            val profilePictureUrl = cal.profilePictureUrl
            // A null or empty picture URL resets the image instead of starting a Glide request.
            if (!profilePictureUrl.isNullOrEmpty()) {
                val request = Glide.with(profile.requireContext()).asBitmap().load(profilePictureUrl)
                apn.transform(RoundedCornersTransform(systemDpToPx(8)))
                request.apply(apn)
                    .listener(BitmapLoadListener(profile))
                    .into(profile.binding!!.profileImage)
            } else {
                profile.resetProfileImage()
            }
            // The username is always shown with a leading "@".
            profile.binding!!.userNameText.setText("@" + cal.username)
            if (cal.bio.isNotEmpty()) {
                profile.binding!!.userBioText.apply {
                    text = cal.bio
                    visibility = View.VISIBLE
                }
            } else {
                // Setting the height to 0 in addition to GONE makes sure the bio takes no space.
                profile.binding!!.userBioText.visibility = View.GONE
                profile.binding!!.userBioText.height = 0
            }
            profile.binding!!.followersCountText.setText(cal.followersCount.toString())
            profile.binding!!.followingCountText.setText(cal.followingCount.toString())
            profile.binding!!.videosCountText.setText(cal.videosCount.toString())
            // On one's own profile the follow button turns into an edit button and chat is hidden;
            // on other profiles the follow state comes from the fetched profile.
            if (profile.viewModel.isOwnProfile()) {
                profile.binding!!.followBtn.setText(profile.getString(R.string.edit_profile))
                profile.binding!!.followBtn.setBackgroundResource(R.drawable.follow_button_state_follow_secondary)
                profile.binding!!.chatBtn.visibility = View.GONE
            } else {
                profile.binding!!.chatBtn.visibility = View.VISIBLE
                profile.updateFollowButton(cal)
            }
            val fm = cal.preferences
            // The `initialized` flag lets the game icons be built only on the first profile
            // delivery, so later updates neither add duplicate icons nor refresh them.
            if (!profile.initialized) {
                profile.initialized = true
                // A null or empty preference list hides the icon container completely.
                if (!fm.isNullOrEmpty()) {
                    // Up to three game covers, then one "+N" counter for the rest
                    for (game in fm) {
                        // Trace with 5 games: indices 0, 1 and 2 each add a cover, and at index 3
                        // the counter "+2" (5 - 3) is added and the loop stops; with exactly 3
                        // games no counter appears.
                        val index = fm.indexOf(game)
                        if (index > 2) {
                            TextView(profile.requireContext()).apply {
                                text = "+${fm.size - 3}"
                                typeface =
                                    ResourcesCompat.getFont(profile.requireContext(), R.font.inter)
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                // Line height is set only on API 28 and later; older devices keep
                                // the default.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    setLineHeight(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            24f,
                                            resources.displayMetrics
                                        ).toInt()
                                    )
                                }
                                gravity = Gravity.CENTER
                                setTextColor(
                                    ContextCompat.getColor(
                                        profile.requireContext(),
                                        R.color.white
                                    )
                                )
                            }.also {
                                CardView(profile.requireContext()).apply {
                                    radius = floatDpToPx(4f)
                                    elevation = 0f
                                    translationZ = 0f
                                    backgroundTintList = ColorStateList.valueOf(Color.parseColor("#26262A"))
                                    // -1 is MATCH_PARENT, so the counter text fills its card.
                                    addView(it, ViewGroup.LayoutParams(-1, -1))
                                }.also {
                                    profile.binding!!.gameIconsContainer.addView(
                                        it,
                                        LinearLayout.LayoutParams(systemDpToPx(22), systemDpToPx(22))
                                            .apply {
                                                marginEnd = systemDpToPx(4)
                                            })
                                }
                            }
                            // After the counter is added, no further games are processed.
                            break
                        }
                        val ai = ImageView(profile.requireContext()).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        CardView(profile.requireContext()).apply {
                            radius = floatDpToPx(4f)
                            elevation = 0f
                            translationZ = 0f
                            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                            addView(ai, ViewGroup.LayoutParams(-1, -1))
                        }.also {
                            // A game without a picture URI loads an empty string.
                            ai.loadImage(Glide.with(profile.requireContext()), game.pictureUri.orEmpty(), ImageLoadHelper.createRequestOptions())
                            profile.binding!!.gameIconsContainer.addView(
                                it,
                                LinearLayout.LayoutParams(systemDpToPx(22), systemDpToPx(22))
                                    .apply {
                                        marginEnd = systemDpToPx(4)
                                    })
                        }
                    }
                } else {
                    profile.binding!!.gameIconsContainer.hide()
                }
            }
            Unit
        }
        19 -> {
            val user = target as ProfileFragmentV2
            val tab = p1 as Boolean

            if (tab) {
                // Logout closes every activity in the task before starting onboarding; when the
                // fragment has no activity, both calls are skipped.
                AnalyticsManager.logEventWithCategory("logged_out")
                user.activity?.finishAffinity()

                user.activity?.startActivity(Intent(user.context, GlipOnboardingActivity::class.java))
            }
            Unit
        }
        20 -> {
            val userProfileFragment = target as ProfileFragmentV3
            val gemSpec = p1 as List<*>
            userProfileFragment.hideFragmentLoading()
            // Paging stops after this single list is submitted.
            userProfileFragment.canLoadMore = false
            userProfileFragment.glipListAdapter.submitGlips(gemSpec as List<com.cyderen.base.data.models.Glip>)
            // Users whose id is in either of the two string sets never have the count layout shown
            // or hidden here.
            if (!StringSets.stringSetC.contains(userProfileFragment.profileArgs.userId) &&
                !StringSets.stringSetD.contains(userProfileFragment.profileArgs.userId)
            ) {
                if (userProfileFragment.glipListAdapter.itemCount > 0) {
                    userProfileFragment.binding!!.countLayout.visibility = View.VISIBLE
                } else {
                    userProfileFragment.binding!!.countLayout.visibility = View.GONE
                }
            }
            Unit
        }
        21 -> {
            val fragment = target as ProfileFragmentV4
            val url = p1 as String?
            if (fragment.isFragmentActive()) {
                // A non-null `url` is shared as it is; a null one is replaced by a localized
                // message that contains a profile link built from the user id, with different
                // wording for the user's own profile and for others.
                val videoPath =
                    url ?: if (fragment.viewModel.isOwnProfile()) fragment.getString(
                        R.string.view_my_profile_at,
                        "https://app.example/profile/${fragment.viewModel.userId}"
                    ) else fragment.getString(
                        R.string.view_this_profile_at,
                        "https://app.example/profile/${fragment.viewModel.userId}"
                    )
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, videoPath)
                    type = "text/plain"
                }.also { fragment.startActivity(Intent.createChooser(it, null)) }
            }
            Unit
        }
        22 -> {
            val count = target as ProfileFragmentV6
            val item = p1 as String?
            try {
                // The runtime type of `social` decides how the Twitch handle is merged: a String
                // is replaced, a SocialData is changed in place.
                val users = count.profileViewModel.currentUser
                val social = users?.social
                if (social is String) {
                    users!!.social = SocialData(twitch = item!!)
                } else if (social is SocialData) {
                    (users!!.social as SocialData).twitch = item!!
                } else if (social is LinkedTreeMap<*, *>) {
                    if (users != null) {
                        users.social = SocialData(
                            twitch = item!!,
                            instagram = (users.social as LinkedTreeMap<String, Any?>)["instagram"] as? String,
                            youtube = (users.social as LinkedTreeMap<String, Any?>)["youtube"] as? String,
                            discord = (users.social as LinkedTreeMap<String, Any?>)["discord"] as? String,
                            snapchat = (users.social as LinkedTreeMap<String, Any?>)["snapchat"] as? String
                        )
                    }
                } else if (users != null) {
                    users.social = SocialData(twitch = item!!)
                }
                // The update is sent only when a current user exists; MultiCaseCallback kind 5
                // receives the result with the handle and the fragment.
                if (users != null) {
                    count.profileViewModel.updateProfile(users) { ok -> MultiCaseCallback(5, item!!, count).invoke(ok) }
                }
            } catch (e: Exception) {
                e.logException()
            }
            Unit
        }
        23 -> {
            val msg = target as SearchResultFragment
            val error = p1 as User
            // A user without an id is skipped; the current `isFollowed` value is passed so the
            // view model can flip it.
            error.id?.let { id ->
                msg.activityViewModel.toggleFollowStatus(id, error.isFollowed)
            }
            Unit
        }
        24 -> {
            val viewModel = target as SearchScreenViewModel
            val error = p1 as Throwable
            // Only the message is kept; the new Exception has neither the original cause nor its
            // stack trace.
            viewModel.exploreResults.value = Event(
                Resource.Error(Exception(error.message))
            )
            Unit
        }
        25 -> {
            val usageEntries = target as WalletCreateVideoTaskActivity
            val tab = p1 as AlertDialogBuilder
            // The activity finishes whatever the dialog reports; the dialog in `p1` is not used.
            usageEntries.finish()
            Unit
        }
        26 -> {
            val eye = target as WebSupportHandler
            val event = p1 as Boolean
            // The Boolean is inserted as quoted text, so the page function receives the string
            // 'true' or 'false'.
            WebViewScripts.runScript(eye.webView, "javascript: callbackNotificationPermission('$event')")
            Unit
        }
        27 -> {
            val view = target as GlipOnboardingFragment
            val selected = p1 as Int
            // Any index other than 2 moves one page forward, for example 0 to 1; at 2 the
            // onboarding closes and the glipping chooser opens.
            if (selected != 2) {
                val viewPager = view.binding!!.viewPager as ViewPager2
                viewPager.setCurrentItem(selected + 1)
            } else {
                view.dismiss()
                IntentLauncher.showGlippingChooser(
                    view.requireActivity() as AppCompatActivity,
                    GlippingChooserFragment.GlippingChooserArgs(
                        "glip_onboarding", null,
                        GlipperChooserType.TYPE_DEFAULT
                    )
                )
            }
            Unit
        }
        28 -> {
            val landingPage = target as CreatorLandingFragment
            val videoPath = p1 as String
            // The click is tracked before the player starts, with the path passed as an extra and
            // playback set to start at once.
            CreatorLandingFragment.trackButtonClick("view_recorded_clip")
            Intent(
                landingPage.requireContext(),
                FullscreenPlayerActivity::class.java
            ).apply {
                putExtra("extra_video_path", videoPath)
                putExtra("is_playing", true)
            }.also { landingPage.startActivity(it) }
            Unit
        }
        else -> {
            val fragment = target as LocalMusicFragment
            val info = p1 as AudioInfo
            // The song is handed over before the fragment is dismissed, so the selection is
            // delivered while the fragment is still attached.
            fragment.onSongSelected(info)
            fragment.dismiss()
            Unit
        }
    }
}
