/*
 * Routes a single callback argument to one of many screen, service or data-source handlers, picked
 * by an integer branch given at construction together with the object the handler acts on. Each
 * branch casts the stored target and the incoming argument to the types it expects, then updates
 * views, view models, Firestore, analytics or navigation on that target. The branch value and the
 * target type must be paired correctly by whoever builds the callback, and the argument must match
 * what that branch reads. Any branch number not listed, 6, 18 and 22 included, falls to the final
 * case, which expects a no-argument function and a dialog.
 */
package app.callbacks5

import androidx.paging.PagedListAdapter

import androidx.paging.PagedList

import analytics.AnalyticsManager
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.GroupRoles
import app.chat.callbacks.PortraitVideoErrorListener
import app.click.ClickHandler
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.source.bookmark.Bookmark
import dispatchers.AppDispatchers
import app.media4.openWithChooser as openImage
import de.hdodenhof.circleimageview.CircleImageView
import com.afollestad.materialdialogs.MaterialDialog as ConfirmationDialog
import app.media3.ImageLoadHelper.createRequestOptions as defaultImageOptions
import app.media3.hide
import app.media3.ViewAnimations
import app.media3.logException
import app.media3.show
import glip.gg.R
import app.chat.groupmember.GroupMemberAdapter
import events.EventBus
import app.prefs.UserPrefs as UserLocale
import state.LoadState as NetworkState
import state.LoadState
import state.LoadState as Status
import androidx.core.app.NotificationCompat
import app.chat.SearchSoundTrackDataSource
import profileupdate.ProfileUpdateCallback
import app.search4.Resource
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import tv.heyo.app.creator.creator.stream.TwitchAuthActivity
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.currentUserId
import tv.heyo.app.feature.chat.firestore
import tv.heyo.app.feature.chat.isFragmentActive as isFragmentAttached
import tv.heyo.app.feature.chat.isPublicGroup
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.w2e.ui.WalletCreateVideoTaskActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.views.LayerNavigationView
import tv.heyo.app.ui.feed.FeedFragment
import app.clicks.PlaybackErrorListener as TaskVideoErrorListener
import app.clicks.PlayerStateListener as TaskVideoPlayerListener

/**
 * Single-argument callback that runs the handler selected by [branch] against [target].
 */
class DispatchingCallback(val target: Any?, val branch: Int) : Function1<Any?, Any?> {

