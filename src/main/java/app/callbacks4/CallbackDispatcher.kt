/*
 * Routes a one-argument callback to one of many screen, service or view-model handlers, chosen by
 * the integer kind given at construction. Each branch casts the target to the type it expects and
 * casts p1 to its payload type, so a mismatched target, kind and payload fails with a
 * ClassCastException when the callback is invoked. Branches update views, preferences, LiveData or
 * navigation. Several branches hand work on to other dispatcher classes that are also built from a
 * target and a number. Any kind without its own branch reaches the else branch, which treats the
 * target as a CommentsFragment.
 */
package app.callbacks4

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.search.SoundTracksItem
import com.revenuecat.purchases.CustomerInfo

import glip.gg.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.api.Result
import app.chat.callbacks.FragmentLiveDataObserver
import app.chat.callbacks.VideoCheckListener
import app.chat.callbacks.ViewClickDispatcher
import app.chat.groupmember.GroupSelectionAdapter
import app.clicks2.ClickDispatcher
import analytics.AnalyticsManager
import app.compose.window.DispatchRunnable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.feed.bookmark.FeedComponentType
import app.callbacks7.ActionLambda
import app.callbacks7.showFragmentToast
import app.listeners.ClickDispatcher as ListenerClickDispatcher
import app.listeners2.ClickDispatcher as Listeners2ClickDispatcher
import app.montage.MontageProgressListener
import app.functional.SearchResultToVideoComponentAction
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.profile.ui.SocialLinkCallback
import app.search4.Resource
import app.search4.SearchResult
import app.ui.autocomplete.HashtagItem
import app.ui.autocomplete.MentionItem
import app.media3.hide
import app.ui.util.isUploaded
import app.media3.loadRoundedImage
import app.media3.logException
import app.media3.show
import app.media3.showLongToast
import app.media3.showShortToast
import leaderboard.LeaderboardUserItem

import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.currentUserId
import tv.heyo.app.feature.chat.hideActivityLoading
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.chat.getIgnoredGroups as ignoredGroupIds
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.requireLoginFromActivity
import tv.heyo.app.feature.gameselection.GameSelectionBottomSheet
import tv.heyo.app.feature.glipping.DokiCustomizedActivity
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.livecliping.screen.VideoViewsFragment
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.ProfileViewModel
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.montage.AutoMontageFragment
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment

