/*
 * Routes callbacks from many observers and async calls through one function object: each
 * CallbackDispatcher2 pairs a target with a caseId. invoke casts the target and the incoming value
 * p1 to the types that case expects, then updates views, adapters, view models or preferences on
 * that target. The dispatcher keeps no state of its own; it only reads and writes the target's
 * fields, so a target or payload of the wrong type for a caseId throws ClassCastException at the
 * cast. Every case except 20 returns Unit, case 20 returns a Boolean, and any id not listed falls
 * through to the VideoListFragment branch.
 */
package app.callbacks5

import androidx.paging.PagedListAdapter

import androidx.paging.PagedList

import androidx.navigation.fragment.NavHostFragment

import analytics.AnalyticsManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.Result
import app.banner.BannerWidgetBuilder
import app.chat.callbacks.ChatActionCallback3
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.bralevex.StoryBundle
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.BannerWidgetViewResponse
import com.cyderen.base.data.models.banner.HomeLayoutResponse
import dispatchers.AppDispatchers
import app.media4.StringSets
import app.functional.SearchResultToVideoComponentAction
import profile.edit.EditProfileViewModel
import app.media3.hide
import app.media3.logException
import app.callbacks7.showToast as showMessage
import app.media3.show
import app.media3.showShortToast
import app.feed.bookmark.FeedComponentType
import glip.gg.R
import state.LoadState
import app.logging.AppLogger
import app.search4.Resource
import app.prefs.UserPrefs
import app.profile.ui.ProfileViewModel2
import app.functional.SearchTypeViewModel
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.shareVideoFile as shareMedia
import tv.heyo.app.feature.gameselection.GameSelectionActivity
import tv.heyo.app.feature.glipping.viewmodel.HomeLayoutViewModel
import tv.heyo.app.feature.guild.ScholarshipEntryDetailActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.feature.notification.NotificationFragment
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.profile.view.SetUpProfileFragment
import tv.heyo.app.feature.profile.view.UserListFragment
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment
import tv.heyo.app.glip.GlipOnboardingActivity
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.custom.AppNavigationBar
import search.users.UserSearchDataSource

/**
 * Shared callback body for many observers: [caseId] selects the body and
 * [target] is the object it was created for.
 */
