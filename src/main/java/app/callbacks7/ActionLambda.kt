/*
 * Routes one callback signature to many screens: each instance captures a target object and an
 * integer kind, and invoke casts the target and the argument to whatever types that kind expects
 * before acting on them. The branches update views, preferences, analytics, adapters or navigation
 * on the captured screen, and every branch except kind 14 returns Unit. If the kind, target and
 * argument don't match, the cast fails with ClassCastException. Many branches reach the view
 * through `binding!!`, so they expect the fragment's view to still exist when the callback fires.
 */
package app.callbacks7

import analytics.AnalyticsManager
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.findNavController
import app.banner.BannerWidgetBuilder
import app.symero.ui.BookingChatHandler
import app.symero.adapter.BookingAdapter
import app.chat.callbacks.ChatLambdaHandler
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.GroupCallbackHandler
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import app.search.hashtag.HashtagDataSource
import events.EventBus
import app.feed4.FeedType
import app.feed.bookmark.FeedComponentType
import glip.gg.R
import kohii.v1.core.Playback
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.functional.ComponentActions
import app.functional.SearchToProfileAction
import app.functional.SearchToVideoListAction
import app.functional.SearchViewModel
import app.search4.ContentType
import app.search4.Resource
import app.search4.SearchResult
import search3.SoundTrackAdapter
import state.LoadState
import tv.heyo.app.feature.btx.BtxFragment
import tv.heyo.app.feature.chat.ChatSearchActivity
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.hideFragmentLoading as dismissProgressDialog
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.livecliping.screen.VideoViewsFragment
import tv.heyo.app.feature.notification.NotificationFragment
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.search.ui.SearchFragment
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.feature.w2e.ui.W2EReferEarnActivity
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.media3.showShortToast
import app.callbacks7.showToast
import app.callbacks7.showFragmentToast as toast
import app.clicks.W2EVideoTaskErrorListener
import app.clicks.W2EVideoTaskPlayerListener

