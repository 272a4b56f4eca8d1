/*
 * Routes the result of an asynchronous call to one of several chat, paging and profile follow-ups,
 * chosen by action when the object is built. data1 and data2 carry the context each action needs,
 * and each action casts them to a fixed pair of types, so a mismatched pair throws
 * ClassCastException on invoke. Actions 2 and 4 update a screen with the group returned after a
 * member removal and post event 15. Action 0 completes the first page of a sound-track search, and
 * any action number other than 0 through 4 is handled as a friend-request outcome.
 */
package app.chat

import app.api.Result
import app.callbacks7.showFragmentToast
import app.chat.callbacks.ChatLambdaHandler
import app.chat.callbacks.MessageDatabase
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import events.EventBus
import app.media3.IssueReporter
import app.media3.getPlaybackErrorType
import app.prefs.UserPrefs
import state.LoadState
import com.google.android.exoplayer2.ExoPlaybackException
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.search.SearchMusicResponse
import glip.gg.R
import kotlin.NoWhenBranchMatchedException
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import androidx.paging.PageKeyedDataSource as h_2
import com.cyderen.base.data.models.search.SoundTracksItem

class ChatActionLambda(
    val action: Int,
    val data1: Any?,
    val data2: Any?
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (action) {
            0 -> {
                // Used by SearchSoundTrackDataSource.loadInitial. A Success with tracks hands them
                // to the callback, while a null or empty list only posts EMPTY and leaves the
                // callback uncalled.
                val requestCallback = data1 as h_2.LoadInitialCallback<Int, SoundTracksItem>
                val dataSource = data2 as SearchSoundTrackDataSource

                when (val result2 = result as Result<MasterResponse<SearchMusicResponse>>) {
                    is Result.Success -> {
                        if (!result2.data.data?.soundTracks.isNullOrEmpty()) {
                            // There is no previous key, and the next key is 2 because the first
                            // page is always requested as page 1, so the next loadAfter asks for
                            // page 2.
                            requestCallback.onResult(
                                result2.data.data?.soundTracks!!,
                                null, 2
                            )
                        } else {
                            dataSource.state.postValue(LoadState.EMPTY)
                        }
                    }
                    is Result.Loading -> {
                    }
                    is Result.Error -> {
                        dataSource.state.postValue(LoadState.ERROR)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val otherUser = data1 as User
                val chatActivity = data2 as GroupDetailActivity

                // The invoke result is unused here; the follow-up for the loaded group is passed
                // on as ChatLambdaHandler action 1 with the same activity and user.
                MessageDatabase.loadGroupForUser(
                    otherUser, chatActivity.groupInfo.id, true,
                    ChatLambdaHandler(
                        1,
                        chatActivity,
                        otherUser
                    )
                )
            }
            2 -> {
                val activity = data1 as GroupFollowerListActivity
                val member = data2 as User

                // A null group leaves the list untouched. Otherwise the group is stored before
                // refreshMembers, so the refreshed screen and the posted event both see the new
                // group.
                val data = result as Group?
                if (data != null) {
                    activity.group = data
                    activity.members.remove(member)
                    activity.refreshMembers()
                    EventBus.post(15, activity.group)
                }
            }
            3 -> {
                val activity = data1 as ViewMediaFragment
                val e = data2 as ExoPlaybackException
                val alertDialogBuilder = result as AlertDialogBuilder
                // The report carries the video id, the URL and the classified playback error, and
                // the dialog passed in as the result is dismissed after the report is sent.
                val reportData = "videoId: ${activity.video!!.id}\nvideoUrl: ${activity.video!!.url}\nerror type: ${getPlaybackErrorType(e)} "
                IssueReporter.reportIssue(reportData)
                val msg = activity.getString(R.string.sending_report)
                activity.showFragmentToast(msg)
                alertDialogBuilder.dismiss()
            }
            4 -> {
                // The outcome of removing a member from the chat screen: a null group (failed
                // removal) changes nothing.
                val fragment = data1 as MessageListFragment
                val member = data2 as User
                val data = result as Group?
                if (data != null) {
                    fragment.group = data
                    fragment.showFragmentToast(fragment.getString(R.string.user_removed_from_group, member.name))
                    EventBus.post(15, data)
                }
            }
            else -> {
                val fbUserProfile = data1 as UserProfile
                val profileFragment = data2 as ProfileFragmentV2
                // Only true changes anything: the profile is marked as a friend and rebound before
                // event 16 is posted with the current user id, and false is ignored.
                val result1 = result as Boolean
                if (result1) {
                    fbUserProfile.isFriend = true
                    profileFragment.bindProfile(fbUserProfile)
                    EventBus.post(
                        16,
                        UserPrefs.getUserId()
                    )
                }
            }
        }
    }
}
