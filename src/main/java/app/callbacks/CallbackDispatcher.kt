/*
 * Routes many unrelated callback results through one Function1 object. The integer kind, fixed at
 * construction, selects a branch. That branch casts target to the screen, view model, adapter or
 * controller it works on, and casts the single argument to the result type it expects. Branches
 * act directly on their target's views, preferences, analytics and navigation, and some hand work
 * on to other callback objects built with their own kind numbers. Every call returns Unit, so
 * callers cannot learn from the return value which branch ran.
 */
package app.callbacks

import app.chat.callbacks.MultiActionLambda as ActionCallbacks
import analytics.AnalyticsManager
import analytics.Event
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import app.banner.BannerWidgetBuilder
import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetResponse
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.source.bookmark.Bookmark
import dispatchers.AppDispatchers
import app.media4.StringSets
import app.feed.bookmark.FeedComponentType as MontageType
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.callbacks7.gone
import app.media3.loadImage
import app.media3.logException
import app.callbacks7.visible
import app.favorites.FavoriteAction
import glip.gg.R
import handlers.HandlerCallbacks
import app.search.hashtag.HashtagDataSource
import main.viewmodel.MainViewModel
import app.belverix.CallbackRunnable2 as JobCallbacks
import kotlinx.coroutines.launch
import app.click.CallbackDispatcher as ResultCallbacks
import leaderboard.LeaderboardUserItem
import state.LoadState
import app.logging.AppLogger
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.montage.MontageTimelineController
import app.favorites.ActionFavouriteFragmentToVideoComponentFragment
import app.prefs.PrefStore
import app.search4.Resource
import app.api.Result
import search3.VideoAdapter
import app.functional.SearchTypeViewModel
import app.dispatch5.TaggedRunnable as PairTaskCallbacks
import app.dispatch5.SwitchRunnable as TaskCallbacks
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.chat.hideActivityLoading
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.eltevia.ElteViaActivity
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.gameselection.GameSelectionBottomSheet
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.profile.view.FriendListFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.feed.AvatarFeedFragment