// Shared callback: [kind] selects which screen callback runs for the captured [target].
class ActionLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    /**
     * The casts are unchecked because generic types such as (View) -> Any?, List<UserProfile> and
     * PagedList<Any> are erased at runtime. The cast checks only the raw class, so a wrong element
     * type fails later, where the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p0: Any?): Any? {
        // An unlisted kind throws (the wallet branch of another WalletConnect version is in
        // ActionLambdaAside).
        return when (kind) {
            0 -> {
                // Kind 0 wraps a View click handler: the handler's own return value is dropped and
                // Unit is returned in its place.
                val onSafeClick = target as (View) -> Any?
                onSafeClick.invoke(p0 as View)
                Unit
            }

            2 -> {
                // Kind 2 ignores its argument and always marks the hashtag source as failed.
                val dataSource = target as HashtagDataSource
                dataSource.loadState.postValue(LoadState.FAILED)
                Unit
            }

            3 -> {
                val fragment = target as BtxFragment
                // Kind 3 keeps both the playback and its playable on the fragment, so later code
                // can reach the active player through either field.
                val playback = p0 as Playback
                fragment.kohiiPlaybackHolder = playback
                fragment.playerBinder = playback.playable
                // Rewinds to the start after binding. `binding!!` throws if the view is gone,
                // while `player?.` just skips the seek when no player is attached yet.
                fragment.binding!!.playerView.player?.seekTo(0L)
                Unit
            }

            4 -> {
                val activity = target as ChatSearchActivity
                val profiles = p0 as List<UserProfile>?
                val adapter = activity.usersListAdapter
                // Visibility follows the filtered list, so results that are all excluded hide the
                // list and header. A null list throws here, before any view changes.
                val visibleUsers = profiles!!.filter { !activity.excludedUserIds.contains(it.userId) }
                // The whole list is replaced, so a full notifyDataSetChanged follows. Example:
                // excludedUserIds {u1} and results [u1, u2] leave only u2 shown, with the list
                // visible.
                adapter.users = visibleUsers
                adapter.notifyDataSetChanged()
                if (visibleUsers.isNotEmpty()) {
                    activity.binding.rvUserList.visibility = View.VISIBLE
                    activity.binding.globalSearchHeader.visibility = View.VISIBLE
                } else {
                    activity.binding.rvUserList.visibility = View.GONE
                    activity.binding.globalSearchHeader.visibility = View.GONE
                }
                Unit
            }

            5 -> {
                val fragment = target as GroupsExploreFragment
                val group = p0 as Group
                // requireContext throws when the fragment is not attached, so a detached fragment
                // never starts the group load below.
                fragment.requireContext()
                val user = getCurrentUser()
                // Loads the clicked group for the signed-in user and hands the result to
                // GroupCallbackHandler with mode 1, together with the group, fragment and user it
                // needs to act on it.
                MessageDatabase.loadGroupForUser(user, group.id, false) { GroupCallbackHandler(group, fragment, user, 1).invoke(it) }
                Unit
            }

            6 -> {
                val activity = target as MobileGlippingSetUpActivity
                val mode = p0 as String?
                if (mode == "Replay") {
                    // Only the exact string "Replay" takes this path. Null and any other mode fall
                    // to the else branch, which hides the shake-save option and swaps which info
                    // arrow is highlighted.
                    activity.binding.selectShakeSave.show()
                    activity.binding.arrowOne.setImageResource(R.drawable.ic_icon_info_white)
                    activity.binding.arrowTwo.setImageResource(R.drawable.ic_icon_info_grey)
                    activity.binding.tvSettingsTitle.text = activity.getString(R.string.save_location)
                } else {
                    activity.binding.selectShakeSave.hide()
                    activity.binding.arrowOne.setImageResource(R.drawable.ic_icon_info_grey)
                    activity.binding.arrowTwo.setImageResource(R.drawable.ic_icon_info_white)
                    activity.binding.tvSettingsTitle.text = activity.getString(R.string.additional_settings_text)
                }
                Unit
            }

            7 -> {
                val activity = target as MobileGlippingConfigActivity
                val group = p0 as Group
                val selectedGroupIds = activity.selectedGroups
                // Toggles membership: clicking a selected group removes it, and clicking any other
                // group adds it.
                if (selectedGroupIds.contains(group.id)) {
                    selectedGroupIds.remove(group.id)
                } else {
                    selectedGroupIds.add(group.id)
                }
                // Empty ids are dropped before joining. Example: a selection of ["g1", "", "g3"]
                // is stored as "g1,g3", and an empty selection stores an empty string.
                UserPrefs.BraleVexPrefs.setBraleVexGroupId(selectedGroupIds.filter { it.isNotEmpty() }.joinToString(","))
                // Runs after the preference write, so the button state reflects the selection just
                // saved.
                activity.updateButtonState()
                Unit
            }

            8 -> {
                val fragment = target as LeaderboardListingFragment
                val resource = p0 as Resource<BannerWidgetViewResponse>
                // Only a Data2 result renders widgets into the container. Error, loading and empty
                // results leave whatever is already shown untouched.
                when (resource) {
                    is Resource.Data2 -> {
                        val activity = fragment.requireActivity()
                        val response = resource.value
                        BannerWidgetBuilder.renderWidgets(activity, response, fragment.binding!!.widgetContainer)
                    }
                    is Resource.Error, is Resource.Loading, is Resource.Empty -> {}
                }
                Unit
            }

            9 -> {
                val fragment = target as VideoViewsFragment
                val state = p0 as LoadState?
                when (state) {
                    // EMPTY and FAILED give the same view state. A null or unlisted state hits the
                    // else branch and changes nothing.
                    LoadState.EMPTY -> {
                        fragment.binding!!.progress.hide()
                        fragment.binding!!.userList.hide()
                    }
                    LoadState.FAILED -> {
                        fragment.binding!!.progress.hide()
                        fragment.binding!!.userList.hide()
                    }
                    LoadState.LOADED -> {
                        fragment.binding!!.progress.hide()
                        fragment.binding!!.userList.show()
                    }
                    LoadState.LOADING -> {
                        fragment.binding!!.progress.show()
                        fragment.binding!!.userList.hide()
                    }
                    else -> {}
                }
                Unit
            }

            10 -> {
                val fragment = target as NotificationFragment
                val notifications = p0 as PagedList<Any>?
                fragment.binding!!.progressBar.hide()
                fragment.binding!!.swipeRefreshView.isRefreshing = false
                // The progress bar and refresh spinner are already stopped at this point. A null
                // list then throws, and an empty list shows the empty view while leaving the
                // adapter's previous list in place.
                if (!notifications!!.isEmpty()) {
                    (fragment.notificationAdapter as PagedListAdapter<Any, *>).submitList(notifications)
                    fragment.binding!!.emptyContainer.hide()
                } else {
                    fragment.binding!!.emptyContainer.show()
                }
                Unit
            }

            11 -> {
                val fragment = target as SymeRoListingFragment
                val detail = p0 as BookingDetail
                // The wait dialog is shown before the support-chat lookup starts and is handed to
                // BookingChatHandler together with the booking, so that handler sees the same
                // dialog the user is looking at.
                val dialog = ProgressDialog(fragment.requireContext())
                dialog.setMessage(fragment.getString(R.string.please_wait))
                dialog.show()
                // The lookup reports the chat group, which may be null, and whether one was found.
                // Both are cast before being forwarded.
                MessageDatabase.findSupportChat(fragment.requireContext()) { group, found -> BookingChatHandler(fragment, dialog, detail).invoke(group as Group?, found as Boolean) }
                Unit
            }

            12 -> {
                val adapter = target as BookingAdapter
                // Kind 12 forwards the clicked booking to the adapter's own item-click listener.
                adapter.onItemClick.invoke(p0 as BookingDetail)
                Unit
            }


            // This is the only branch whose result is not Unit: it returns the Boolean from the
            // length check and never uses target.
            14 -> {
                // accepts names of 2 to 15 characters
                val text = p0 as String
                text.isNotEmpty() && text.length > 1 && text.length < 16
            }

            15 -> {
                val fragment = target as EditProfileFragmentV2
                val pictureUri = p0 as String?
                if (!pictureUri.isNullOrEmpty()) {
                    // A non-empty URI is written both to the stored preferences and to the
                    // in-memory current user, so both agree before hasChanges marks the profile as
                    // edited.
                    UserPrefs.setPictureUri(pictureUri)
                    fragment.viewModel.currentUser?.pictureUri = pictureUri
                    fragment.context?.showShortToast(fragment.getString(R.string.profile_pic_uploaded))
                    fragment.hasChanges = true
                } else {
                    // On a null or empty URI, hasChanges is reset to false even if earlier edits
                    // had set it.
                    fragment.hasChanges = false
                    fragment.context?.showShortToast(fragment.getString(R.string.unable_to_upload_profile_pic))
                }
                Unit
            }

            16 -> {
                val fragment = target as ProfileFragmentV3
                val loggedOut = p0 as Boolean
                // A false result does nothing, so the user stays on the profile screen.
                if (loggedOut) {
                    AnalyticsManager.logEventWithCategory("logged_out")
                    // Clears every activity in the task before launching onboarding, so back
                    // navigation cannot return to the signed-in screens.
                    fragment.activity?.finishAffinity()
                    fragment.activity?.startActivity(Intent(fragment.requireActivity(), GlipOnboardingActivity::class.java))
                }
                Unit
            }

            17 -> {
                val fragment = target as ProfileFragmentV5
                val twitch = p0 as String?
                try {
                    // The social field can hold a String, a SocialData or a LinkedTreeMap, which
                    // is what Gson produces for an untyped JSON object. Every branch ends with a
                    // SocialData that carries the new twitch name.
                    val user = fragment.viewModel.currentUser
                    val social = user?.social
                    // A social value stored as a plain String is discarded and replaced by a
                    // SocialData holding only twitch.
                    if (social is String) {
                        user!!.social = SocialData(twitch!!)
                    } else if (social is SocialData) {
                        val socialData = user!!.social as SocialData
                        socialData.twitch = twitch!!
                    } else if (social is LinkedTreeMap<*, *>) {
                        // Copies the other four links out of the map, so only twitch changes. A
                        // missing or non-string entry becomes null through `as?`.
                        if (user != null) {
                            val twitchName = twitch!!
                            val instagram = (user.social as LinkedTreeMap<*, *>)["instagram"] as? String
                            val youtube = (user.social as LinkedTreeMap<*, *>)["youtube"] as? String
                            val discord = (user.social as LinkedTreeMap<*, *>)["discord"] as? String
                            val snapchat = (user.social as LinkedTreeMap<*, *>)["snapchat"] as? String
                            user.social = SocialData(twitchName, instagram, youtube, discord, snapchat)
                        }
                    } else if (user != null) {
                        user.social = SocialData(twitch!!)
                    }
                    if (user != null) {
                        // The profile is sent only when a user exists. The update result goes to
                        // ChatLambdaHandler with mode 6 and the twitch name.
                        fragment.viewModel.updateProfile(user) { ChatLambdaHandler(6, fragment, twitch).invoke(it) }
                    }
                } catch (e: Exception) {
                    // Any exception in this branch, including one from a null twitch argument
                    // hitting `!!`, is logged, and no update is sent.
                    e.logException()
                }
                Unit
            }

            18 -> {
                val fragment = target as ProfileFragmentV6
                // Binds the loaded profile first and only then dismisses the loading indicator, so
                // the indicator covers the gap until the data is shown.
                fragment.bindProfile(p0 as UserProfile)
                dismissProgressDialog(fragment)
                Unit
            }

            19 -> {
                val fragment = target as ProfileFragmentV7
                val updated = p0 as Boolean
                // A successful update hides the Instagram add button, logs the link type and
                // refreshes the view model. A failure only shows a retry toast.
                if (updated) {
                    fragment.toast(fragment.getString(R.string.profile_updated))
                    fragment.binding!!.plusInstagram.hide()
                    AnalyticsManager.logEventWithCategory("profile_social_link_added", "general", mapOf("type" to "instagram"))
                    fragment.viewModel.refresh()
                } else {
                    fragment.toast(fragment.getString(R.string.something_went_wrong_try_again))
                }
                Unit
            }

            20 -> {
                val fragment = target as SearchFragment
                val clickAction = p0 as SearchResultAction
                // The keyboard is hidden for every search action before the action-specific
                // handling below.
                fragment.binding!!.etSearchInput.hideKeyboard()
                when (clickAction) {
                    is SearchResultAction.ViewAllHashtags -> fragment.logSearchResultClicked(ContentType.HASHTAG.getName())
                    is SearchResultAction.ViewAllMusic -> fragment.logSearchResultClicked(ContentType.MUSIC.getName())
                    is SearchResultAction.ViewAllUsers -> fragment.logSearchResultClicked(ContentType.USER.getName())
                    is SearchResultAction.ViewAllVideos -> fragment.logSearchResultClicked(ContentType.VIDEO.getName())
                    is SearchResultAction.OnHashTagItemClicked -> {
                        // A hashtag item with a null hashtag is logged as clicked but does not
                        // navigate.
                        fragment.logSearchItemClicked("hashtag")
                        val hashtag = clickAction.hashtagItem.hashtag
                        val directions = if (hashtag != null) {
                            ComponentActions.createVideoComponentAction(hashtag, FeedComponentType.HASHTAG.getName(), hashtag, "")
                        } else {
                            null
                        }
                        if (directions != null) {
                            fragment.findNavController().navigate(directions)
                        }
                    }
                    is SearchResultAction.OnMusicItemClicked -> {
                        fragment.logSearchItemClicked("music")
                        val track = clickAction.soundTrackItem
                        val id = track.id
                        val directions = if (id != null) {
                            // Navigation needs a non-null track id, and a track with an id but a
                            // null title throws at `title!!`.
                            ComponentActions.createVideoComponentAction(id, FeedComponentType.MUSIC.getName(), track.title!!, "")
                        } else {
                            null
                        }
                        if (directions != null) {
                            fragment.findNavController().navigate(directions)
                        }
                    }
                    is SearchResultAction.OnUserItemClicked -> {
                        fragment.logSearchItemClicked("user")
                        val id = clickAction.userItem.id
                        // A user item without an id is logged but does not open a profile.
                        val directions = if (id != null) SearchToProfileAction(id) else null
                        if (directions != null) {
                            fragment.findNavController().navigate(directions)
                        }
                    }
                    is SearchResultAction.OnVideoItemClicked -> {
                        // Explore clips take their term from the action itself and open the
                        // explore feed. Search clips take the term from the current input text and
                        // open the search-video feed. Both start at the clicked position.
                        val isExplore = clickAction.isExplore
                        val position = clickAction.position
                        val directions = if (isExplore) {
                            val term = clickAction.query
                            AnalyticsManager.logEventWithCategory(
                                "explore_item_clicked",
                                "search",
                                mapOf("type" to "hashtag", "click_location" to "clip", "term" to term)
                            )
                            SearchToVideoListAction("explore_feed", term, position, FeedType.EXPLORE.type)
                        } else {
                            fragment.logSearchItemClicked("video")
                            val query = fragment.binding!!.etSearchInput.text.toString()
                            SearchToVideoListAction("search_result_screen", query, position, FeedType.SEARCH_VIDEO.type)
                        }
                        fragment.findNavController().navigate(directions)
                    }
                    is SearchResultAction.OnUserFollowClicked -> {
                        val user = clickAction.userItem
                        val id = user.id
                        if (id != null) {
                            // Passes the current follow state along with the id; the view model
                            // decides the new state.
                            fragment.sharedViewModel.toggleFollowStatus(id, user.isFollowed)
                        }
                    }
                    is SearchResultAction.OnGameItemClicked -> {
                        val game = clickAction.gameItem
                        AnalyticsManager.logEventWithCategory(
                            "explore_item_clicked",
                            "search",
                            mapOf("type" to "game", "click_location" to "game", "term" to game.title)
                        )
                        // The arguments follow the order id, component type, title, image URI, the
                        // same order the hashtag and music calls use with an empty image.
                        val directions = ComponentActions.createVideoComponentAction(
                            game.id,
                            FeedComponentType.GAME.getName(),
                            game.title,
                            game.pictureLargeUri
                        )
                        fragment.findNavController().navigate(directions)
                    }
                    is SearchResultAction.OnExploreHashTagHeaderItemClicked -> {
                        val hashtag = clickAction.hashtag
                        AnalyticsManager.logEventWithCategory(
                            "explore_item_clicked",
                            "search",
                            mapOf("type" to "hashtag", "click_location" to "header", "term" to hashtag.second)
                        )
                        // For the header pair, second goes in the id position and is logged as the
                        // term, while first goes in the title position.
                        val directions = ComponentActions.createVideoComponentAction(
                            hashtag.second,
                            FeedComponentType.HASHTAG.getName(),
                            hashtag.first,
                            ""
                        )
                        fragment.findNavController().navigate(directions)
                    }
                    else -> {}
                }
                Unit
            }

            21 -> {
                // Kind 21 passes the argument straight to the adapter, so a null submits no list.
                val adapter = target as SoundTrackAdapter
                (adapter as PagedListAdapter<Any, *>).submitList(p0 as PagedList<Any>?)
                Unit
            }

            22 -> {
                val viewModel = target as SearchViewModel
                // A non-Throwable argument fails the cast here, before any search state is
                // written.
                val error = p0 as Throwable
                // A Throwable without a message posts its string form instead.
                viewModel.mutableSearchState.value = SearchResult.Failure(error.message ?: error.toString())
                Unit
            }



            25 -> {
                val question = p0 as String
                // Kind 25 never uses target: it only records which FAQ question was selected.
                AnalyticsManager.logEventWithCategory("select_faq_category", "faq_item", mapOf("faq_question" to question))
                Unit
            }

            26 -> {
                val fragment = target as VideoListFragment
                val state = p0 as LoadState
                // The pull-to-refresh spinner stops on every state except LOADING, including a
                // null-free unlisted state.
                if (state != LoadState.LOADING) {
                    fragment.binding!!.swipeRefresh.isRefreshing = false
                }
                when (state) {
                    LoadState.LOADING -> {
                        fragment.binding!!.videoPager.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.GONE
                        fragment.binding!!.progressView.visibility = View.VISIBLE
                    }
                    LoadState.LOADED -> {
                        fragment.binding!!.videoPager.visibility = View.VISIBLE
                        fragment.binding!!.errorView.visibility = View.GONE
                        fragment.binding!!.progressView.visibility = View.GONE
                        // post runs the task after the pager's pending layout, once it is visible.
                        // Once the pages exist, the pager moves to the position the screen was
                        // opened at (an empty pager ignores it before).
                        fragment.binding!!.videoPager.post {
                            // `binding?.` covers the view being destroyed before the posted task
                            // runs. A null current position falls back to the first page.
                            fragment.binding?.videoPager?.setCurrentItem(fragment.viewModel.currentPosition.value ?: 0, false)
                        }
                    }
                    LoadState.EMPTY -> {
                        // EMPTY and FAILED share one error view and differ only in the message
                        // text set first.
                        fragment.binding!!.tvError.text = fragment.getString(R.string.empty_here)
                        fragment.binding!!.videoPager.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.VISIBLE
                        fragment.binding!!.progressView.visibility = View.GONE
                    }
                    LoadState.FAILED -> {
                        fragment.binding!!.tvError.text = fragment.getString(R.string.something_went_wrong)
                        fragment.binding!!.videoPager.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.VISIBLE
                        fragment.binding!!.progressView.visibility = View.GONE
                    }
                    else -> {}
                }
                Unit
            }

            28 -> {
                val fragment = target as CommentsFragment
                val added = p0 as Boolean
                // A false result changes nothing, so the progress bar stays shown and the typed
                // comment is kept for another attempt.
                if (added) {
                    fragment.binding!!.commentAddProgressBar.hide()
                    fragment.binding!!.ivSendComment.show()
                    fragment.requireView().hideKeyboard()
                    fragment.binding!!.etComment.clearFocus()
                    fragment.binding!!.etComment.setText("")
                    // Posts event 6 with the video id and one more than the adapter's current item
                    // count. Example: 4 comments listed posts 5.
                    EventBus.post(6, Pair(fragment.videoId, fragment.commentsAdapter.itemCount + 1))
                }
                Unit
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