class CallbackDispatcher2(
  val target: Any?,
  val caseId: Int,
) : Function1<Any?, Any?> {

  /**
   * Casts to generic types such as List<Group> or Resource<HomeLayoutResponse> check only the
   * outer class at runtime, so a wrong element type shows up later, when an element is used rather
   * than at the cast.
   */
  @Suppress("UNCHECKED_CAST", "DuplicatedCode")
  override fun invoke(p1: Any?): Any? {
    when (this.caseId) {
      2 -> {
        val dataSource = target as UserSearchDataSource
        // postValue queues the ERROR state for delivery on the main thread, so this case can be
        // invoked from a background thread.
        dataSource.loadState.postValue(LoadState.ERROR)

        return Unit
      }
      3 -> {
        val activity = target as AddMemberActivity
        val group = p1 as Group?
        activity.showToast(activity.getString(R.string.users_now_members), 0)
        // A null group still shows the success toast, but the selection, the user list and the
        // search view are left as they were.
        if (group != null) {
          activity.group = group
          // Drops every user whose userId is a key in the adapter's selection, so only users not
          // just added remain; this must run before the selection is cleared on the next step.
          activity.users = activity.users.filter {
            !activity.friendsAdapter.selectedUsers.containsKey(it.userId)
          }.toMutableList()
          activity.friendsAdapter.selectedUsers.clear()

          (activity.binding.searchView as SimpleSearchView).closeSearch()

          // Reset the adapter to the remaining users with an empty search query
          val friendsAdapter = activity.friendsAdapter
          // toMutableList makes a new list, so the adapter no longer shares a list object with
          // activity.users.
          friendsAdapter.users = activity.users.toMutableList()
          friendsAdapter.query = ""
          // The fresh list is assigned before it is filled, so filteredUsers ends up holding every
          // remaining user, matching the empty query.
          val filteredUsers = ArrayList<Any?>()
          friendsAdapter.filteredUsers = filteredUsers
          filteredUsers.addAll(friendsAdapter.users)
          friendsAdapter.notifyDataSetChanged()
        }

        return Unit
      }
      4 -> {
        val fragment = target as GroupsFragment
        val groups = p1 as List<Group>?
        if (groups != null) {
          // A null payload keeps the earlier featuredGroups, and loadGroups runs in both cases.
          fragment.featuredGroups = groups
        }
        fragment.loadGroups()

        return Unit
      }
      5 -> {
        val callback = target as (Any?) -> Any?
        val snapshot = p1 as QuerySnapshot?
        if (snapshot != null && !snapshot.isEmpty) {
          // Only the first converted Group reaches the wrapped callback; a null snapshot, an empty
          // snapshot or zero converted objects make no call at all.
          val groups = snapshot.toObjects(Group::class.java)
          if (!groups.isEmpty()) {
            callback.invoke(groups.first())
          }
        }

        return Unit
      }
      6 -> {
        val fragment = target as ViewMediaFragment
        // glipVideo!! throws NullPointerException if no video is set; a null text is passed on
        // unchanged.
        val text = p1 as String?
        shareMedia(fragment.requireActivity(), fragment.glipVideo!!.url, text)

        return Unit
      }
      8 -> {
        val viewModel = target as HomeLayoutViewModel
        // Only the Data2 variant reaches handleResponse; every other Resource state is ignored
        // here.
        val resource = p1 as Resource<HomeLayoutResponse>?
        if (resource is Resource.Data2) {
          viewModel.handleResponse(resource.value, false)
        }

        return Unit
      }
      // Branch order in this when does not matter, because each caseId value appears once.
      7 -> {
        val activity = target as GameSelectionActivity
        val result = p1 as Result<List<Nothing>>
        // The progress layout is hidden first and shown again only for Loading, so both Success
        // and Error end with it hidden.
        activity.binding.progressLayout.visibility = View.GONE
        when (result) {
          Result.Loading -> {
            activity.binding.progressLayout.visibility = View.VISIBLE
          }
          is Result.Success -> {
            val games = result.data
            val adapter = activity.gameAdapter
            adapter.games.clear()
            adapter.games.addAll(games)
            adapter.notifyDataSetChanged()
            // Selected games are reread from preferences after every success; an empty set leads
            // to showSelectGamesPrompt, any stored game to showStartWatchingPrompt.
            activity.selectedGames = UserPrefs.getGamePrefs().toHashSet()
            if (activity.selectedGames.isEmpty())
              activity.showSelectGamesPrompt()
            else
              activity.showStartWatchingPrompt()
          }
          is Result.Error -> {
          }
        }

        return Unit
      }
      9 -> {
        val activity = target as ScholarshipEntryDetailActivity
        // p1 must be a non-null Boolean; a null payload throws at this cast.
        val success = p1 as Boolean
        if (success) {
          activity.showSuccess()
        } else {
          showMessage(activity, activity.getString(R.string.something_went_wrong_try_again))
        }

        return Unit
      }
      10 -> {
        val fragment = target as LeaderboardListingFragment
        val users = p1 as List<Nothing>
        // isPagingRequested is reset before the btn24Hrs check, so another page can be requested
        // even when these results are dropped because that button is not activated.
        fragment.isPagingRequested = false
        if (fragment.binding!!.btn24Hrs.isActivated) {
          // An empty list hides the top user, the list and the progress bar, then returns.
          if (users.isEmpty()) {
            fragment.binding!!.topUserView.visibility = View.INVISIBLE
            fragment.binding!!.leaderboardRv.hide()
            fragment.binding!!.progressBar.hide()
            return Unit
          }
          // With a non-empty list, the progress bar is hidden before showLeaderboard runs.
          fragment.binding!!.progressBar.hide()
          fragment.showLeaderboard(users)
        }

        return Unit
      }
      11 -> {
        val fragment = target as StoryDisplayFragment
        // The message is stored as given, null included.
        fragment.message = p1 as Message?

        return Unit
      }
      13 -> {
        val fragment = target as NotificationFragment
        val state = p1 as LoadState
        // Compares status values rather than the objects themselves, so any state whose status
        // equals that of EMPTY clears the list through submitList(null).
        if (state.status == LoadState.EMPTY.status) {
          fragment.notificationAdapter.submitList(null)
        }

        return Unit
      }
      12 -> {
        val viewModel = target as BraleVexProfileViewModel
        val stories = p1 as List<StoryBundle>?
        if (stories != null) {
          if (stories.isNotEmpty()) {
            AppLogger.log("Story - returned from cache")
            viewModel.updateGroupStoryState(stories)
          }
        }

        return Unit
      }
      14 -> {
        val viewModel = target as EditProfileViewModel
        // A null user name throws NullPointerException here, before checkUserName runs.
        val userName = (p1 as String?)!!
        viewModel.checkUserName(userName)

        return Unit
      }
      15 -> {
        val fragment = target as ProfileFragment
        val reported = p1 as Boolean
        if (reported) {
          // A report adds the profile's userId to stringSetC and empties the video list; a failure
          // changes nothing but the toast.
          StringSets.stringSetC.add(fragment.profileArgs.userId)
          fragment.showFragmentToast(fragment.getString(R.string.user_reported))
          (fragment.videoListAdapter as androidx.paging.PagedListAdapter<Any, *>).submitList(null)
        } else {
          fragment.showFragmentToast(fragment.getString(R.string.error_user_reported))
        }

        return Unit
      }
      16 -> {
        val fragment = target as ProfileFragmentV3
        val unreported = p1 as Boolean
        if (unreported) {
          // Undoes what case 15 does: the userId leaves stringSetC and the list and count views
          // are shown again.
          StringSets.stringSetC.remove(fragment.profileArgs.userId)
          fragment.binding!!.glipRecyclerview.visibility = View.VISIBLE
          fragment.binding!!.countLayout.visibility = View.VISIBLE
          fragment.showFragmentToast(fragment.getString(R.string.user_unreported))
        } else {
          fragment.showFragmentToast(fragment.getString(R.string.error_user_unreported))
        }

        return Unit
      }
      17 -> {
        val fragment = target as ProfileFragmentV5
        val instagram = p1 as String?
        try {
          val user = fragment.viewModel.currentUser
          val social = user?.social
          // social can be a String, a SocialData, a Gson LinkedTreeMap, or anything else including
          // null, and each form gets a SocialData carrying the new instagram value.
          if (social is String) {
            // user!! holds here because social was read through user?. and is a non-null String;
            // the old string value is dropped.
            user!!.social = SocialData(instagram = instagram!!)
          } else if (social is SocialData) {
            (user!!.social as SocialData).instagram = instagram!!
          } else if (social is LinkedTreeMap<*, *>) {
            if (user != null) {
              // Arguments go by position: twitch, instagram, youtube, discord, snapchat. For
              // example, a map holding twitch "abc" and youtube 5 yields twitch "abc", youtube
              // null, since as? turns non-String values into null.
              user.social = SocialData(
                (user.social as LinkedTreeMap<*, *>)["twitch"] as? String,
                instagram!!,
                (user.social as LinkedTreeMap<*, *>)["youtube"] as? String,
                (user.social as LinkedTreeMap<*, *>)["discord"] as? String,
                (user.social as LinkedTreeMap<*, *>)["snapchat"] as? String,
              )
            }
          } else if (user != null) {
            user.social = SocialData(instagram = instagram!!)
          }
          if (user != null) {
            // updateProfile runs only with a non-null user, after social has been replaced or
            // changed in place.
            fragment.viewModel.updateProfile(user, ChatActionCallback3(8, fragment, instagram)::invoke)
          }
        } catch (e: Exception) {
          // Any exception, including a null instagram hitting !!, is logged and swallowed, and
          // updateProfile is then never called.
          e.logException()
        }

        return Unit
      }
      18 -> {
        val fragment = target as ProfileFragmentV6
        val loggedOut = p1 as Boolean
        if (loggedOut) {
          AnalyticsManager.logEventWithCategory("logged_out")
          // The safe calls skip both steps when the fragment has no activity; with a null activity
          // the Intent, and so requireActivity, is never evaluated.
          fragment.activity?.finishAffinity()
          fragment.activity?.startActivity(Intent(fragment.requireActivity(), GlipOnboardingActivity::class.java))
        }

        return Unit
      }
      19 -> {
        val fragment = target as ProfileFragmentV8
        val loggedOut = p1 as Boolean
        if (loggedOut) {
          AnalyticsManager.logEventWithCategory("logged_out")
          // Same logout handling as case 18, for ProfileFragmentV8: the analytics event is logged
          // before the activities are finished and onboarding starts.
          fragment.activity?.finishAffinity()
          fragment.activity?.startActivity(Intent(fragment.requireActivity(), GlipOnboardingActivity::class.java))
        }

        return Unit
      }
      20 -> {
        val viewModel = target as ProfileViewModel2
        val userName = p1 as String

        // A valid user name has between 2 and 15 characters
        return if (userName.length <= 0) {
          // Worked example: "ab" has length 2, passes all three checks and returns true; "a" fails
          // at the next check; a 16-character name fails at the check after it.
          false
        } else if (userName.length <= 1) {
          false
        } else if (userName.length >= 16) {
          false
        } else {
          true
        }
      }
      21 -> {
        val fragment = target as SetUpProfileFragment
        val pictureUrl = p1 as String?
        if (pictureUrl == null || pictureUrl.length == 0 || !true) {
          // context?.let skips the toast when the fragment is not attached.
          fragment.context?.let { it.showShortToast(fragment.getString(R.string.unable_to_upload_profile_pic)) }
        } else {
          UserPrefs.setUserPic(pictureUrl!!)
          fragment.viewModel.currentUser?.pictureUri = pictureUrl
          fragment.context?.let { it.showShortToast(fragment.getString(R.string.profile_pic_uploaded)) }
        }

        return Unit
      }
      22 -> {
        val fragment = target as UserListFragment
        // A null PagedList clears the adapter.
        @Suppress("UNCHECKED_CAST")
        (fragment.userListAdapter as PagedListAdapter<Any, *>).submitList(p1 as PagedList<Any>?)

        return Unit
      }
      23 -> {
        val fragment = target as SearchResultFragment
        val item = p1 as HashtagsItem
        val hashtag = item.hashtag
        // The hashtag is passed as both the first and third arguments, with the HASHTAG component
        // name between; a null hashtag means no navigation.
        val directions = if (hashtag != null) {
          SearchResultToVideoComponentAction(hashtag, FeedComponentType.HASHTAG.getName(), hashtag, null)
        } else {
          null
        }
        if (directions != null) {
          NavHostFragment.findNavController(fragment).navigate(directions)
        }

        return Unit
      }
      24 -> {
        val viewModel = target as SearchTypeViewModel
        // Posts the paged sound tracks, or null, so observers get them on the main thread.
        viewModel.mutableMusic.postValue(p1 as PagedList<com.cyderen.base.data.models.search.SoundTracksItem>?)

        return Unit
      }
      25 -> {
        val fragment = target as SocialFeedFragment
        // The state must be non-null; !! throws otherwise.
        val state = (p1 as LoadState?)!!
        // The refresh spinner is stopped for every state except LOADING, so it stays up only while
        // loading.
        if (state != LoadState.LOADING) {
          (fragment.binding!!.swipeRefreshView as SwipeRefreshLayout).isRefreshing = false
        }

        when (state) {
          LoadState.LOADING -> {
            (fragment.binding!!.rvFeed as RecyclerView).visibility = View.GONE
            fragment.binding!!.errorView.visibility = View.GONE
            (fragment.binding!!.progressView as ProgressBar).visibility = View.VISIBLE
          }
          LoadState.LOADED -> {
            (fragment.binding!!.rvFeed as RecyclerView).visibility = View.VISIBLE
            fragment.binding!!.errorView.visibility = View.GONE
            (fragment.binding!!.progressView as ProgressBar).visibility = View.GONE
          }
          // IDLE and END leave every view as it was.
          LoadState.IDLE -> {}
          // EMPTY and ERROR differ only in the message text; both hide the feed and progress bar
          // and show the error view.
          LoadState.EMPTY -> {
            (fragment.binding!!.errorText as MaterialTextView).text = fragment.getString(R.string.empty_here)
            (fragment.binding!!.rvFeed as RecyclerView).visibility = View.GONE
            fragment.binding!!.errorView.visibility = View.VISIBLE
            (fragment.binding!!.progressView as ProgressBar).visibility = View.GONE
          }
          LoadState.ERROR -> {
            (fragment.binding!!.errorText as MaterialTextView).text = fragment.getString(R.string.something_went_wrong)
            (fragment.binding!!.rvFeed as RecyclerView).visibility = View.GONE
            fragment.binding!!.errorView.visibility = View.VISIBLE
            (fragment.binding!!.progressView as ProgressBar).visibility = View.GONE
          }
          LoadState.END -> {
          }
          else -> {}
        }

        return Unit
      }
      26 -> {
        val fragment = target as P2EHomeFragment
        val resource = p1 as Resource<BannerWidgetViewResponse>
        when (resource) {
          is Resource.Data2 -> {
            // Widgets render only while the fragment has a context, which keeps requireActivity
            // from throwing after detach.
            if (fragment.context != null) {
              BannerWidgetBuilder.renderWidgets(
                fragment.requireActivity(), resource.value, fragment.binding!!.widgetContainer)
            }
          }
          is Resource.Error<*> -> Unit
          is Resource.Loading -> Unit
          is Resource.Empty -> Unit
        }

        return Unit
      }
      27 -> {
        val fragment = target as W2EHomeFragment
        val resource = p1 as Resource<BannerWidgetViewResponse>
        when (resource) {
          is Resource.Data2 -> {
            // Same handling as case 26, for W2EHomeFragment.
            if (fragment.context != null) {
              BannerWidgetBuilder.renderWidgets(
                fragment.requireActivity(), resource.value, fragment.binding!!.widgetContainer)
            }
          }
          is Resource.Error<*> -> Unit
          is Resource.Loading -> Unit
          is Resource.Empty -> Unit
        }

        return Unit
      }
      28 -> {
        val activity = target as MainActivity
        val visible = p1 as Boolean
        // true shows the navigation bar and false hides it.
        if (visible) {
          (activity.binding.navigationBar as AppNavigationBar).show()
        } else {
          (activity.binding.navigationBar as AppNavigationBar).hide()
        }

        return Unit
      }
      else -> {
        // Handles every caseId not listed above, such as 1; the refresh spinner stops before the
        // new list, or null, is submitted.
        val fragment = target as VideoListFragment
        fragment.binding!!.swipeRefresh.isRefreshing = false
        @Suppress("UNCHECKED_CAST")
        (fragment.feedAdapter as PagedListAdapter<Any, *>).submitList(p1 as PagedList<Any>?)

        return Unit
      }
    }
  }
}