/**
 * Because the class is the function type (Any?) -> Unit, an instance can be passed wherever a
 * one-argument lambda is accepted. Its target and kind stay fixed for its whole lifetime.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The kind picks the branch. Values that have no branch of their own, such as 1, 2, 5 or
        // 23, fall through to the else branch at the end.
        when (kind) {
            // p1 is ignored here. The bubble update is posted to the main thread through
            // GlobalScope, so it does not belong to any lifecycle scope.
            0 -> (target as FloatingBubbleService).let { service ->
                GlobalScope.launch(Dispatchers.Main) { service.updateBubble() }
            }



            3 -> {
                val activity = target as VoiceChatActivity
                val call = p1 as VoiceCall
                // Only a call whose status is not the literal "ended" is forwarded to the
                // recorder, with the activity's group and the call as parcelables. Member
                // observation below starts in either case and is keyed by the call uid.
                if (call.status != "ended") {
                    RecorderController.getInstance().sendCommand(
                        activity,
                        "com.ggtv.creator.floatingbubbleservice.join_voice_call",
                        Bundle().apply {
                            putParcelable("voice_call_group", activity.group)
                            putParcelable("voice_call", call)
                        }
                    )
                }
                activity.observeCallMembers(call.uid)
            }

            // The video is stored before the activity check, so it is kept even while the fragment
            // is detached. In that case no views are touched.
            4 -> (target as ViewMediaFragmentV2).let {
                it.videoData = p1 as Video
                if (it.activity != null) {
                    // Cloud, publish, delete and trim controls appear only when the video belongs
                    // to the current user or is local. Favorite, share and caption are set up for
                    // every viewer.
                    val video = it.videoData!!
                    // Trim is hidden first and is shown again further down only when all three of
                    // its conditions hold.
                    it.binding!!.trim?.hide()
                    if (video.userId == currentUserId() || it.isLocal()) {
                        val glip = it.video
                        // Publish or cloud options appear only when there is no glip object or it
                        // is already uploaded. A glip that is not yet uploaded shows neither
                        // option.
                        if (glip == null || glip.isUploaded()) {
                            // A local file is offered add-to-cloud in place of publish, and
                            // publish-to-profile is hidden.
                            if (it.isLocal()) {
                                it.binding!!.addToCloud?.show()
                                it.binding!!.publishToProfile?.hide()
                                // The cloud and delete actions go through other dispatcher
                                // classes, each keyed by a target and a number in the same pattern
                                // as this one.
                                it.binding!!.addToCloud?.setOnClickListener { _ -> tasks.SwitchRunnable(it, 8).run() }
                            } else {
                                // The subtitle's visibility comes from the
                                // has_glip_made_public_once preference, which is read as false
                                // when it is unset.
                                it.binding!!.publishToProfileSubtitle?.visibility =
                                    if (!PrefStore.getValue(false, "has_glip_made_public_once")!!) View.VISIBLE else View.GONE
                                it.binding!!.separator?.show()
                                it.binding!!.publishToProfile?.show()
                                it.binding!!.publishToProfileSubtitle?.show()
                                it.binding!!.publishToProfileSwitch?.show()
                                // The switch is set to isPublic before this VideoCheckListener is
                                // attached, so this assignment is not reported to the new
                                // listener.
                                it.binding!!.publishToProfileSwitch?.isChecked = video.isPublic
                                it.binding!!.publishToProfileSwitch?.setOnCheckedChangeListener(VideoCheckListener(it, video))
                            }
                        }
                        it.binding!!.delete?.show()
                        it.binding!!.delete?.setOnClickListener { _ -> app.fenvero.DispatchLambda(it, 2).invoke() }
                        // Trim needs three things together: a local video, the show_video_trim
                        // remote-config flag and a non-null videoUri.
                        if (it.isLocal() && RemoteConfig.getInstance().getBoolean("show_video_trim") && it.videoUri != null) {
                            it.binding!!.trim?.show()
                            it.binding!!.trim?.setOnClickListener(ClickDispatcher(it, 9))
                        }
                    }
                    it.binding!!.addFavorite?.show()
                    it.binding!!.addFavorite?.isSelected = video.selfFavorite
                    it.binding!!.addFavorite?.setOnClickListener(ListenerClickDispatcher(2, it, video))
                    it.binding!!.share?.show()
                    it.binding!!.share?.setOnClickListener(ViewClickDispatcher(0, it, video))
                    val current = it.videoData!!
                    // With an empty caption, a non-owner viewing a remote video sees no caption
                    // row. An owner, or anyone viewing a local file, gets a tappable prompt in
                    // text_input color. A caption that exists is shown as text in text_main color
                    // with no click handler.
                    if (current.caption.isNullOrEmpty()) {
                        if (current.userId != currentUserId() && !it.isLocal()) {
                            it.binding!!.addCaption?.hide()
                        } else {
                            it.binding!!.addCaption?.setTextColor(
                                ContextCompat.getColor(it.requireContext(), R.color.text_input)
                            )
                            it.binding!!.addCaption?.setOnClickListener(Listeners2ClickDispatcher(2, it, current))
                            it.binding!!.addCaption?.show()
                        }
                    } else {
                        it.binding!!.addCaption?.setTextColor(it.resources.getColor(R.color.text_main))
                        it.binding!!.addCaption?.text = current.caption
                        it.binding!!.addCaption?.show()
                    }
                }
            }


            // p1 is ignored here, and the activity finishes with its exit transition.
            6 -> (target as DokiCustomizedActivity).supportFinishAfterTransition()
            7 -> ((target as MobileGlippingSetUpActivity).let {
                // When p1 is true, a toast asks for a recorder restart, but only while the bubble
                // service is running and recording. The labels refresh in every case.
                if (p1 as Boolean) {
                    if (FloatingBubbleService.isServiceRunning(it) && FloatingBubbleService.isRecording) {
                        it.showShortToast(it.getString(R.string.restart_recorder_apply_settings))
                    }
                }
                it.refreshLabels()
            })

            8 -> (target as MobileGlippingConfigActivity).let { activity ->
                activity.hideActivityLoading()
                // Loading is hidden before the null check. A null group list therefore clears the
                // spinner but leaves the group list hidden.
                val groups = p1 as List<Group>?
                if (groups != null) {
                    // A list of exactly one group shows the empty text, yet the list is still
                    // built and shown below.
                    if (groups.size == 1) {
                        activity.binding.emptyGroupText.visibility = View.VISIBLE
                    }
                    val unselected = ArrayList<Group>()
                    val selected = ArrayList<Group>()
                    for (group in ArrayList(groups)) {
                        // A group counts as preselected when its id is in the ignored-group set or
                        // equals the user's own id. The ignored set is fetched again for each
                        // group.
                        if (!ignoredGroupIds().contains(group.id) && group.id != UserPrefs.getUserId()) {
                            unselected.add(group)
                            continue
                        }
                        // Ignored groups and the user's own group stay selected and go first
                        group.isSelected = true
                        activity.selectedGroups.add(group.id)
                        selected.add(group)
                    }
                    // This runs after selectedGroups has been filled, so the button state already
                    // counts the preselected groups.
                    activity.updateButtonState()
                    // Inserting at index 0 keeps each part in its own order. For example, groups A
                    // (ignored), B and C (own id) reach the adapter as A, C, B.
                    unselected.addAll(0, selected)
                    (activity.binding.groupList as RecyclerView).adapter =
                        GroupSelectionAdapter(unselected, ActionLambda(activity, 7)::invoke)
                    (activity.binding.groupList as RecyclerView).visibility = View.VISIBLE
                }
            }

            // Opens the tapped leaderboard user's profile, passing "leaderboard" as the source.
            9 -> IntentLauncher.openProfile((target as LeaderboardListingFragment).requireContext(),
                ProfileActivity.ProfileArgs((p1 as LeaderboardUserItem).userId, "leaderboard"))


            12 -> (target as FriendListFragment).let {
                it.hideFragmentLoading()
                // hasLoaded is reset on every delivery. An empty list leaves the adapter's current
                // users unchanged.
                it.hasLoaded = false
                if ((p1 as List<UserProfile>).isNotEmpty()) {
                    // Outside request mode at most five users are shown. A list of 8 is cut with
                    // subList(0, 5), while a list of 5 is passed whole.
                    if (!it.showRequests && p1.size > 5) {
                        it.friendRequestListAdapter.setUsers(p1.subList(0, 5))
                    } else
                        it.friendRequestListAdapter.setUsers(p1)
                }
            }

            13 -> {
                // p1 tells whether the desktop login succeeded and only chooses which toast text
                // to show.
                if (p1 as Boolean) {
                    (target as ProfileFragment).showFragmentToast(
                        target.getString(R.string.desktop_login_success)
                    )
                } else
                    (target as ProfileFragment).showFragmentToast(
                        target.getString(R.string.error_logging_desktop)
                    )
            }

            14 -> ((target as ProfileFragmentV2).apply {
                val picture = p1 as String?
                if (!picture.isNullOrEmpty()) {
                    UserPrefs.setUserPic(picture)
                    viewModel.currentUser?.pictureUri = picture
                    context?.showLongToast(getString(R.string.profile_pic_updated))
                    // The new picture is written to prefs and the cached user before
                    // updateProfile, so the update sends it. A null or empty value leaves both
                    // untouched.
                    // The update's result went to an R8-merged callback (kind 18) this build does not hold.
                    viewModel.updateProfile(viewModel.currentUser!!) { }
                } else {
                    context?.showLongToast(getString(R.string.unable_to_upload_profile_pic))
                }

            })

            15 -> ((target as ProfileFragmentV7).let {
                // On success the Twitch add button is hidden, a profile_social_link_added event
                // with type twitch is logged and the view model refreshes. On failure only a toast
                // is shown.
                if (p1 as Boolean) {
                    it.showFragmentToast(it.getString(R.string.profile_updated))
                    it.binding!!.plusTwitch.hide()
                    AnalyticsManager.logEventWithCategory(
                        "profile_social_link_added",
                        "general",
                        mapOf("type" to "twitch")
                    )
                    it.viewModel.refresh()
                } else {
                    it.showFragmentToast(it.getString(R.string.something_went_wrong_try_again))
                }
            }
                    )

            16 -> ((target as ProfileFragmentV8).let {
                // Any exception in this block is logged and swallowed, including a failed cast of
                // p1 to String.
                try {
                    // Nothing happens when the view model holds no current user.
                    it.profileViewModel.currentUser?.run {
                        // social may hold a String, a SocialData or a raw Gson LinkedTreeMap. In
                        // the map case the twitch, instagram, discord and snapchat entries are
                        // copied by key into a new SocialData, with p1 as its third argument. A
                        // String or any other value is replaced by a SocialData that holds only
                        // youtube.
                        when (val s = social) {
                            is String -> social = SocialData(youtube = p1 as String)
                            is SocialData -> (social as SocialData).youtube = p1 as String
                            is LinkedTreeMap<*, *> -> social = SocialData(
                                s["twitch"] as? String,
                                s["instagram"] as? String,
                                p1 as String,
                                s["discord"] as? String,
                                s["snapchat"] as? String
                            )

                            else -> social = SocialData(youtube = p1 as String)
                        }

                        // The update's success flag is passed on to SocialLinkCallback with kind
                        // 1.
                        it.profileViewModel.updateProfile(this) { ok -> SocialLinkCallback(it, 1).invoke(ok) }
                    }
                } catch (e: Exception) {
                    e.logException()
                }


            })

            17 -> ((target as ProfileViewModel).apply {
                // A profile for any other userId is dropped, so a late response for an earlier
                // user cannot replace the current one. postValue lets the value arrive from a
                // background thread.
                if ((p1 as UserProfile).userId == userId) {
                    mutableUserProfile.postValue(p1)
                }
            }
                    )

            18 -> (target as SearchResultFragment).let {
                val item = p1 as SoundTracksItem
                // A track with a null id produces no directions and no navigation. Once id is
                // present, title must be non-null.
                val directions = item.id?.let { id ->
                    SearchResultToVideoComponentAction(
                        id,
                        FeedComponentType.MUSIC.getName(),
                        item.title!!,
                        null
                    )
                }
                if (directions != null) {
                    it.findNavController().navigate(directions)
                }
            }

            19 -> {
                // The explore feed is published only when the response, its exploreItem and its
                // games are all non-null. Otherwise the LiveData keeps its previous value.
                val response = p1 as ExploreFeedResponse?
                if (response != null && response.exploreItem != null && response.games != null) {
                    (target as SearchScreenViewModel).exploreFeedLiveData.value =
                        (Resource.Data2(response))
                }
            }

            // Here the target is itself the callback, and p1 is forwarded to it as a list. This
            // lets the class wrap a plain list consumer.
            20 -> (target as (List<*>) -> Unit)(p1 as List<*>)
            // Login is required for support_chat, with a runnable to follow, and then the dialog
            // passed as p1 is dismissed.
            21 -> (target as FaqActivity).let {
                it.requireLoginFromActivity("support_chat", DispatchRunnable(it, 17))
                (p1 as AlertDialogBuilder).dismiss()
            }

            22 -> ((target as GlipHomeActivity).let {
                val info = p1 as CustomerInfo
                Log.d("lol", info.toString())
                // An active "premium" entitlement sets isPremium to true. Otherwise it is set to
                // false. The premium buttons refresh in both cases.
                if (info.entitlements.active.containsKey("premium")) {
                    UserPrefs.isPremium = true
                    it.updatePremiumButtons()

                } else {
                    UserPrefs.isPremium = false
                    it.updatePremiumButtons()
                    // The buy-premium screen opens automatically at most once. The
                    // glip_buy_premium_shown flag is written before the screen is launched, so
                    // later non-premium results skip it.
                    if (!PrefStore.getValue(false, "glip_buy_premium_shown")!!) {
                        PrefStore.putValue(true, "glip_buy_premium_shown")
                        IntentLauncher.openBuyPremium(it, "new_user_auto")
                    }
                }

            }
                    )


            24 -> (target as FeedFragment).let {
                // p1 is the thumbnail source, which may be null, and it is passed straight to
                // loadRoundedImage.
                it.binding!!.ivShareThumbnailPreview
                    .loadRoundedImage(Glide.with(it.requireContext()), p1 as String?)
            }

            25 -> (target as LoginFragment).apply {
                val token = p1 as String?
                if (token.isNullOrEmpty()) {
                    showToast(getString(R.string.failed_to_get_token))
                    resetLoginButton()
                } else
                    loginModel.signInWithToken(requireContext(), token, "google")
            }


            // A null result, or any result that is not Success, is ignored. Each adapter is
            // cleared and refilled only when its own list is non-empty, so an empty users list
            // keeps the earlier mention suggestions.
            27 -> ((target as PublishFragment).let {
                (p1 as SearchResult?)?.let { result ->
                    if (result is SearchResult.Success) {
                        if (result.users.isNotEmpty()) {
                            it.mentionAdapter.clear()
                            // At most three users are suggested. Each username is also mapped to
                            // its id through toInt(), so an id that is not numeric throws
                            // NumberFormatException.
                            it.mentionAdapter.addAll(result.users.take(3).map { user ->
                                it.tagCounts[user.username!!] = user.id!!.toInt()
                                MentionItem(user.id!!, user.username!!, user.pictureUri)
                            })
                        }
                        if (result.hashtags.isNotEmpty()) {
                            it.hashtagAdapter.clear()
                            // At most three hashtags are suggested, each with its video count
                            // parsed from the videos field.
                            it.hashtagAdapter.addAll(result.hashtags.take(3).map { item ->
                                HashtagItem(
                                    item.hashtag!!,
                                    item.videos!!.toInt(),
                                    item.id!!
                                )
                            })
                        }
                    }
                }

            }
                    )

            else -> ((target as CommentsFragment).let {
                // p1 must be non-null here. Otherwise this branch mirrors the PublishFragment one,
                // except that usernames are stored in mentionBinderMap.
                val result = p1 as SearchResult
                if (result is SearchResult.Success) {
                    if (result.users.isNotEmpty()) {
                        it.mentionAdapter.clear()
                        it.mentionAdapter.addAll(result.users.take(3).map { user ->
                            it.mentionBinderMap[user.username!!] = user.id!!.toInt()
                            MentionItem(user.id!!, user.username!!, user.pictureUri)
                        })
                    }
                    if (result.hashtags.isNotEmpty()) {
                        it.hashtagAdapter.clear()
                        it.hashtagAdapter.addAll(result.hashtags.take(3).map { item ->
                            HashtagItem(
                                item.hashtag!!,
                                item.videos!!.toInt(),
                                item.id!!
                            )
                        })
                    }
                }
            }
                    )
        }
    }
}
