/*
 * Routes a single callback value to one of many screens: each instance pairs a target object with
 * an integer kind, and invoke casts both the target and the incoming value to the types that kind
 * expects, then updates that screen's views, view model or remote data. No state is shared between
 * kinds; everything read or written lives on the target itself. Kinds without their own branch
 * fall through to a media-result handler. A target or value of the wrong type for its kind fails
 * at the cast before any work is done.
 */
package app.callbacks4

import analytics.AnalyticsManager
import analytics.Event
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.banner.BannerWidgetBuilder
import app.jaldavel.callDocument
import app.media2.ActionClickListener
import app.countdown.CountDownListener
import app.leaderboard.ui.EarnedPrizeErrorListener
import app.leaderboard.ui.EarnedPrizePlayerListener
import app.logging.AppLogger as LogTree
import app.lootbox.PrizeAdapter
import app.montage.MontageTimelineController
import androidx.core.app.NotificationCompat
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.search4.Resource
import app.song.AudioInfo
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import dispatchers.AppDispatchers
import app.media4.PermissionHelper
import app.media4.StringSets
import app.media3.hide
import app.media3.show
import app.media3.showLongToast
import app.voicecall.VoiceChatPermissionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.models.w2e.UserScoreData
import events.EventBus
import glip.gg.R
import kotlinx.coroutines.launch
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.stream.YoutubeAuthActivity
import tv.heyo.app.data.model.lootbox.AvailableLootsResponse
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.VoiceCallUtils
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.hideActivityLoading
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.showLoading
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.lootbox.OpenLootboxFragment
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.editor.VideoEditFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.login.ConnectEmailActivity
import tv.heyo.app.ui.login.LoginFragment
import app.valrolin.addLocalGlipOnDeleteCoroutine

