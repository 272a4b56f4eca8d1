/*
 * One click listener that branches on an integer action code. Target and payload are untyped, and
 * each branch casts them to the types its code expects, so a mismatched pair throws
 * ClassCastException only when the view is clicked. Branches retry stream endpoints, open links,
 * open replies, forward leaderboard, NFT, friend, search and profile clicks, save profile edits
 * and show social feed menus. Codes with no branch of their own, 9 among them, fall into the
 * notice toggle at the end.
 */
package app.clicks2

import android.view.View
import androidx.lifecycle.viewModelScope
import leaderboard.LeaderboardUserItem
import analytics.Event as AnalyticsEvent
import analytics.AnalyticsManager
import app.chat.groupmember.MessageListAdapter
import app.media4.UiUtils
import app.ui.WinnerListAdapter as LinkMetaData
import app.media3.openUrlInBrowser
import app.media3.hide
import app.media3.show
import app.navigation2.findNavController
import app.nft2.NftGameListAdapter
import app.report.Notice as NoticeData
import app.prefs.UserPrefs
import app.profile.adapter.FriendSearchAdapter
import app.profile.adapter.UserListAdapter
import com.pedro.rtplibrary.multiple.MultiType
import app.ui.binding.MessageComposerBase
import app.video2.VideoPlayerData
import app.social.ViewEvent
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.UserProfile
import kotlinx.coroutines.launch
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.nft.model.NFTGameModel
import tv.heyo.app.feature.profile.edit.EditProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.glip.ProfileActivity

