/*
 * Routes many unrelated callbacks through one function object. Each instance holds a target (a
 * screen, view model, dialog or callback) and an integer kind. invoke casts the target and the
 * incoming value to the types that kind's branch expects, then updates views, navigates, logs
 * analytics or starts a load. Kind 0 returns a Boolean, so it can act as a predicate, while every
 * other branch returns Unit. Several branches pass the same target on to other dispatch classes,
 * such as ActionLambda or click listeners built from the target and value, so one result can set
 * off further calls through those objects.
 */
package app.callbacks5

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import com.cyderen.base.data.models.search.GlobalSearchResult
import analytics.AnalyticsManager
import app.chat.callbacks.MessageDatabase
import chat.message.ActionCallback
import app.clicks.VideoDescriptionErrorListener
import app.clicks.VideoDescriptionPlayerListener
import dispatchers.AppDispatchers
import app.media4.StringSets
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.favorites.ActionFavouriteFragmentToVideoComponentFragment
import app.favorites.FavoriteAction
import app.feed.ActionClickListener
import app.feed.VideoListEvent
import app.feed.bookmark.ActionVideoComponentFragmentToVideoListFragment as ActionToVideoListFragment
import app.feed.bookmark.FeedComponentType
import app.feed4.FeedType
import app.functional.GlobalSearchAdapter
import leaderboard.LeaderboardUserItem
import app.listeners.DispatchClickListener
import app.listeners.DispatchingCallback
import app.listeners.TaggedClickListener
import app.listeners.ViewClickListener
import app.logging.AppLogger
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.media3.showLongToast
import app.media3.showShortToast
import app.navigation2.findNavController
import app.prefs.UserPrefs
import app.search4.Event
import app.search4.Resource
import app.search4.SearchResult
import app.ui.autocomplete.HashtagItem
import app.ui.autocomplete.MentionItem
import app.ui.callbacks2.FavoriteActionHandler
import app.callbacks7.ActionLambda
import app.callbacks7.showFragmentToast
import games.NftGameViewHolder
import glip.gg.R
import kohii.v1.core.Playback
import kotlinx.coroutines.launch
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse
import tv.heyo.app.feature.btx.BtxFragmentV2
import tv.heyo.app.feature.btx.BtxInfoResponse
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.ghost.GhostAllGroupsActivity
import tv.heyo.app.feature.chat.hideActivityLoading
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.gameselection.GameSelectionActivity
import tv.heyo.app.feature.glipping.viewmodel.HomeLayoutViewModel
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.lootbox.OpenLootboxFragment
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileGlipsFragment
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.feature.profile.view.UserListFragment
import tv.heyo.app.feature.profile.view.favorite.hashtag.FavoriteHashtagFragment
import tv.heyo.app.feature.search.ui.SearchFragment
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.VideoTippersFragment
import tv.heyo.app.feature.w2e.ui.VideoDescriptionActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.login.LoginActivity
import tv.heyo.app.ui.montage.MontageActivity

/**
 * kind picks the branch of invoke and never changes for an instance. An instance only works when
 * target's runtime type matches what its kind's branch casts it to; any mismatch fails with a
 * ClassCastException when invoke runs.
 */
class ActionDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts with "as", which throws for the wrong type. For a non-null target type, a
     * null value also throws, so branches that accept null cast to a nullable type.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Uses == (equals) on the entry's value. For example, an entry "a" to 5 with target 5
            // gives true, and the same entry with target "5" gives false.
            0 -> return (value as Map.Entry<*, *>).value == target
            1 -> {
                // Shadows the target property with a typed local, so the rest of this branch uses
                // the fragment directly.
                val target = target as BtxFragmentV2
                value as BtxInfoResponse
                // The spinner is hidden before the text and images are bound, so it disappears
                // even while the banners are still loading.
                target.binding!!.progressBar.hide()
                target.binding!!.subTitle.setText(value.subtitle)
                target.binding!!.downloadBtn.setText(value.buttonText)
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on
                // disk. The placeholder stays visible until the load finishes or fails.
                Glide.with(target)
                    .load(value.topBanner)
                    .placeholder(R.drawable.translucent_rounded)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(target.binding!!.topBannerImage)

                // Same loading setup as the top banner, drawn into the main banner view.
                Glide.with(target)
                    .load(value.bannerImage)
                    .placeholder(R.drawable.translucent_rounded)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(target.binding!!.banner)
                // The banner and download listeners capture both the response and the fragment, so
                // each click acts on the data of this response.
                target.binding!!.banner.setOnClickListener(
                    DispatchClickListener(
                        0,
                        value,
                        target
                    )
                )
                target.binding!!.downloadBtn.setOnClickListener(TaggedClickListener(0, value, target))
                // The content group is revealed only after every field above has been bound.
                target.binding!!.visibleGroup.show()

                // showDownloadButton is nullable, so both null and false hide the button. GONE
                // also removes the button's space from the layout.
                target.binding!!.downloadBtn.visibility = if (value.showDownloadButton == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The Twitter button is shown only for a non-null, non-blank link. This code never
                // hides it, so otherwise it keeps whatever visibility it already had.
                if (value.twitterLink.isNullOrBlank().not()) {
                    target.binding!!.twitterBtn.show()
                    target.binding!!.twitterBtn.setOnClickListener(
                        ViewClickListener(
                            0,
                            target,
                            value
                        )
                    )
                }

                // Same rule as the Twitter button, applied to the Discord link and button.
                if (value.discordLink.isNullOrBlank().not()) {
                    target.binding!!.discordBtn.show()
                    target.binding!!.discordBtn.setOnClickListener(
                        ActionClickListener(
                            1,
                            target,
                            value
                        )
                    )
                }
            }

            2 -> {
                target as AlertDialogBuilder
                value as AlertDialogBuilder
                // Dismisses the dialog held as target.
                target.dismiss()
            }

            3 -> {
                target as GroupsExploreFragment
                value as String
                // Passes the string to loadRecentMessages, with a DispatchingCallback of kind 1
                // that carries the same fragment and string for the result.
                MessageDatabase.loadRecentMessages(value, DispatchingCallback(1, target, value))
            }

            4 -> {
                target as GhostAllGroupsActivity
                value as QuerySnapshot?
                hideActivityLoading(target)
                // A null or empty snapshot leaves the adapter's current groups untouched.
                if (value != null && value.isEmpty.not()) {
                    val groups = value.toObjects(Group::class.java)
                    target.adapter.let {
                        // The adapter gets a fresh ArrayList, and notifyDataSetChanged redraws
                        // every row.
                        it.groups = ArrayList(groups)
                        it.notifyDataSetChanged()
                    }
                }
            }

            5 -> {
                target as VideoComponentFeedFragment
                value as VideoListEvent
                // Only item clicks lead to navigation; any other VideoListEvent does nothing here.
                if (value is VideoListEvent.OnItemClicked) {
                    value.videoItem.id
                    // The analytics source comes from componentViewModel.type. For example, the
                    // HASHTAG name gives "hashtag_screen", and an unmatched type gives "unknown".
                    val source = when (target.componentViewModel.type) {
                        FeedComponentType.HASHTAG.getName() -> "hashtag_screen"
                        FeedComponentType.MUSIC.getName() -> "soundtrack_screen"
                        FeedComponentType.GAME.getName() -> "game_screen"
                        else -> "unknown"
                    }
                    // The feed type comes from videoViewModel.type rather than
                    // componentViewModel.type. An unmatched type gives an empty string.
                    val feedType = when (target.videoViewModel.type) {
                        FeedComponentType.HASHTAG.getName() -> FeedType.HASHTAG.type
                        FeedComponentType.MUSIC.getName() -> FeedType.MUSIC.type
                        FeedComponentType.GAME.getName() -> FeedType.GAME.type
                        else -> ""
                    }
                    // The clicked position and the component id travel as navigation arguments, so
                    // the list screen can open at that item.
                    val dest = ActionToVideoListFragment(
                        position = value.position,
                        feedId = target.componentViewModel.componentId,
                        feedType = feedType,
                        source = source
                    )
                    target.findNavController().navigate(dest)
                }
            }


            7 -> {
                target as GameSelectionActivity
                value as Game
                // isSelected is read as the game's state after the toggle. For example, selecting
                // A and then B gives {A, B}; deselecting A leaves {B} with no prompt change;
                // deselecting B empties the set and brings back the select prompt.
                if (value.isSelected) {
                    target.selectedGames.add(value.id)
                    // The start-watching prompt is shown again on every selection, not only on the
                    // first.
                    target.showStartWatchingPrompt()
                } else {
                    target.selectedGames.remove(value.id)
                    if (target.selectedGames.isEmpty()) {
                        target.showSelectGamesPrompt()
                    }
                }
            }

            8 -> {
                target as HomeLayoutViewModel
                value as HomeLayoutResponse?
                if (value != null && !value.widgets.isNullOrEmpty()) {
                    // Reached only for a non-null response with a non-null, non-empty widgets
                    // list; an empty cached layout is ignored here.
                    AppLogger.LogTreeInstance.log("Data returned from cache for home_layout")
                    // The second argument is true on this cache path, matching the log line above.
                    target.handleResponse(value, true)
                }
            }

            9 -> {
                target as LeaderboardListingActivity
                value as LeaderboardUserItem
                // Opens the tapped user's profile, tagged with "leaderboard" as its source.
                IntentLauncher.openProfile(
                    target,
                    ProfileActivity.ProfileArgs(value.userId, "leaderboard")
                )
            }

            10 -> {
                target as TipLeaderboardFragment
                value as List<*>
                // The flag is cleared before any early return, so it is reset for every result,
                // whatever the section.
                target.loadRequested = false
                // Only the LOCKED section renders the list; results for other filter types are
                // dropped after the flag is reset.
                if (target.filterType == TipLeaderboardViewModel.LeaderboardSection.LOCKED) {
                    if (value.isEmpty()) {
                        // INVISIBLE keeps the top user view's space in the layout, while the list
                        // is hidden. The early return then skips bindLeaderboard.
                        target.binding!!.topUserView.visibility = View.INVISIBLE
                        target.binding!!.leaderboardRv.hide()
                        target.binding!!.progressBar.hide()
                        return Unit
                    }

                    target.binding!!.progressBar.hide()
                    // The cast is unchecked, so element types are only checked when
                    // bindLeaderboard uses the elements.
                    target.bindLeaderboard(value as List<leaderboard.LeaderboardUserItem>)
                }
            }

            11 -> {
                target as OpenLootboxFragment
                value as ClaimLootboxResponse?
                target.claimResponse = value
                if (value != null) {
                    // Analytics run only for a non-null claim, logging its claimed type and value.
                    AnalyticsManager.logEvent(
                        name = "opened_lootbox",
                        data = mapOf(
                            "type" to value.claimed.type,
                            "value" to value.claimed.value
                        )
                    )
                }
            }

            12 -> {
                target as SymeRoListingFragment
                value as List<*>
                target.binding!!.progressBar.hide()
                // The cast to List<Nothing> is unchecked; the adapter receives the list exactly as
                // delivered.
                target.adapter.submitList(value as List<Nothing>)
            }

            13 -> {
                target as SymeRoProfileActivity
                value as Boolean
                // The progress view is hidden for both outcomes. Only true shows the fetch-failed
                // toast.
                target.binding.progress.hide()
                if (value) {
                    target.showShortToast(target.getString(R.string.unable_fetch_profile_try_again))
                }
            }

            14 -> {
                target as MyAvatarsActivity
                value as List<*>?
                if (value.isNullOrEmpty().not()) {
                    target.adapter.let {
                        // position is the old item count, and count is the number of new rows
                        // after it. For example, with 10 avatars shown and 25 received, rows 10 to
                        // 24 (15 items) are inserted. The range is correct only when the new list
                        // starts with the old items.
                        val position = it.itemCount
                        val count = value!!.size - position
                        it.avatars = ArrayList(value as List<tv.heyo.app.feature.profile.avatar.AvatarData>)
                        it.notifyItemRangeInserted(position, count)
                    }
                }
                // The progress bar and loadTriggered are reset on every call, including a null or
                // empty list, so a new page load can be triggered.
                target.binding.progressBar.hide()
                target.loadTriggered = false
            }

            15 -> {
                target as FriendListFragment
                value as UserProfile
                // The viewer's own profile shows request and friend sections. Any other profile
                // shows only its friend list.
                if (target.viewModel.isOwnProfile()) {
                    if (value.receivedRequest > 0) {
                        // The request header is shown only when showRequests is false, while the
                        // request list below is shown in both cases.
                        if (target.showRequests.not()) {
                            target.binding!!.friendRequestHeader.visibility = View.VISIBLE
                        }

                        // Requests are loaded only while the friends data is null or empty and
                        // requestsKey is set. The load runs on the io dispatcher in
                        // viewModelScope, so it is cancelled when the view model is cleared.
                        if (target.viewModel.mutableFriends.value.isNullOrEmpty()) {
                            val viewModel = target.viewModel
                            if (viewModel.requestsKey != null) {
                                viewModel.viewModelScope.launch(AppDispatchers.io) {
                                    viewModel.loadFriendRequests()
                                }
                            }
                        }
                        target.binding!!.friendRequestList.visibility = View.VISIBLE
                    }

                    // The friend section appears only outside showRequests mode and with a
                    // positive friend count. loadFriends runs only when no friends are loaded yet,
                    // which avoids a reload on each profile update.
                    if (target.showRequests.not() && value.friends > 0) {
                        target.binding!!.friendListHeader.visibility = View.VISIBLE
                        target.binding!!.friendList.visibility = View.VISIBLE

                        if (target.viewModel.friends.value.isNullOrEmpty()) {
                            target.viewModel.loadFriends(target.pageSize)
                        }
                    }
                } else {
                    // For other users, either a positive count or a non-empty friendList is enough
                    // to show the divider and the list.
                    if (value.friends > 0 || value.friendList.isNotEmpty()) {
                        target.binding!!.divider.visibility = View.VISIBLE
                        target.binding!!.friendList.visibility = View.VISIBLE

                        if (target.viewModel.friends.value.isNullOrEmpty()) {
                            target.viewModel.loadFriends(target.pageSize)
                        }
                    }
                }
            }

            16 -> {
                target as ProfileFragmentV3
                value as Boolean
                val message = if (value) {
                    // On success the profile's userId is added to StringSets.stringSetC, and the
                    // glip list and counts are hidden. userId!! throws if the id is null.
                    StringSets.stringSetC.add(target.profileArgs.userId!!)
                    target.binding!!.glipRecyclerview.visibility = View.GONE
                    target.binding!!.countLayout.visibility = View.GONE
                    target.getString(R.string.user_reported)
                } else target.getString(R.string.error_user_reported)
                target.showFragmentToast(message)
            }

            17 -> {
                target as ProfileFragmentV7
                value as String?
                try {
                    // With no current user nothing happens. social can arrive as a String,
                    // SocialData, Gson's LinkedTreeMap or another type. String and other types are
                    // replaced by a SocialData holding only instagram, and an existing SocialData
                    // is changed in place.
                    target.viewModel.currentUser?.let { user ->
                        when (user.social) {
                            is String -> user.social = SocialData(instagram = value!!)
                            is SocialData -> (user.social as SocialData).instagram = value!!
                            is LinkedTreeMap<*, *> -> {
                                // For the map form, the other networks are copied across. as?
                                // String gives null for a missing or non-string entry. A null
                                // value makes value!! throw before updateProfile, and the catch
                                // only logs the error.
                                user.social = SocialData(
                                    twitch = (user.social as LinkedTreeMap<*, *>)["twitch"] as? String,
                                    instagram = value!!,
                                    youtube = (user.social as LinkedTreeMap<*, *>)["youtube"] as? String,
                                    discord = (user.social as LinkedTreeMap<*, *>)["discord"] as? String,
                                    snapchat = (user.social as LinkedTreeMap<*, *>)["snapchat"] as? String,
                                    facebook = (user.social as LinkedTreeMap<*, *>)["facebook"] as? String,
                                    tiktok = (user.social as LinkedTreeMap<*, *>)["tiktok"] as? String
                                )
                            }

                            else -> user.social = SocialData(instagram = value!!)

                        }
                        // The update result goes to an ActionLambda built from this fragment with
                        // kind 19.
                        target.viewModel.updateProfile(user, ActionLambda(target, 19))
                    }
                } catch (e: Exception) {
                    e.logException()
                }
            }

            18 -> {
                target as ProfileGlipsFragment
                value as List<*>
                // The loading-more flag is cleared before the new glips are submitted.
                target.isLoadingMore = false
                target.glipListAdapter.submitGlips(value as List<com.cyderen.base.data.models.Glip>)
            }

            19 -> {
                target as SetUpProfileFragment
                value as Boolean
                if (value) {
                    // The saved name is read from the userName field; null text becomes an empty
                    // string.
                    UserPrefs.setUserName((target.binding.userName as EditText).text?.toString() ?: "")
                    // Toasts run only while the fragment has a context, so a detached fragment
                    // skips them.
                    target.context?.let {
                        it.showLongToast(
                            target.getString(R.string.user_update_success)
                        )
                    }
                    // postValue hands the true result to the main thread, and the fragment then
                    // leaves the back stack.
                    target.loginViewModel.registrationResult.postValue(true)
                    target.requireActivity().supportFragmentManager.popBackStack()
                } else {
                    // On failure only a toast is shown, and the fragment stays on screen for
                    // another attempt.
                    target.context?.let {
                        it.showLongToast(
                            target.getString(R.string.unable_to_update_profile)
                        )
                    }
                }
            }

            20 -> {
                target as UserListFragment
                value as UserProfile
                val bundle = Bundle().apply {
                    // The target profile is passed under the key "userId" to the nav_profile
                    // destination.
                    putString("userId", value.userId)
                }
                target.findNavController().navigate(R.id.nav_profile, bundle)
            }

            21 -> {
                target as FavoriteHashtagFragment
                value as FavoriteAction
                when (value) {
                    is FavoriteAction.OnItemClicked -> {
                        // refId fills both the first and third arguments, with the HASHTAG
                        // component name between them.
                        val dest = ActionFavouriteFragmentToVideoComponentFragment(
                            value.item.refId,
                            FeedComponentType.HASHTAG.getName(),
                            value.item.refId
                        )
                        target.findNavController().navigate(dest)
                    }

                    is FavoriteAction.OnBookmarkClicked -> {
                        // The progress view is shown before the favorite request and is not hidden
                        // here.
                        target.binding!!.progress.show()
                        // The item is looked up by the event's position in the adapter's current
                        // list.
                        val item = target.adapter.currentList?.get(value.position) as FavoriteItem
                        // The flag is flipped before the request, and the new value chooses the
                        // call. For example, a bookmarked item becomes false and is removed from
                        // favorites. Both paths pass the item and the event on to their result
                        // handler.
                        item.isBookmarked = item.isBookmarked.not()
                        if (item.isBookmarked.not()) {
                            target.hashtagViewModel
                                .removeItemFromFavorite(
                                    "hashtag",
                                    item.refId,
                                    ActionCallback(
                                        1,
                                        target,
                                        item,
                                        value
                                    )
                                )
                        } else {
                            target.hashtagViewModel
                                .addItemToFavorite(
                                    "hashtag",
                                    item.refId,
                                    { FavoriteActionHandler(1, target, item, value)(it) }
                                )
                        }
                    }
                }
            }

            22 -> {
                // The target is a function taking SearchResultAction; the hashtag is wrapped as
                // OnHashTagItemClicked and passed to it.
                target as (SearchResultAction) -> Unit
                value as HashtagsItem
                (target as (SearchResultAction) -> Unit)(SearchResultAction.OnHashTagItemClicked(value))
            }

            23 -> {
                target as SearchFragment
                value as Event<*>
                // Each event is consumed only once
                val content = if (!value.hasBeenHandled) {
                    // The flag is set before the content is read, so a second delivery of the same
                    // Event yields null and reaches the empty null branch.
                    value.hasBeenHandled = true
                    value.content
                } else null
                when (val resource = content as Resource<*>?) {
                    is Resource.Loading -> {
                        // While loading, the explore list and results label are hidden and the
                        // label is blanked before the spinner shows.
                        target.hideExploreList()
                        target.hideResultsLabel()
                        target.setResultsLabel("")
                        target.binding!!.progressBar.show()
                    }

                    is Resource.Error -> {
                        // Error and Empty run the same steps, ending with the no-results label
                        // visible and the explore list hidden.
                        target.hideProgress()
                        target.showExploreAndHideResults()
                        target.setResultsLabel(target.getString(R.string.no_result_found))
                        target.binding!!.labelSearchResults.show()
                        target.hideExploreList()
                    }

                    is Resource.Empty -> {
                        target.hideProgress()
                        target.showExploreAndHideResults()
                        target.setResultsLabel(target.getString(R.string.no_result_found))
                        target.binding!!.labelSearchResults.show()
                        target.hideExploreList()
                    }

                    is Resource.Data2 -> {
                        // The label is cleared and the spinner hidden before results are shown.
                        target.hideResultsLabel()
                        target.hideProgress()
                        target.setResultsLabel("")
                        val searchResult = resource.value as GlobalSearchResult
                        // The first data result creates the adapter and logs a global_search
                        // event, but only when the query is non-empty. Later results reuse the
                        // adapter and log nothing.
                        if (target.adapter == null) {
                            val query = target.binding!!.etSearchInput.text
                            if (query != null && query.isNotEmpty()) {
                                AnalyticsManager.logEventWithCategory(
                                    name = "global_search",
                                    category = "search",
                                    data = mapOf(
                                        "user_id" to UserPrefs.getUserId(),
                                        "term" to query.toString().trim()
                                    )
                                )
                            }

                            // The adapter's callback is an ActionLambda built from this fragment
                            // with kind 20.
                            target.adapter = GlobalSearchAdapter(
                                searchResult,
                                app.callbacks7.ActionLambda(target, 20)
                            )
                            // setHasStableIds must run before the adapter is attached, because
                            // RecyclerView rejects that change once the adapter has registered
                            // observers.
                            target.adapter!!.setHasStableIds(true)
                            target.binding!!.rvSearchResults.adapter = target.adapter
                            target.binding!!.rvSearchResults.setHasFixedSize(true)
                        } else {
                            // When the RecyclerView has no adapter, the existing one is attached
                            // again rather than rebuilt.
                            if (target.binding!!.rvSearchResults.adapter == null)
                                target.binding!!.rvSearchResults.adapter = target.adapter

                            target.adapter!!.let {
                                // The whole result is replaced, and notifyDataSetChanged redraws
                                // every row.
                                it.result = searchResult
                                it.notifyDataSetChanged()
                            }
                        }

                        // Results replace the explore view on every data update.
                        target.binding!!.rvExplore.hide()
                        target.binding!!.rvSearchResults.show()
                        target.hideExploreList()
                    }

                    // Reached when the event was already handled, so nothing changes.
                    null -> {}
                }
            }


            25 -> {
                target as CreatePostActivity
                value as SearchResult?
                if (value is SearchResult.Success) {
                    if (value.users.isEmpty().not()) {
                        // Mentions are replaced by at most three users. uploadIndex records each
                        // username's id as an Int, and a null username or id throws at !!.
                        target.mentionAdapter.let {
                            it.clear()
                            it.addAll(value.users.take(3).map { user ->
                                target.uploadIndex[user.username!!] = user.id!!.toInt()
                                MentionItem(
                                    userId = user.id!!,
                                    name = user.username!!,
                                    avatarUrl = user.pictureUri
                                )
                            })
                        }
                    }

                    if (value.hashtags.isEmpty().not()) {
                        // Hashtag suggestions are replaced by at most three entries, and a null
                        // hashtag, videos or id throws at !!.
                        target.hashtagAdapter.let {
                            it.clear()
                            it.addAll(value.hashtags.take(3).map { hashtag ->
                                HashtagItem(
                                    tag = hashtag.hashtag!!,
                                    videoCount = hashtag.videos!!,
                                    displayName = hashtag.id!!
                                )
                            })
                        }
                    }
                }
            }


            27 -> {
                target as VideoDescriptionActivity
                value as Playback
                // The playback and its playable are stored before the player is touched.
                target.playback = value
                target.media = value.playable
                // With a null player, both the seek to the start and the listener registration are
                // skipped.
                target.binding.playerView.player?.seekTo(0L)
                target.binding.playerView.player?.addListener(
                    VideoDescriptionPlayerListener(target)
                )
                // The error listener is set on the view itself, whether or not a player is
                // attached.
                target.binding.playerView
                    .setPlaybackErrorListener(VideoDescriptionErrorListener(target))
            }

            28 -> {
                target as LoginActivity
                value as Boolean?
                if (value == true) {
                    target.showLoginFragment()
                    // The flag is reset to false after use. setValue updates synchronously and
                    // must run on the main thread.
                    target.viewModel.registrationResult.setValue(false)
                }
            }

            else -> run {
                // Every kind without a branch of its own ends here, so its target must be a
                // MontageActivity. A null value clears audioUri.
                target as MontageActivity
                value as String?
                //audio Uri
                target.montageCreator.audioUri = value
            }

        }
        // Every branch except kind 0 returns Unit; kind 10 returns Unit early for an empty locked
        // list.
        return Unit
    }
}