/** Runs one of several screen callbacks on [target], chosen by [kind]. */
class CallbackDispatcher2(val target: Any?, val kind: Int) : Function1<Any?, Any> {
    /**
     * Always returns Unit, so the result is only a side effect on target. The kind fixed at
     * construction picks the branch, and each branch casts target and p1 on entry, so a mismatched
     * pairing throws ClassCastException instead of being skipped.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The service is used only as a Context to resolve strings, while the builder
                // arrives as the argument; the branch fills in title and text and leaves building
                // and posting to the caller.
                val context: Context = target as FloatingBubbleService
                val it = p1 as NotificationCompat.Builder
                it.setContentTitle(context.getString(R.string.recording_saved))
                it.setContentText(context.getString(R.string.recording_save_desc))
            }
            1 -> {
                val it = p1 as Boolean
                target as YoutubeAuthActivity
                // The flag alone chooses the exit path: true finishes with success, false with
                // failure, and nothing else happens in this branch.
                if (it) {
                    target.finishWithSuccess()
                } else {
                    target.finishWithFailure()
                }
            }
            2 -> {
                val group = p1 as Group?
                target as VoiceChatActivity
                // The permission request starts only once the group is stored on the activity, so
                // the listener can read it later; a null group shows an error toast and requests
                // nothing.
                if (group != null) {
                    target.group = group
                    PermissionHelper.requestPermissions(
                        target,
                        PermissionHelper.audioPermissions,
                        VoiceChatPermissionListener(target)
                    )
                } else {
                    target.showToast(target.getString(R.string.error_viewing_call_info), 0)
                }
            }
            3 -> {
                val it = p1 as List<UserProfile>?
                target as AddMemberActivity
                hideActivityLoading(target)
                target.loadRequested = false
                // A null list throws here because of the non-null assertion; an empty list leaves
                // the screen as it is, with loading hidden and loadRequested false.
                if (it!!.isNotEmpty()) {
                    val usersToAdd = it.filterNot { user -> target.group!!.member_uids.contains(user.userId) }
                    // When every returned user is already a member, nothing is shown and another
                    // page of 20 friends is requested, with loadRequested set back to true so the
                    // next callback is tied to that request.
                    if (usersToAdd.isEmpty()) {
                        showLoading(target, "")
                        target.loadRequested = true
                        target.viewModel.loadFriends(20)
                    } else {
                        val adapter = target.friendsAdapter
                        val oldCount = adapter.itemCount
                        adapter.users = usersToAdd.toMutableList()
                        // Example: the adapter showed 5 items and the new list has 8, so the three
                        // rows from position 5 are reported as inserted.
                        val insertedCount = adapter.users.size - oldCount
                        // The shown list is only refreshed while no search query is active
                        if (adapter.query.isEmpty()) {
                            // The filtered list is replaced by a fresh copy of all users, so later
                            // changes to adapter.users do not alter it directly.
                            val shown = ArrayList<Any?>()
                            adapter.filteredUsers = shown
                            shown.addAll(adapter.users)
                            adapter.notifyItemRangeInserted(oldCount, insertedCount)
                        }
                        // target.users keeps the full returned list, members included, while the
                        // adapter receives only the non-members.
                        target.users = it.toMutableList()
                    }
                }
            }
            4 -> {
                target as GlipsGalleryFragment
                // The first check dereferences binding with a non-null assertion, so the inner
                // null check on binding only matters if binding can change between the two checks.
                // Syncing happens only while the empty-state view is not visible.
                if (isFragmentActive(target) && target.binding!!.noGlipViewContainer.visibility != View.VISIBLE) {
                    if (isFragmentActive(target) && target.binding != null) {
                        target.galleryItemsViewModel.syncAllGlips()
                        // Clearing the flag after the sync is requested marks the pending refresh
                        // as handled.
                        target.needsRefresh = false
                    }
                }
            }
            5 -> {
                target as GroupDetailActivity
                // The group is soft-deleted by setting a flag on its document, and the activity
                // closes only when that write succeeds; on failure it stays open with no message.
                getFirestore()
                    .collection("groups").document(target.groupInfo.id).update("deleted", true)
                    .addOnSuccessListener {
                        target.finish()
                    }
            }
            6 -> {
                val it = p1 as Boolean
                target as GroupSettingsActivity
                // In create mode nothing is changed or written, so the toggle has no effect until
                // the group exists.
                if (!target.isCreateMode) {
                    if (it) {
                        // The permission map holds the key only while it is on; turning it off
                        // removes the key rather than storing false.
                        target.group.permissions["onlyModsCanCall"] = it
                    } else {
                        target.group.permissions.remove("onlyModsCanCall")
                    }
                    // The whole permission map is written back, followed by an event bus post
                    // carrying the group so other listeners can pick up the change.
                    getFirestore().collection("groups").document(target.group.id)
                        .update("permissions", target.group.permissions)
                    EventBus.post(15, target.group)
                }
            }
            7 -> {
                p1 as Void?
                (target as ((Boolean) -> Unit)?)?.invoke(true)
            }
            8 -> {
                val data = p1 as VoiceCall?
                target as MessageListActivity
                // A null call or one whose status is "ended" takes the else path, which hides the
                // bar and clears the stored call.
                if (data != null && data.status != "ended") {
                    target.binding.voiceCallBar.show()
                    target.voiceCall = data

                    // If the current user is listed as connected while this device runs no call (no bubble
                    // service), that entry is stale: it is marked disconnected locally and in the call document,
                    // and the stale call is ended. The bar then offers "view" instead of "join".
                    val action = if (data.members.containsKey(getCurrentUserId()) && (data.members[getCurrentUserId()] as VoiceCall.VoiceCallMember).status == "connected"){
                        // The stale-entry cleanup runs only when the bubble service is not
                        // running; if it is running, the user's connected status is left as is and
                        // only the label changes.
                        if (!FloatingBubbleService.isServiceRunning(target)) {
                        //new onGoing call - end member from back end if any.
                        (data.members[getCurrentUserId()] as VoiceCall.VoiceCallMember).status = "disconnected"

                        val chatId = data.groupId
                        val docId = data.uid
                        PrefStore.putString("", "active_voice_call")
                        callDocument(chatId, docId).update("members.${getCurrentUserId()}.status", "disconnected")
                        VoiceCallUtils.endStaleCall(data)
                        }
                        // The "view" label is set whenever the user is listed as connected,
                        // whether or not the cleanup above ran.
                        target.binding.tvVoiceCall.text = target.getString(R.string.view_voice_call)

                        "view_call"
                    } else {
                        // Followers get the listen-only join label; other users get the regular
                        // join label.
                        if (target.isGroupFollower) {
                            target.binding.tvVoiceCall.text = target.getString(R.string.join_voice_call_listen)
                        } else {
                            target.binding.tvVoiceCall.text = target.getString(R.string.join_voice_call)
                        }
                        "join_call"
                    }
                    // The click listener is given the call data and the chosen action string, so a
                    // tap opens or joins the same call the bar describes.
                    target.binding.voiceCallBar.setOnClickListener(
                        ActionClickListener(
                            target,
                            data,
                            action,
                            1
                        )
                    )
                } else {
                    target.voiceCall = null
                    target.binding.voiceCallBar.hide()
                }
            }
            9 -> {
                val result = p1 as Result<*>
                target as ViewMediaFragmentV2
                when (result) {
                    // Loading changes nothing on screen, but the analytics event below is still
                    // logged, as it is for errors and successes alike.
                    Result.Loading -> {}
                    is Result.Error -> {
                        target.showFragmentToast(target.getString(R.string.unable_delete_video))
                    }
                    is Result.Success -> {
                        target.showFragmentToast(target.getString(R.string.video_deleted_cloud)
                        )
                        val viewModel = target.viewModel
                        // The video is read and asserted non-null before the activity is finished,
                        // and the coroutine receives that reference instead of reading it from the
                        // fragment later.
                        val glip = target.video!!
                        viewModel.viewModelScope.launch(AppDispatchers.background) {
                            addLocalGlipOnDeleteCoroutine(viewModel, glip)
                        }
                        // The event bus post and finish follow the launch straight away, without
                        // waiting for the background work to complete.
                        EventBus.post(18)
                        target.requireActivity().finish()
                    }
                }
                AnalyticsManager.logEventWithCategory(
                    "gallery_new_clip_delete", "gallery",
                    mapOf("delete_from" to "cloud")
                )
            }
            10 -> {
                target as EarnedPrizeActivity
                // The player listener is attached only if a player is already set on the view; the
                // error listener is attached either way.
                target.binding.playerViewComment.player?.addListener(
                    EarnedPrizePlayerListener(
                        target
                    )
                )
                target.binding.playerViewComment.setPlaybackErrorListener(EarnedPrizeErrorListener(target))
            }
            11 -> {
                val position = p1 as Int
                target as StoryDisplayFragment
                // Only the callback for the story on screen counts, which ignores late results
                // from stories already passed, and only while the fragment is active.
                if (position == target.currentIndex && isFragmentActive(target)) {
                    target.binding!!.storyDisplayVideoProgress.hide()
                    // On the last story the outer listener resumes, while any earlier story
                    // advances the progress bar to the next one.
                    if (target.currentIndex == target.videoList.size - 1) {
                        target.listener?.resume()
                    } else {
                        target.binding!!.storiesProgressView.skipNext()
                    }
                }
            }
            12 -> {
                val response = p1 as AvailableLootsResponse?
                target as OpenLootboxFragment
                target.binding!!.progressBar.hide()
                // A null response hides the progress bar and shows a generic error, leaving the
                // rest of the layout untouched.
                if (response == null) {
                    target.showFragmentToast(target.getString(R.string.something_went_wrong))
                } else {
                    target.binding!!.bottomContainer.show()
                    // Without a claim response the full details are shown: prize list, banner
                    // image, and either the open button or a countdown when no loots are
                    // available.
                    if (target.claimResponse == null) {
                        target.binding!!.detailsContainer.show()
                        target.prizesAdapter = PrizeAdapter(response.possibleLoots)
                        target.binding!!.rvPrizes.adapter = target.prizesAdapter
                        Glide.with(target).load(response.bannerImage).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(target.binding!!.ivLootboxBanner)

                        if (response.loots.isEmpty()) {
                            target.binding!!.btnOpenLootbox.hide()
                            target.binding!!.countdownContainer.show()
                            // The countdown value is multiplied by 1000 as a Long, so 90 becomes
                            // 90000 without Int overflow.
                            target.binding!!.countdownView.start(response.nextLootIn * 1000L)
                            target.binding!!.countdownView.setOnCountdownEndListener(CountDownListener(target))
                        } else {
                            target.binding!!.btnOpenLootbox.show()
                        }
                    } else {
                        // After a claim the open button is hidden and the countdown restarts, but
                        // no end listener is attached on this path.
                        target.binding!!.btnOpenLootbox.hide()
                        target.binding!!.bottomContainer.show()
                        target.binding!!.countdownContainer.show()
                        target.binding!!.countdownView.start(response.nextLootIn * 1000L)
                    }
                }
            }
            13 -> {
                val p1 = p1 as Pair<Boolean, String?>?
                target as EditProfileFragment
                // A null pair or a false first value both count as failure; a missing URL is
                // stored as an empty string on success.
                if (p1?.first == true) {
                    UserPrefs.setUserPic(p1.second ?: "")
                    (target.viewModel.user.value)?.pictureUri = p1.second ?: ""
                    target.context?.showLongToast(target.getString(R.string.profile_pic_updated))
                    // The pending-refresh flag records whether the upload succeeded, so it is true
                    // only after a successful update.
                    target.hasPendingRefresh = true
                } else {
                    target.hasPendingRefresh = false
                    target.context?.showLongToast(target.getString(R.string.unable_to_upload_profile_pic))
                }
            }
            14 -> {
                val response = p1 as Boolean
                target as ProfileFragmentV5
                if (response) {
                    // The non-null assertion throws if the profile arguments have no userId. On
                    // success the user is added to the set and the clip list and counts are
                    // hidden.
                    StringSets.stringSetC.add(target.args.userId!!)
                    target.binding!!.glipRecyclerview.visibility = View.GONE
                    target.binding!!.countLayout.visibility = View.GONE
                    target.showFragmentToast(target.getString(R.string.user_reported))
                } else {
                    target.showFragmentToast(target.getString(R.string.error_user_reported))
                }
            }
            15 -> {
                val profile = p1 as UserProfile
                target as ProfileFragmentV8
                // The profile is bound before the loading indicator is hidden.
                target.bindProfile(profile)
                target.hideFragmentLoading()
            }
            16 -> {
                val it = p1 as Boolean?
                target as SetUpProfileFragment
                // A null value changes nothing, so the availability label keeps its previous
                // state; otherwise its selected state tracks availability and its text reads
                // available or taken.
                if (it != null) {
                    (target.binding!!.userNameAvailable as TextView).visibility = View.VISIBLE
                    (target.binding!!.userNameAvailable as TextView).isSelected = it
                    (target.binding!!.userNameAvailable as TextView).text = target.getString(if (it) R.string.username_available else R.string.username_taken)
                }
            }
            17 -> {
                val data = p1 as UserScoreData
                target as P2EHomeFragment
                // Tapping a leaderboard entry opens that user's profile, with the source tag
                // passed alongside the user id.
                IntentLauncher.openProfile(
                    target.requireContext(),
                    ProfileActivity.ProfileArgs(
                        data.userId,
                        "crypto_home"
                    )
                )
            }
            18 -> {
                val it = p1 as Resource<BannerWidgetViewResponse>
                target as W2EHomeFragmentV2
                when (it) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {}
                    is Resource.Empty -> {}
                    is Resource.Data2 -> {
                        // Only the data case renders, and only while the fragment is attached,
                        // since requireActivity throws when it is not.
                        if (target.context != null)
                            BannerWidgetBuilder.renderWidgets(
                                target.requireActivity(),
                                it.value,
                                target.binding!!.widgetContainer as LinearLayout
                            )
                    }
                }
            }
            20 -> {
                target as VideoEditFragment
                // Any non-null value pauses playback and hides the layer action label; null shows
                // the label again without resuming playback. A missing label view is ignored.
                if (p1 != null) {
                    target.pausePlayback()
                    target.binding!!.layersContainerView.findViewById<TextView>(R.id.tvLayerAction)?.let {
                        it.hide()
                    }
                } else {
                    target.binding!!.layersContainerView.findViewById<TextView>(R.id.tvLayerAction)?.let {
                        it.show()
                    }
                }
            }
            21 -> {
                p1 as Long?
                target as VideoTrimFragment
                // The timeline follows playback only when the trim screen is ready, the player is
                // playing and the user is not scrolling, so user drags are not overridden.
                if (target.isReady) {
                    target.mediaPlayer.run {
                        if (isPlaying && !target.isScrolling) {
                            // Playback position is mapped to pixels by the ratio of timeline width
                            // to lastPosition. Example: a 1000 px timeline and a lastPosition of
                            // 20000 give 0.05, so a position of 8000 scrolls to x = 400.
                            val scale = target.timelineWidth.toFloat() / target.lastPosition
                            val position = scale * currentPosition
                            target.binding!!.containerScrollView?.scrollTo(position.toInt(), 0)
                            target.updatePositionLabel()
                        }
                    }
                }
            }
            22 -> {
                val token = p1 as String?
                target as ConnectEmailActivity
                // A null or empty token shows a toast and hides the progress bar; otherwise the
                // token is sent to the view model on a background dispatcher and the progress bar
                // is left as it is.
                if (token.isNullOrEmpty()) {
                    Toast.makeText(
                        target,
                        target.getString(R.string.failed_to_get_token),
                        Toast.LENGTH_SHORT
                    ).show()
                    (target.binding.progressBar as ProgressBar).visibility = View.INVISIBLE
                } else {
                    val viewModel = target.viewModel
                    viewModel.viewModelScope.launch(AppDispatchers.background) {
                        viewModel.connectEmail(token)
                    }
                }
            }
            23 -> {
                val isTokenExchanged = p1 as Boolean?
                target as LoginFragment
                // The login button is reset first, so it is usable again whether the exchange
                // succeeded or failed.
                target.resetLoginButton()
                if (isTokenExchanged == true) {
                    // The provider is read here, before loginType is cleared at the end of this
                    // branch.
                    val loginType = target.loginModel.loginType?.getProvider()
                    target.service.handle(Event.General("logged_in", mapOf("type" to loginType)))

                    val intent = Intent()
                    intent.putExtra("login_successful", true)
                    // The caller receives RESULT_OK with the success flag before the login model
                    // is reset and the dialog is dismissed.
                    target.resultListener?.onResult(Activity.RESULT_OK, intent)
                    target.loginModel.reset()
                    target.viewModel.updateFcmToken()
                    target.dismiss()
                } else {
                    val message = target.getString(R.string.failed_to_exchange_token)
                    target.showToast(message)
                }
                // The login type is cleared on both paths, so a failed exchange does not carry the
                // old provider into the next attempt.
                target.loginModel.loginType = null
            }
            else -> {
                // Every kind without its own branch ends up here, so such a value must be an
                // AudioInfo and the target a MontageTimelineController; its path, name and id are
                // passed on as separate arguments.
                target as MontageTimelineController
                val audioInfo = p1 as AudioInfo
                target.onMediaResult(audioInfo.filePath, audioInfo.audioName, audioInfo.audioId)
            }
        }
        return Unit
    }
}