    /**
     * Branch must match the concrete type of target and p for that branch; a mismatch throws
     * ClassCastException. Every path ends in Unit.
     */
    override fun invoke(p: Any?): Any? {
        // Branches are checked by exact value; the numbering has gaps, and every value without its
        // own case goes to the else case at the end, so a wrong number fails only when its casts
        // fail.
        when (branch) {
            1 -> {
                // The service is both the Context for the PendingIntent and the owner of the
                // notification whose builder arrives as the argument; this branch only sets the
                // tap action and does not build or post the notification.
                val service = target as FloatingBubbleService
                val notificationSpec = p as NotificationCompat.Builder
                val launchIntent = Intent(service, GlipHomeActivity::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching
                // PendingIntent and replaces its extras, and FLAG_IMMUTABLE stops the receiver
                // from changing the intent.
                notificationSpec.setContentIntent(
                    PendingIntent.getActivity(
                        service,
                        0,
                        launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    ))
            }
            2 -> {
                // The target is cast to TwitchAuthActivity but held as StreamAuthActivity, so only
                // members visible on StreamAuthActivity are called here.
                val activity: StreamAuthActivity = target as TwitchAuthActivity
                val authorized = p as Boolean
                if (authorized) {
                    activity.finishWithSuccess()
                } else {
                    activity.finishWithFailure()
                }
            }
            3 -> {
                val dataSource = target as SearchSoundTrackDataSource
                // The argument is ignored; this branch only marks the data source as FAILED, and
                // postValue hands the change to the main thread so the callback may run on any
                // thread.
                dataSource.state.postValue(LoadState.FAILED)
            }
            4 -> {
                val activity = target as AddMemberActivity
                val group = p as Group
                // The group must be stored before loadFriends runs, since the view model call
                // comes after it and the activity keeps the group for later steps.
                activity.group = group
                activity.viewModel.loadFriends(20)
            }
            5 -> {
                val activity = target as CreatePortraitVideoActivity
                activity.binding.playerView.setPlaybackErrorListener(
                    PortraitVideoErrorListener(activity)
                )
            }
            7 -> {
                val activity = target as GroupSettingsActivity
                val onlyModsCanGlip = p as Boolean
                // In create mode nothing is written or posted here, so the flag is neither stored
                // locally nor sent to Firestore by this branch.
                if (!activity.isCreateMode) {
                    if (onlyModsCanGlip) {
                        activity.group.permissions.put("onlyModsCanGlip", onlyModsCanGlip)
                    } else {
                        // A false value deletes the key instead of storing false, so the map only
                        // ever holds onlyModsCanGlip as true.
                        activity.group.permissions.remove("onlyModsCanGlip")
                    }
                    // The whole permissions map is written to the "permissions" field of
                    // groups/<id>, then EventBus event 15 carries the group.
                    firestore()
                        .collection("groups")
                        .document(activity.group.id)
                        .update("permissions", activity.group.permissions)
                    EventBus.post(
                        15,
                        activity.group
                    )
                }
            }
            8 -> {
                val fragment: Fragment = target as ViewMediaFragment
                // A null Uri means the image was not saved; only a non-null Uri shows the success
                // toast and opens the file.
                val savedUri = p as Uri?
                if (savedUri != null) {
                    fragment.showFragmentToast(fragment.getString(R.string.image_saved))
                    val activity = fragment.requireActivity()
                    openImage(activity, savedUri)
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_saving_image))
                }
            }
            9 -> {
                val fragment = target as VideoComponentFeedFragment
                val removed = p as Boolean
                // The progress bar is hidden in both outcomes, before the removed flag is checked.
                fragment.binding!!.progressBar.hide()
                if (removed) {
                    val viewModel = fragment.videoViewModel
                    val id = fragment.componentViewModel.componentId
                    val name = fragment.componentViewModel.componentName
                    // The removal is launched in the view model's
                    // scope. The icon, flag, toast and event below run at once and do not wait for
                    // it to finish.
                    val bookmark = Bookmark(id, name, false)
                    viewModel.unbookmarkComponent(bookmark)
                    fragment.binding!!
                        .bookmarkButton
                        .setImageResource(R.drawable.ic_bookmark_white)
                    fragment.videoViewModel.isBookmarked = false
                    fragment.showFragmentToast(fragment.getString(
                            R.string.type_removed_from_fav,
                            fragment.componentViewModel.componentName
                        ))
                    // The event carries the component id under the key "id", read again from the
                    // component view model.
                    AnalyticsManager.logEventWithCategory(
                        "music_remove_favorites",
                        "general",
                        mapOf(*arrayOf("id" to fragment.componentViewModel.componentId))
                    )
                } else {
                    // When removal fails, the bookmark icon and isBookmarked flag are left as they
                    // were and only an error toast is shown.
                    fragment.showFragmentToast(fragment.getString(
                            R.string.error_remove_type_fav,
                            fragment.componentViewModel.componentName
                        ))
                }
            }
            10 -> {
                val activity = target as SpinWheelActivity
                // The response may be null, and its prize list may be null or empty; all three
                // cases reach the error message below.
                val lootboxesRewardsApiResponse = p as LootboxPrizesResponse?
                if (lootboxesRewardsApiResponse != null) {
                    val prizes = lootboxesRewardsApiResponse.prizes
                    if (!prizes.isNullOrEmpty()) {
                        // Only the first prize is used; any further prizes stay reachable only
                        // through the stored prizesResponse.
                        val prize: MyPrize = prizes[0]
                        activity.prize = prize
                        activity.prizesResponse = lootboxesRewardsApiResponse
                        AnalyticsManager.logEventWithCategory(
                            "prize_earned",
                            data = mapOf(
                                "prizeType" to prize.type,
                                "prizeTitle" to prize.title,
                                "prizeCategory" to prize.category,
                                "prizeRarity" to prize.rarity,
                                "prizeId" to prize.id,
                                "lootbox" to activity.args.lootbox.type,
                                "country" to UserLocale.getCountryCode()
                            )
                        )
                        // Returning here skips the shared error path below, which runs for every
                        // case that does not reach this line.
                        return Unit
                    }
                }
                val string = activity.getString(R.string.something_went_wrong)
                activity.showError(string)
            }
            11 -> {
                val activity = target as SymeRoProfileActivity
                // Progress is hidden and the list shown even when the argument is null or empty,
                // so an empty result leaves the list visible but unfilled.
                val requests = p as List<*>?
                activity.binding.progress.hide()
                activity.binding.rvItems.show()
                if (!requests.isNullOrEmpty()) {
                    // Items are submitted only while the adapter is still empty, so once a list
                    // has been shown, later non-empty lists are ignored.
                    if (activity.itemsAdapter.currentList.isEmpty()) {
                        (activity.itemsAdapter as androidx.recyclerview.widget.ListAdapter<Any?, *>).submitList(requests)
                    }
                }
            }
            12 -> {
                val fragment = target as EditProfileFragmentV2
                val userProfile = p as UserProfile
                val profilePictureUrl = userProfile.profilePictureUrl
                // With no picture URL the change-picture control is hidden and no image is loaded,
                // so addPic keeps whatever it showed before.
                if (profilePictureUrl.isNullOrEmpty()) {
                    fragment.binding!!.changePic.visibility = View.GONE
                } else {
                    // Glide loads into the view with CenterCrop and then CircleCrop, so the image
                    // first fills the square and is then clipped to a circle.
                    val request = com.bumptech.glide.Glide.with(fragment.binding!!.root.context)
                        .load(userProfile.profilePictureUrl)
                        .apply(defaultImageOptions())
                        .placeholder(R.drawable.profile_circle_placeholder)
                        .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    request.into(fragment.binding!!.addPic)
                    fragment.binding!!.changePic.visibility = View.VISIBLE
                }
                fragment.binding!!.username.setText(userProfile.username)
                fragment.binding!!.descriptionInput.setText(userProfile.bio)
                // Only the exact value "everyone" selects that option; any other value, null
                // included, selects friend_only.
                if (userProfile.privacy == "everyone") {
                    fragment.binding!!
                        .privacySettings
                        .check(R.id.everyone)
                } else {
                    fragment.binding!!
                        .privacySettings
                        .check(R.id.friend_only)
                }
            }
            13 -> {
                val fragment: Fragment = target as FriendListFragment
                val userProfile = p as UserProfile
                val context = fragment.requireContext()
                val userId = userProfile.userId
                val args =
                    ProfileActivity.ProfileArgs(userId, "friend_request_list")
                IntentLauncher.openProfile(
                    context,
                    args
                )
            }
            14 -> {
                val fragment: Fragment = target as ProfileFragmentV5
                val loggedOut = p as Boolean
                // Nothing happens for false; a true value logs the event, closes this activity and
                // the ones below it in the task, then starts onboarding.
                if (loggedOut) {
                    AnalyticsManager.logEventWithCategory("logged_out")
                    val finishAffinity: Activity? = fragment.activity
                    if (finishAffinity != null) {
                        finishAffinity.finishAffinity()
                    }
                    // The activity is read again and checked for null because the fragment may
                    // already be detached, in which case the onboarding screen is not started.
                    val activity2: Context? = fragment.activity
                    if (activity2 != null) {
                        val requireActivity = fragment.requireActivity()
                        activity2.startActivity(
                            Intent(
                                requireActivity,
                                GlipOnboardingActivity::class.java
                            )
                        )
                    }
                }
            }
            15 -> {
                val fragment = target as ProfileFragmentV7
                // A null link is replaced by a localized sentence, whose wording depends on
                // whether the viewed profile is the user's own, built around a profile address
                // that ends with the view model's userId.
                val profileLink = p as String?
                val link = profileLink ?: if (fragment
                        .viewModel
                        .isOwnProfile()
                ) {
                    fragment.getString(
                        R.string.view_my_profile_at,
                        "https://profiles.example/profile/" + fragment.viewModel.userId
                    )
                } else {
                    fragment.getString(
                        R.string.view_this_profile_at,
                        "https://profiles.example/profile/" + fragment.viewModel.userId
                    )
                }
                val intent = Intent()
                // A plain-text ACTION_SEND with the link as EXTRA_TEXT lets any app that accepts
                // shared text receive it.
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", link)
                intent.type = "text/plain"
                // The chooser opens only while the fragment is attached; otherwise the share
                // request is dropped without notice.
                if (isFragmentAttached(fragment)) {
                    fragment.startActivity(
                        Intent.createChooser(
                            intent,
                            null as CharSequence?
                        )
                    )
                }
            }
            16 -> {
                val fragment = target as ProfileFragmentV8
                // A null handle makes any of the !! uses below throw, and the catch logs it, so
                // the profile is then not updated.
                val instagram = p as String?
                try {
                    val user = fragment.profileViewModel.currentUser
                    val social = user?.social
                    // The social field can arrive as a String, a SocialData, a Gson LinkedTreeMap
                    // or something else, and each form is turned into a SocialData with the new
                    // handle.
                    if (social is String) {
                        user!!.social = SocialData(instagram = instagram!!)
                    } else if (social is SocialData) {
                        // An existing SocialData is changed in place, so other fields already on
                        // it are kept.
                        val data = user!!.social as SocialData
                        data.instagram = instagram!!
                    } else if (social is LinkedTreeMap<*, *>) {
                        if (user != null) {
                            // A map left by Gson is rebuilt field by field; any entry that is
                            // missing or not a String becomes null in the new SocialData.
                            val twitch = (user.social as LinkedTreeMap<*, *>)["twitch"] as? String
                            val handle = instagram!!
                            val youtube = (user.social as LinkedTreeMap<*, *>)["youtube"] as? String
                            val discord = (user.social as LinkedTreeMap<*, *>)["discord"] as? String
                            val snapchat = (user.social as LinkedTreeMap<*, *>)["snapchat"] as? String
                            user.social = SocialData(twitch, handle, youtube, discord, snapchat)
                        }
                    } else if (user != null) {
                        // For a null or other-shaped social field, a new SocialData is built with
                        // only the handle, so the other fields keep their defaults.
                        user.social = SocialData(instagram = instagram!!)
                    }
                    if (user != null) {
                        // The update runs only when a current user exists, and it passes the
                        // fragment and handle on to ProfileUpdateCallback with branch 6.
                        fragment.profileViewModel.updateProfile(user, ProfileUpdateCallback(6, fragment, instagram))
                    }
                } catch (e: Exception) {
                    e.logException()
                }
            }
            17 -> {
                val fragment = target as FavoriteMusicFragment
                val state = p as NetworkState
                // EMPTY and ERROR both show the same error view, and any other status leaves the
                // views as they are.
                when (state.status) {
                    Status.LOADED -> {
                        val binding = fragment.binding!!
                        binding.progress.hide()
                        binding.rvMusicGrid.show()
                    }
                    Status.LOADING -> {
                        val binding = fragment.binding!!
                        binding.progress.show()
                        binding.rvMusicGrid.hide()
                    }
                    Status.EMPTY -> fragment.showError()
                    Status.ERROR -> fragment.showError()
                    else -> Unit
                }
            }
            19 -> {
                val activity = target as PostDetailActivity
                val resource = p as app.api.Result<*>
                // Only a Success with non-null data changes the screen; other results and null
                // data are ignored, and the data must be a Video or the cast throws.
                if (resource is app.api.Result.Success) {
                    val data = resource.data
                    if (data != null) {
                        activity.video = data as Video
                        activity.bindVideo()
                    }
                }
            }
            20 -> {
                val activity = target as WalletCreateVideoTaskActivity
                val player = activity.binding.playerViewComment.player
                // The player may be null, and then neither the seek nor the state listener is
                // applied, while the error listener below is still set on the view.
                player?.seekTo(0L)
                val player1 = activity.binding.playerViewComment.player
                // A new listener is added on each run, so running this branch more than once
                // stacks listeners on the same player.
                player1?.addListener(TaskVideoPlayerListener(activity))
                activity.binding.playerViewComment.setPlaybackErrorListener(
                    TaskVideoErrorListener(activity)
                )
            }
            21 -> {
                val activity = target as GlipHomeActivity
                val pendingLink = p as com.google.firebase.dynamiclinks.PendingDynamicLinkData?
                var uri: Uri? = null
                // A null pending link, or one with no link, leaves the current intent untouched
                // and handleIntent is not called.
                if (pendingLink != null) {
                    uri = pendingLink.link
                }
                if (uri != null) {
                    // The activity's own intent is given the link as its data before handleIntent,
                    // so the link is handled through the same path as a launch intent.
                    activity.intent.data = uri
                    activity.handleIntent(activity.intent)
                }
            }
            23 -> {
                val fragment = target as FeedFragment
                val binding = fragment.view?.let { fragment.binding }
                // binding is null once the fragment's view is gone, and then the published-video
                // card is not hidden.
                if (binding != null) {
                    val timerCard = binding.publishedVideoContainer
                    if (timerCard != null) {
                        // hide is given View.GONE and a null second argument, so the card is
                        // animated out and then removed from layout.
                        ViewAnimations.run { timerCard.hide(View.GONE, null) }
                    }
                }
            }
            else -> {
                // The target must be a function taking no arguments and the argument must be the
                // dialog; the function runs before the dialog is dismissed, so if it throws, the
                // dialog stays open.
                @Suppress("UNCHECKED_CAST")
                val rejected = target as () -> Any?
                val dialog = p as ConfirmationDialog
                rejected.invoke()
                dialog.dismiss()
            }
        }
        // Every branch that does not return early ends here, so the callback always yields Unit.
        return Unit
    }

}
