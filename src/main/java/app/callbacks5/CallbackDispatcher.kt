/*
 * Routes one observed value to a screen-specific handler chosen by the integer kind fixed at
 * construction. A dispatcher is built with a target and a kind and then passed wherever a
 * one-argument function is expected. On each call it casts the target and the value, then updates
 * views, view-model state, Firestore or navigation for that screen. The dispatcher keeps no state
 * of its own beyond those two constructor values, so everything a handler changes lives on the
 * target. Many branches dereference the target's binding with !!, so they must run while the
 * target's views exist.
 */
package app.callbacks5

import androidx.paging.PagedListAdapter

import androidx.paging.PagedList

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope

import app.media4.StringSets

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.w2e.Payer

import app.callbacks7.showFragmentToast
import app.callbacks7.showToast

import app.chat.SearchSoundTrackDataSource

import app.functional.SearchViewModel

import app.callbacks7.gone
import app.callbacks7.showToast as toast
import app.callbacks7.visible


import glip.gg.R

import kotlinx.coroutines.Dispatchers

import app.rewards.CampaignType as JobType

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.logging.AppLogger

import state.LoadState


import app.search4.Resource


import app.search4.SearchResult as SearchResultState

import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.groupSaveSecond
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.games.model.GamesResponse
import tv.heyo.app.feature.gameselection.GameSelectionActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.leaderboard.model.PrizesTickerResponse
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.favorite.video.FavoriteVideoFragment
import tv.heyo.app.feature.search.ui.SearchFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.ui.publish.RecorderSettingsFragment