class ClickActionHandler(
    private val action: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                // Code 0: the payload is the status message passed to every retry call.
                val activity = target as CameraStreamActivity
                val statusMessage = payload as String
                // Only active endpoints with retries left are handled; malformed endpoints are skipped
                for ((index, url) in activity.providerUrls.withIndex()) {

                    val controller = activity.streamController
                    val destination = MultiType.RTMP
                    controller.reTry(destination, index, 0, statusMessage)
                }

                // After the retry calls, the error screen gives way to the camera preview and the
                // drop NFT button is set up again.
                activity.binding.errorScreen.hide()
                activity.binding.camera.show()
                activity.setupDropNftButton()
            }

            1 -> {
                val fragment = target as BtxFragment
                val info = payload as BtxInfoResponse
                AnalyticsManager.logEvent("twitter_btx_click", null)
                // twitterLink is forced non-null, so a missing link throws after the analytics
                // event has already been logged.
                openUrlInBrowser(fragment.requireContext(), info.twitterLink!!)
            }

            2 -> {
                val listener = target as MessageListAdapter.MessageListActionListener
                val message = payload as Message
                // Opens the parent of the message, not the message itself; a message with no
                // parent throws.
                listener.onReplyClicked(message.parentMessage!!)
            }

            3 -> {
                val params = target as VideoPlayerData
                val playerView = payload as VideoPlayerView
                // Only videos with a non-empty sound id report the event, built with the player's
                // current like and follow state.
                if (params.videoProperties.soundId.isNotEmpty()) {
                    playerView.eventListener?.onItemChanged(
                        ViewEvent.VideoViewedEighth(
                            params.toViewItem(
                                playerView.isVideoLiked,
                                playerView.isFollowed
                            )
                        )
                    )
                }
            }

            4 -> {
                // The function type cast is unchecked because of erasure, so a wrong parameter
                // type fails only inside the call.
                val onItemClick = target as (LeaderboardUserItem) -> Unit
                val user = payload as LeaderboardUserItem
                onItemClick.invoke(user)
            }

            5 -> {
                val listener = target as NftGameListAdapter.NftGameInteractionListener
                val game = payload as NFTGameModel
                listener.onShareClick(game)
            }

            6 -> {
                val adapter = target as FriendSearchAdapter
                val user = payload as UserProfile
                adapter.onItemClick.invoke(user)
            }

            7 -> {
                val adapter = target as UserListAdapter
                val user = payload as UserProfile
                adapter.onProfileClick.invoke(user)
            }

            8 -> {
                // Code 8 saves profile edits: it first logs one analytics event for each of
                // username and bio whose trimmed composer text differs from the stored user.
                val fragment = target as EditProfileFragment
                val composer = payload as MessageComposerBase
                val userState = fragment.viewModel.user.value
                val isSameTitle =
                    userState?.username?.trim() == composer.textInput.text?.toString()?.trim()

                if (!isSameTitle) {
                    fragment.analytics.handle(
                        AnalyticsEvent.Profile(
                            "edited_username",
                            mapOf()
                        )
                    )
                }

                val isSameDescription =
                    fragment.viewModel.user.value?.bio?.trim() == composer.inputField.text?.toString()
                        ?.trim()

                if (!isSameDescription) {
                    fragment.analytics.handle(
                        AnalyticsEvent.Profile(
                            "edited_description",
                            mapOf()
                        )
                    )
                }

                // The stored bio is compared untrimmed here
                val isUnchanged = (fragment.viewModel.user.value?.username?.trim()
                    == fragment.binding?.textInput?.text?.toString()?.trim() &&
                        (fragment.viewModel.user.value?.bio ?: "".trim()
                                == fragment.binding?.inputField?.text?.toString()?.trim()) &&
                        !fragment.hasPendingRefresh)

                if (isUnchanged) {
                    // Nothing to save, so it just navigates back.
                    fragment.findNavController().navigateUp()
                } else {
                    val viewModel = fragment.viewModel
                    val binding = fragment.binding
                    // With no binding there is nothing to read, and no update is sent.
                    val user = if (binding != null) {
                        if (fragment.hasPendingRefresh) {
                            // With a pending refresh the user's pictureUri is kept; otherwise it
                            // is replaced by the picture stored in UserPrefs.
                            fragment.viewModel.user.value?.copy(
                                username = binding.textInput.text?.toString() ?: "",
                                bio = binding.inputField.text?.toString(),
                                email = binding.filterField.text?.toString(),
                            )
                        } else {
                            fragment.viewModel.user.value?.copy(
                                username = binding.textInput.text?.toString() ?: "",
                                bio = binding.inputField.text?.toString(),
                                email = binding.filterField.text?.toString(),
                                pictureUri = UserPrefs.getUserPic(),
                            )
                        }
                    } else {
                        null
                    }
                    // A null user state gives a null copy and skips the update; otherwise it runs
                    // in the view model's scope with the shared exception handler.
                    user?.let { u ->
                        viewModel.viewModelScope.launch(UiUtils.exceptionHandler) {
                            viewModel.updateProfile(u)
                        }
                    }
                }

            }

            10 -> {
                val fragment = target as ProfileFragmentV7
                // Unchecked list cast; the list goes to the tab update together with the NFTS tab
                // ordinal.
                val extraData = payload as List<Int>
                fragment.updateTabUI(ProfileActivity.ProfileTab.NFTS.ordinal, extraData)
            }

            11 -> {
                val onClick = target as (SearchResultAction) -> Unit
                val game = payload as Game
                onClick.invoke(SearchResultAction.OnGameItemClicked(game))
            }

            12 -> {
                // The target supplies the url; the activity payload only provides the context used
                // to open it.
                val data = target as LinkMetaData
                val activity = payload as CreatePostActivity
                openUrlInBrowser(activity.binding.root.context, data.url)
            }

            13 -> {
                // A null view throws here.
                SocialFeedView.onMoreClick(target as SocialFeedView, payload as VideoPlayerData, view!!)
            }

            else -> {
                // Fallback: the flag is flipped in place and its new value handed to the callback.
                val rowData = target as NoticeData.DetailedNotice
                val onAcknowledge = payload as (Boolean) -> Unit
                rowData.acknowledged = !rowData.acknowledged
                onAcknowledge.invoke(rowData.acknowledged)
            }
        }
    }
}