/**
 * The pairing of kind and target is not checked when the object is built; a wrong target type only
 * fails with a ClassCastException once invoke reaches that branch.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Any kind without its own branch, such as 1, 12 or 21, falls to the last branch, which treats
     * target as a no-argument function and p1 as a dialog.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 2 ignore p1 and only post an error state to their data source's
            // loadState.
            0 -> { val t = target as SoundTracksPageSource; t.loadState.postValue(LoadState.LOAD_ERROR) }
            2 -> { val t = target as HashtagDataSource; t.loadState.postValue(LoadState.FAILED) }
            3 -> { val t = target as GlipsGalleryFragment
        val profile = p1 as UserProfile?
        if (t.isFragmentActive()) {
            // A null profile, or a count of zero or less, hides the badge; a receivedRequest of 3
            // shows "3".
            if (profile != null && profile.receivedRequest > 0) {
                t.binding!!.chatCount.text = profile.receivedRequest.toString()
                t.binding!!.chatCount.visibility = View.VISIBLE
            } else {
                t.binding!!.chatCount.visibility = View.GONE
            }
        }
         }
            4 -> { val t = target as AlertDialogBuilder
        t.dismiss() }
            5 -> { val t = target as ElteViaActivity
        val saved = p1 as Boolean?
        if (saved == true) {
            // On success, the two entered links go out with the event before the submitted flag is
            // stored and the success view replaces the progress view.
            t.analyticsHandler.value.handle(Event.General("TOP_CLIP_SUBMITTED", mapOf(
                "channel_link" to (t.binding.etChannelLink as EditText).text.toString(),
                "video_link" to (t.binding.etVideoLink as EditText).text.toString()
            )))
            PrefStore.put(true, "top_glip_submitted")
            (t.binding.progressBar as FrameLayout).gone()
            t.binding.successView.visible()
        } else {
            (t.binding.progressBar as FrameLayout).gone()
            // A false or a null result both land here; the form stays on screen with only the
            // progress view hidden.
            t.showToast(t.getString(R.string.unable_submit_clip), 0)
        } }
            6 -> { val t = target as VideoComponentFeedFragment
        val isAddedSuccessfully = p1 as Boolean
        // The progress view is hidden for both outcomes before the branch is chosen.
        t.binding!!.progressBar.gone()
        if (isAddedSuccessfully) {
            val viewModel = t.videoViewModel
            val bookmark = Bookmark(t.componentViewModel.componentId, t.componentViewModel.componentName, true)
            // The bookmark is saved in the view model's scope. The icon, flag and toast below do not
            // wait for the save.
            viewModel.addBookmark(bookmark)
            t.binding!!.bookmarkButton.setImageResource(R.drawable.ic_bookmark_white_filled)
            // The flag is set at once to match the filled icon, even though the save itself may
            // still be running.
            t.videoViewModel.isBookmarked = true
            t.showFragmentToast(t.getString(R.string.type_added_to_fav, t.componentViewModel.componentName))
            AnalyticsManager.logEventWithCategory("music_add_favorites", "general", mapOf(
                    "id" to t.componentViewModel.componentId))
        } else {
            // On failure the icon and the isBookmarked flag are left as they were.
            t.showFragmentToast(t.getString(R.string.error_add_type_fav, t.componentViewModel.componentName))
        } }
            7 -> { val t = target as GameSelectionBottomSheet
        val i = p1 as Result<*>
        // Progress is hidden first and shown again only for Loading, so Success and Error both end
        // with it hidden.
        t.binding?.progressLayout?.visibility = View.GONE
        // Error changes nothing beyond hiding progress, so the games already in the adapter stay
        // on screen.
        when(i){
            Result.Loading -> t.binding?.progressLayout?.visibility = View.VISIBLE
            is Result.Success -> {
                val adapter = t.adapter
                @Suppress("UNCHECKED_CAST")
                val newList = i.data as List<Nothing>
                // The adapter's games are replaced in full, not merged, and the whole list is
                // redrawn.
                adapter.games.clear()
                adapter.games.addAll(newList)
                adapter.notifyDataSetChanged()
            }
            is Result.Error -> {}
        } }
            8 -> { val t = target as MobileGlippingConfigActivity
        val it = p1 as Boolean
        // Only a true result hides the loading view; false leaves it showing.
        if (it) {
            hideActivityLoading(t)
        } }
            9 -> { val t = target as BannerWidgetViewModel
        // A null response, or one with a null or empty widget list, is ignored, so cached data
        // never replaces what is shown with nothing.
        val response = p1 as BannerWidgetResponse?
        response?.let { if (it.widgets.isNullOrEmpty().not()) {
            AppLogger.log("Data returned from cache for ${BannerWidgetViewModel.toCacheKey(t.source)}")
            // The cached response is handed on with true as the second argument, after logging the
            // cache key built from source.
            t.handleResponse(it, true)
        } } }
            10 -> { val t = target as TipLeaderboardFragment
        val data = p1 as LeaderboardUserItem
        // Opens the tapped user's profile with "leaderboard" as the origin label.
        IntentLauncher.openProfile(t.requireContext(), ProfileActivity.ProfileArgs(data.userId, "leaderboard")) }
            11 -> { val t = target as EarnPrizesFragment
        // Only Data2 renders; its value must be a BannerWidgetViewResponse, and the widgets are
        // built into widgetContainer. Error, Loading and Empty leave the container unchanged.
        when(val it = p1 as Resource<*>){
            is Resource.Data2 -> BannerWidgetBuilder.renderWidgets(t.requireActivity(), it.value as BannerWidgetViewResponse, t.binding!!.widgetContainer)
            is Resource.Error -> {}
            is Resource.Loading -> {}
            is Resource.Empty -> {}
        } }
            13 -> { val t = target as LootboxConfirmPurchaseDialog
        val orderId = p1 as String?
        if (t.lootbox != null) {
            if (orderId == null) {
                t.showFragmentToast(t.getString(R.string.error_using_coins_not_enough_GC))
                t.navigateToBuyCoinsScreen()
            } else {
                t.confirmPurchase(orderId)
            }
        } }
            14 -> { val t = target as FriendListFragment
        @Suppress("UNCHECKED_CAST")
        val friends = p1 as List<Nothing>?
        t.hideFragmentLoading()
        t.hasLoaded = false
        if (friends!!.isNotEmpty()) {
            val adapter = t.friendListAdapter
            // The count before the swap drives which notify call is used. With 3 shown and 5
            // received, changedItemCount is 2 and positions 3 and 4 are reported as inserted. With
            // 5 shown and 2 received, it is -3 and the whole list is refreshed.
            val oldItemCount = adapter.itemCount
            adapter.allProfiles = ArrayList<UserProfile>(friends)
            val changedItemCount = adapter.allProfiles.size - oldItemCount
            // While a search query is set, only allProfiles changes; filteredProfiles and the view
            // stay as they were.
            if (adapter.query.isEmpty()) {
                adapter.filteredProfiles = ArrayList()
                adapter.filteredProfiles.addAll(adapter.allProfiles)
                if (changedItemCount > 0) {
                    adapter.notifyItemRangeInserted(oldItemCount, changedItemCount)
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        } }
            15 -> { val t = target as ProfileFragmentV2
        val isUnreported = p1 as Boolean
        // When unreporting succeeds, the user id is removed from stringSetC and the hidden content
        // is shown again; on failure only an error toast appears.
        if (isUnreported) {
            StringSets.stringSetC.remove(t.viewModel.userId)
            (t._binding!!.contentContainer as LinearLayout).visibility = View.VISIBLE
            t.showFragmentToast(t.getString(R.string.user_unreported))
        } else {
            t.showFragmentToast(t.getString(R.string.error_user_unreported))
        } }
            16 -> { val t = target as ProfileFragmentV3
        // A non-null p1 is shared as is; null falls back to a text built from the user id, worded
        // for the viewer's own profile or for someone else's.
        val message = p1 as String? ?: if (t.viewModel.isOwnProfile()) {
            t.getString(R.string.view_my_profile_at, "https://app.example/profile/" + t.viewModel.userId)
        } else {
            t.getString(R.string.view_this_profile_at, "https://app.example/profile/" + t.viewModel.userId)
        }
        val sendIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.putExtra(Intent.EXTRA_TEXT, message)
            this.type = "text/plain"
        }

        // A null chooser title lets the system show its default chooser.
        val shareIntent = Intent.createChooser(sendIntent, null)
        t.startActivity(shareIntent) }
            17 -> { val t = target as ProfileFragmentV5
        val isUnreported = p1 as Boolean
        // Same flow as kind 15, but this screen reveals the clip list and the counts instead of a
        // single container.
        if (isUnreported) {
            StringSets.stringSetC.remove(t.viewModel.userId)
            t.binding!!.glipRecyclerview.visibility = View.VISIBLE
            t.binding!!.countLayout.visibility = View.VISIBLE
            t.showFragmentToast(t.getString(R.string.user_unreported))
        } else {
            t.showFragmentToast(t.getString(R.string.error_user_unreported))
        } }
            18 -> { val t = target as ProfileFragmentV6
        val youtube = p1 as String?
        try {
            val userData = t.profileViewModel.currentUser
            userData?.let {
                when (val social = it.social) {
                    is String -> {
                        it.social = SocialData(youtube = youtube!!)
                    }
                    is SocialData -> {
                        social.youtube = youtube!!
                    }
                    is LinkedTreeMap<*, *> -> {
                        // Existing twitch, instagram, discord and snapchat entries are kept when
                        // they are strings; any other value type becomes null.
                        it.social = SocialData(
                            social["twitch"] as? String,
                            social["instagram"] as? String,
                            youtube!!,
                            social["discord"] as? String,
                            social["snapchat"] as? String
                        )
                    }
                    else -> it.social = SocialData(youtube = youtube!!)
                }
                // The changed user is saved, and the outcome is passed to the click dispatcher
                // built with kind 20.
                t.profileViewModel.updateProfile(it) { ok -> ResultCallbacks(t, 20).invoke(ok) }
            }
        } catch (e: Exception) {
            // Any exception thrown above, including from the !! on youtube, is only logged, and in
            // that case no update is sent.
            e.logException()}  }
            19 -> { val t = target as FavoriteMusicFragment
        val action = p1 as FavoriteAction
        when (action) {
            is FavoriteAction.OnItemClicked -> {
                val selectedItem = action.item
                // Item clicks navigate to the music component screen, passing the item's refId and
                // name.
                val actionFavouriteFragmentToVideoComponentFragment = ActionFavouriteFragmentToVideoComponentFragment(
                        selectedItem.refId, MontageType.MUSIC.getName(), selectedItem.name)
                t.findNavController().navigate(actionFavouriteFragmentToVideoComponentFragment)
            }
            is FavoriteAction.OnBookmarkClicked -> {
                (t.binding!!.progress as ProgressBar).visible()
                val favoriteAdapter = t.adapter
                // The item is read from the adapter snapshot by position, and its flag is flipped
                // before any request is made, so the flag already holds the wanted state.
                val favoriteItem = favoriteAdapter.snapshot()[action.position] as FavoriteItem
                favoriteItem.isBookmarked = !favoriteItem.isBookmarked

                // A flag that is now false means remove and one that is now true means add, both
                // under the "sound" type; each path passes the item and the action to a kind 3
                // callback for the result.
                if (!favoriteItem.isBookmarked) {
                    t.musicViewModel.removeItemFromFavorite("sound", favoriteItem.refId) { ActionCallbacks(3, t, favoriteItem, action)(it) }
                } else {
                    t.musicViewModel.addItemToFavorite("sound", favoriteItem.refId, HandlerCallbacks(3, t, favoriteItem, action))
                }
            }
        } }
            20 -> { val t = target as VideoAdapter
        @Suppress("UNCHECKED_CAST")
        (t as PagedListAdapter<Any, *>).submitList(p1 as PagedList<Any>?) }
            23 -> { val t = target as ShareVideoFragment
        val item = p1 as ShareVideoFragment.ShareItem
        // Each share type records destination first, then queues its step through whenReady with a
        // callback of its own kind.
        when (item.type) {
            ShareVideoFragment.ShareType.MORE -> {
        t.destination = "more"
        t.whenReady(TaskCallbacks(t, 19))
    }
            ShareVideoFragment.ShareType.SHARE_APP -> {
        t.destination = item.title
        t.whenReady(PairTaskCallbacks(13, t, item))
    }
            ShareVideoFragment.ShareType.DOWNLOAD -> {
        t.destination = "download"
        t.whenReady(JobCallbacks(t, 18))
    }
            ShareVideoFragment.ShareType.COPY_LINK -> {
        t.destination = "copy_link"
        val clipboard = t.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
        } }
            25 -> { val t = target as MainViewModel
        val result = p1 as String
        // An empty token is logged as skipped, and nothing is stored or sent.
        if (!TextUtils.isEmpty(result)) {
            val savedToken = PrefStore.get("", "fcm_token") as String?
            if ((savedToken ?: "") != result) {
                PrefStore.put(result, "fcm_token")
                t.viewModelScope.launch(AppDispatchers.io) {
                    t.updateFcmTokenJob(result)
                }
                AppLogger.log("retrieve token successful")
            } else {
                AppLogger.logSkipped()
            }
        } else {
            AppLogger.logSkipped()
        }
        // The analytics push registration is separate. It runs only while ct_fcm_token_set is not
        // true, and the flag is set before the push, so a later token change is not registered
        // here again.
        if (!TextUtils.isEmpty(result)) {
            val isCTFcmSet = PrefStore.get(false, "ct_fcm_token_set") as Boolean?
            if (isCTFcmSet != true) {
                Log.d("MainViewModel","set clevertap fcm token")
                PrefStore.put(true, "ct_fcm_token_set")
                AnalyticsManager.cleverTapInstance?.pushFcmRegistrationId(result, true)
            }
        } }
            26 -> { val t = target as MontageTimelineController
        val activity = t.activity
        if (activity.player?.isPlaying == true) {
            // Maps the player position onto the timeline width
            val ratio = t.contentWidth.toFloat() / activity.player!!.duration
            val playPosition = (ratio * activity.player!!.currentPosition).toInt()
            // Only the difference is scrolled, so seekOffset must keep the absolute offset. It is
            // updated by the same delta that is passed to scrollBy.
            val scrollOffset = playPosition - t.seekOffset
            t.seekOffset += scrollOffset
            t.binding.rvVideoFrames.scrollBy(scrollOffset, 0)
        } }
            else -> { val t = target as Function0<*>
        // The action runs before the dialog is dismissed, so if it throws, the dialog stays open.
        val dialog = p1 as AlertDialogBuilder
        t.invoke()
        dialog.dismiss() }
        }
        return Unit
    }
}