/** Observer callback shared by several screens; [kind] selects which screen's handler runs on [target]. */
class CallbackDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch casts target and value to the types its kind expects, so a kind paired with the
     * wrong target or value throws ClassCastException. Every kind returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        // Unlisted kinds fall to the else branch. That includes 15, 17 and 18, and any value below
        // 1 or above 24.
        when (kind) {
            1 -> {
                target as SearchSoundTrackDataSource
                value as Throwable
                // The throwable is not inspected, so every failure maps to FAILED. postValue lets
                // this be called from a background thread.
                target.state.postValue(LoadState.FAILED)
            }
            2 -> {
                (target as VoiceChatActivity).also { activity ->
                    val isMuted = value as AudioState?
                    if(isMuted == AudioState.UNMUTED) {
                        // UNMUTED changes only the background and leaves the icon as it was. MUTED
                        // sets both background and icon, and null or any other state changes
                        // nothing.
                        activity.binding.ivSpeaker.setBackgroundResource(R.drawable.bg_voice_call_unmuted)
                    }else if(isMuted == AudioState.MUTED) {
                        activity.binding.ivSpeaker.setBackgroundResource(R.drawable.bg_voice_call_muted)
                        activity.binding.ivSpeaker.setImageResource(R.drawable.ic_volume)
                    }
                }
            }
            3 -> {
                target as GroupsFragment
                value as DocumentSnapshot
                // The chat opens only when the document exists and the fragment is still active.
                // Otherwise the snapshot is dropped.
                if(value.exists() && target.isFragmentActive()){
                    // The static flag is set before conversion, so it stays true even when
                    // toObject yields null and the early return below runs.
                    GroupsFragment.wasAccessAllowedOnChat = true
                    // return Unit leaves invoke at once, which gives the same result as reaching
                    // the end.
                    val group = value.toObject(Group::class.java) ?: return Unit
                    IntentLauncher.openMessageList(target.requireContext(), MessageListActivity.ChatArgs(group, target.sourceScreen))
                }
            }
            4 -> {
                val group = value as Group?
                (target as MessageListActivity).also { activity ->
                    if (group != null) {
                        // A null group leaves activity.group unchanged. The save runs in
                        // GlobalScope on the IO dispatcher, so it is not cancelled when the
                        // activity is destroyed.
                        activity.group = group
                        GlobalScope.launch(Dispatchers.IO) { groupSaveSecond(group) }
                    }
                }
            }
            5 -> {
                target as GamesDiscoveryFragment
                value as GamesResponse?
                if (!value?.games.isNullOrEmpty()) {
                    // value?.games is null when value is null, which makes isNullOrEmpty true.
                    // Reaching this line therefore means value is non-null and has at least one
                    // game, so the !! holds.
                    target.showGames(value!!)
                }
            }
            6 -> {
                target as GameSelectionActivity
                value as Resource<*>
                // Progress is hidden first, so every state except Loading ends with it hidden.
                // Empty changes nothing else.
                target.binding.progressLayout.visibility = View.GONE
                when (value) {
                    is Resource.Loading<*> -> target.binding.progressLayout.visibility = View.VISIBLE
                    is Resource.Data2<*> -> {
                        // The Data2 payload must be a Boolean, and any other type throws
                        // ClassCastException here.
                        if (value.value as Boolean) {
                            val intent = Intent(target, MainActivity::class.java)
                            // The incoming intent's extras and data URI are copied so that
                            // MainActivity receives what launched this screen.
                            if (target.intent.extras != null) {
                                intent.putExtras(target.intent.extras!!)
                            }
                            if (target.intent.data != null) {
                                intent.data = target.intent.data
                            }
                            target.startActivity(intent)
                            // The transition is overridden after finish so that nothing animates
                            // in and this screen fades out.
                            target.finish()
                            @Suppress("DEPRECATION")
                            target.overridePendingTransition(0, R.anim.fade_out)
                        } else {
                            // A false result keeps the user on this screen with a toast.
                            target.toast(target.getString(R.string.unable_update_game))
                        }
                    }
                    is Resource.Error<*> -> {
                        target.toast(target.getString(R.string.something_went_wrong))
                    }
                    is Resource.Empty<*> -> {}
                }
            }
            7 -> {
                target as StreamSelectorActivity
                value as Boolean
                if (value) {
                    // Only true does anything. runOnUiThread runs the runnable immediately on the
                    // main thread, or posts it if called from another thread.
                    target.runOnUiThread(app.belverix.SwitchRunnable(target, 11))
                }
            }
            8 -> {
                target as LeaderboardListingFragment
                @Suppress("UNCHECKED_CAST")
                value as List<Nothing>
                // The paging flag is cleared for every result, but the list is applied only while
                // the 24-hour button is activated; otherwise the result is dropped. An empty list
                // makes topUserView INVISIBLE, which keeps its layout space, and hides the list
                // and progress bar.
                target.isPagingRequested = false
                if (target.binding!!.btn24Hrs.isActivated()) {
                    if (value.isEmpty()) {
                        target.binding!!.topUserView.visibility = View.INVISIBLE
                        target.binding!!.leaderboardRv.gone()
                        target.binding!!.progressBar.gone()
                    } else {
                        target.binding!!.progressBar.gone()
                        target.showLeaderboard(value)
                    }
                }
            }
            9 -> {
                target as EarnPrizesFragment
                value as PrizesTickerResponse
                // A null or empty prize list leaves the ticker and both runnables untouched.
                if (!value.prizes.isNullOrEmpty()) {
                    target.binding!!.ticker.visible()
                    target.prizes = value.prizes
                    // The ticker restarts from the first prize. Each runnable is removed before it
                    // is posted, so only one copy of each is queued.
                    target.currentPrizeIndex = 0
                    target.handler.removeCallbacks(target.tickerRunnable)
                    target.handler.post(target.tickerRunnable)
                    target.handler.removeCallbacks(target.pollingRunnable)

                    // pollingInterval is in seconds, so 30 becomes a delay of 30000 ms. Null or a
                    // value of 0 or less schedules nothing, and because the polling runnable was
                    // just removed, polling stops.
                    if (value.pollingInterval != null && value.pollingInterval!! > 0) {
                        target.handler.postDelayed(target.pollingRunnable, value.pollingInterval!! * 1000)
                    }
                }
            }
            10 ->{
                // The value is ignored. message must be non-null, or the !! throws.
                target as StoryDisplayFragment
                // FieldValue.increment adds one atomically on the server, at
                // rooms/{groupId}/messages/{uid}.
                getFirestore().run { collection("rooms")
                    .document(target.message!!.groupId)
                    .collection("messages")
                    .document(target.message!!.uid)
                }.update(
                    "commentCount",
                    FieldValue.increment(1L)
                )
                // The update task is not awaited, so the toast appears before the write finishes
                // and whether or not it succeeds.
                target.showFragmentToast(target.getString(R.string.comment_sent))
            }

            11 -> {
                target as PaymentActivity
                value as Boolean
                // true shows the progress bar and false removes it from layout.
                target.binding.progressBar.visibility = if(value) View.VISIBLE else View.GONE
            }
            12 -> {
                target as ProfileFragment
                // A null value falls to the final else branch and only hides progress.
                value as LoadState?

                if (value == LoadState.EMPTY) {
                    (requireNotNull(target.videoListAdapter) { "videoListAdapter" } as PagedListAdapter<Any, *>).submitList(null)
                    target.binding!!.progressView.gone()
                    target.binding!!.rvVideoGrid.visibility = View.GONE
                    target.binding!!.labelClips.visibility = View.GONE
                    AppLogger.log(
                        "User list - " + target.viewModel.userId + " - FIRST_EMPTY"
                    )
                } else if (value == LoadState.FAILED) {
                    target.binding!!.progressView.gone()
                    target.binding!!.rvVideoGrid.visibility = View.GONE
                    target.binding!!.labelClips.visibility = View.GONE
                    AppLogger.log(
                        "User list - " + target.viewModel.userId + " - FIRST_FAILED"
                    )
                } else if (value == LoadState.LOADED) {
                    target.binding!!.progressView.gone()

                    // The grid is shown only when the profile's user id is absent from
                    // StringSets.stringSetC. Kind 14 removes ids from that set.
                    if (!StringSets.stringSetC.contains(target.profileArgs.userId)) {
                        target.binding!!.rvVideoGrid.visibility = View.VISIBLE
                        target.binding!!.labelClips.visibility = View.VISIBLE
                    }
                    AppLogger.log(
                        "User list - " + target.viewModel.userId + " - FIRST_LOADED"
                    )
                } else if (value == LoadState.LOADING) {
                    // LOADING hides profileDataGroup, and no branch here shows it again.
                    target.binding!!.profileDataGroup.gone()
                    target.binding!!.progressView.visible()
                    AppLogger.log(
                        "User list - " + target.viewModel.userId + " - FIRST_LOADING"
                    )
                } else {
                    target.binding!!.progressView.gone()
                }
            }
            13 -> {
                target as ProfileFragmentV2
                value as Boolean
                if(value) {
                    // After a true result the profile is refreshed and reportResult is reset to
                    // false. A false value does nothing in this branch.
                    target.viewModel.refresh()
                    target.viewModel.reportResult.value = false
                }
            }
            14 -> {
                target as ProfileFragmentV8
                value as Boolean

                if (value) {
                    // Removing the id from stringSetC is what lets kind 12's LOADED branch show
                    // the video grid for this user again.
                    StringSets.stringSetC.remove(target.profileArgs.userId)

                    target.binding!!.glipRecyclerview.visibility = View.VISIBLE
                    target.binding!!.countLayout.isVisible = true

                    target.showFragmentToast(target.getString(R.string.user_unreported))
                }else{
                    target.showFragmentToast(target.getString(R.string.error_user_unreported))
                }
            }
            16 -> {
                target as FavoriteVideoFragment
                value as PagedList<*>?

                target.binding!!.errorTitle.gone()
                // The error title and progress are hidden before submission. A null PagedList
                // empties the list.
                target.binding!!.progress.gone()
                (target.videoListAdapter as PagedListAdapter<Any, *>).submitList(value as PagedList<Any>?)
            }
            19 -> {
                target as SearchViewModel
                value as Throwable

                // A throwable with no message becomes a Failure carrying an empty string.
                target.mutableSearchState.value = SearchResultState.Failure(value.message.orEmpty())
            }
            20 -> {
                target as W2EHomeFragmentV2
                @Suppress("UNCHECKED_CAST")
                value as List<Payer>

                target.binding!!.progressBar.gone()

                // An empty list only hides the progress bar and binds nothing.
                if(value.isNotEmpty()) {
                    val payer = value[0]
                    // Only download jobs are shown on this screen
                    payer.jobList = value[0].jobList?.filter {
                        it.jobType.equals(JobType.DOWNLOAD.type, true)
                    }
                    target.bindPayer(
                        payer
                    )
                }
            }
            21 -> {
                target as GlipHomeActivity
                value as AvatarData

                // The status is matched exactly and case-sensitively. Any other status leaves the
                // screen unchanged.
                if (value.status.equals("completed")) {
                    target.showAvatarResult(listOf(value))
                } else if (value.status.equals("failed")) {
                    target.showAvatarError()
                }
            }
            22 -> {
                target as MainActivity
                value as Int?
                if (value != null && value != 0) {
                    target.onItemSelected(value!!)
                }
            }
            23 -> {
                target as CreatorLandingFragment
                value as Throwable
                // Any error hides the recorded clips container; the throwable's content is not
                // used.
                target.binding.recordedClipsContainer.gone()
            }
            24 -> {
                target as VideoTrimFragment
                // Any non-null value, whatever its type, pauses and hides the layer action label.
                // Null shows the label again.
                if(value != null){
                    target.pause()
                    // findViewById may return null, and the ?. call then makes this a no-op
                    // instead of a crash.
                    target.binding!!.layersContainerView.findViewById<TextView>(R.id.tvLayerAction)?.gone()
                } else {
                    target.binding!!.layersContainerView.findViewById<TextView>(R.id.tvLayerAction)?.visible()
                }
            }
            else -> {
                // This branch catches every unmatched kind, so a wrong kind paired with another
                // target throws ClassCastException here.
                target as RecorderSettingsFragment
                value as String
                target.updateModeButton(value)
            }
        }
        // Unit is the result for every kind, including the early return in kind 3.
        return Unit
    }
}
