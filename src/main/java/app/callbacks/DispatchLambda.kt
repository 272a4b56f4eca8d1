/*
 * Routes one shared one-argument callback type to one of twelve private handlers, chosen by kind.
 * The handlers react to paging results, Firestore queries, dialog choices, network outcomes and
 * WebView HTML. The caller builds a DispatchLambda with the handler's number plus the two objects
 * that handler needs. invoke casts target, captured and the incoming argument to that handler's
 * types and calls it. The handlers then update LiveData, adapters or fragments, or start new UI,
 * and invoke returns Unit for every kind.
 */
package app.callbacks

import analytics.Event.Feed
import android.webkit.WebView
import android.widget.ArrayAdapter
import app.ui.autocomplete.SlashCommand2 as SlashCommandItem
import com.google.firebase.firestore.QuerySnapshot
import com.cyderen.base.data.models.SoundTracksItem
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import emoji.Emoji
import events.EventBus
import gallery.GalleryItem.GlipItem
import glip.gg.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import state.LoadState
import app.click.DispatchingSupplier
import chat.message.MessageViewHolder3 as MessageViewHolder
import app.chat.callbacks.MessageDatabase
import app.prefs.UserPrefs
import tv.heyo.app.feature.chat.ChatSendFragment
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.SlashCommand
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.UserListActivity
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.util.WebViewPreload
import app.callbacks7.showFragmentToast
import kotlin.jvm.internal.Ref

/**
 * Shared one-argument callback; [kind] selects which body runs,
 * [target] and [captured] are the values that body closes over.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Each kind fixes the types of target, captured and p, so a mismatched cast throws
        // ClassCastException. Any kind below 0 or above 10 falls through to the WebView handler.
        when (kind) {
            0 -> {
                // Kind 0: the page source is target, the initial-load callback is captured, and p
                // is the first page of sound tracks.
                onInitialPageLoaded(
                target as SoundTracksPageSource,
                captured as androidx.paging.PageKeyedDataSource.LoadInitialCallback<Int, SoundTracksItem>,
                p as List<SoundTracksItem>?)
            }
            1 -> {
                onFavoriteAdded(
                target as GlipsGalleryFragment,
                captured as GlipItem,
                p as Boolean)
            }
            2 -> {
                onMemberRemoved(
                target as GroupDetailActivity,
                captured as User,
                p as Group?)
            }
            3 -> {
                onMessagesLoaded(
                target as (Message?) -> Unit,
                captured as Video,
                p as QuerySnapshot?)
            }
            4 -> {
                onShareSelected(
                target as ViewMediaFragment,
                captured as HashMap<String, Any?>,
                p as String?)
            }
            5 -> {
                onReactionSelected(
                target as MessageViewHolder,
                captured as Message,
                p as Emoji)
            }
            6 -> {
                onSlashCommandsLoaded(
                target as MessageInputBar,
                captured as ArrayAdapter<SlashCommandItem>,
                p as List<SlashCommand>?)
            }
            7 -> {
                // Kind 7 swaps the usual order: the profile is target and the fragment is
                // captured.
                onFriendRequestSent(
                target as UserProfile,
                captured as ProfileFragmentV2,
                p as Boolean)
            }
            8 -> {
                // The source string is read from the ObjectRef's element when the user is picked,
                // not when this lambda was built, so later writes to the ref are seen.
                onUserSelected(
                target as UserListActivity,
                captured as Ref.ObjectRef<String>,
                p as UserProfile)
            }
            9 -> {
                onPostReported(
                target as SocialFeedFragment,
                captured as VideoPlayerViewItem,
                p as Boolean)
            }
            10 -> {
                onGamesUpdated(
                target as FeedFragment,
                captured as Set<String?>,
                p as Boolean)
            }
            else -> {
                onHtmlLoaded(
                target as WebView,
                captured as String,
                p as String?)
            }
        }
        // Returning Unit satisfies the (Any?) -> Any? signature; callers never receive a handler's
        // result.
        return Unit
    }
}

/**
 * Publishes LOADED and hands the page to Paging with no previous key and next key 2, so the
 * following load asks for page 2. A null or empty list only publishes EMPTY, and this function
 * then never calls onResult.
 */
private fun onInitialPageLoaded(
    source: SoundTracksPageSource,
    callback: androidx.paging.PageKeyedDataSource.LoadInitialCallback<Int, SoundTracksItem>,
    items: List<SoundTracksItem>?
) {
    val loadState = source.loadState
    if (!items.isNullOrEmpty()) {
        loadState.postValue(LoadState.LOADED)
        callback.onResult(items, null, 2)
    } else {
        loadState.postValue(LoadState.EMPTY)
    }
}

/**
 * Acts only when the add succeeded: it shows a toast, records the favorite status in the gallery
 * view model on a GlobalScope coroutine, and updates the adapter entry.
 */
private fun onFavoriteAdded(
    fragment: GlipsGalleryFragment,
    glip: GlipItem,
    added: Boolean
) {
    if (added) {
        val message = fragment.getString(R.string.added_video_fav)
        fragment.showFragmentToast(message)
        GlobalScope.launch {
            fragment.galleryViewModel.setStatus(glip.glip.id, true)
        }
        val adapter = fragment.adapter
        // The position is looked up first, and then the same item, now flagged as a self favorite,
        // is written back at that position.
        val position = adapter.findItemPosition(glip)
        glip.glip.selfFavorite = true
        adapter.setItemAt(position, glip)
    }
}

/**
 * Does nothing when group is null. Otherwise it stores the returned group before refreshing
 * members, so the refresh and sendMessage both read the updated groupInfo. It then sends a message
 * naming the removed user and posts the group on the event bus with code 15.
 */
private fun onMemberRemoved(
    activity: GroupDetailActivity,
    user: User,
    group: Group?
) {
    if (group != null) {
        activity.groupInfo = group
        activity.refreshMembers()

        val messageText = activity.getString(R.string.user_removed_from_group, buildUserName(user, null))
        MessageDatabase.sendMessage(messageText, activity.groupInfo.id)

        EventBus.post(15, group)
    }
}

/**
 * A null or empty snapshot leaves callback uncalled. Otherwise the documents are mapped to
 * Message, and callback gets the first message whose first media entry has the video's id, or null
 * when none matches.
 */
private fun onMessagesLoaded(
    callback: (Message?) -> Unit,
    video: Video,
    snapshot: QuerySnapshot?
) {
    if (snapshot != null && !snapshot.isEmpty) {
        val message = snapshot.toObjects(Message::class.java).firstOrNull { it.media?.firstOrNull()?.id == video.id }
        callback(message)
    }
}

/**
 * Releases the player first, then opens the chat send sheet only if the fragment is still active.
 * The sheet gets the selected message, the chosen text, the video map, and a function that invokes
 * DispatchingSupplier with kind 2 on this fragment.
 */
private fun onShareSelected(
    fragment: ViewMediaFragment,
    videoMap: HashMap<String, Any?>,
    text: String?
) {
    fragment.unbindPlayer()
    if (fragment.isFragmentActive()) {
        ChatSendFragment.Factory.newInstance(
            fragment.selectedMessage,
            text,
            videoMap,
            { DispatchingSupplier(fragment, 2).invoke() }
        ).also { sheet->
            sheet.show(fragment.childFragmentManager, "chat send")
        }
    }
}

private fun onReactionSelected(
    holder: MessageViewHolder,
    message: Message,
    emoji: Emoji
) {
    holder.actionListener.onReactionClicked(emoji, message)
}

/**
 * Replaces the input bar's commands with the loaded ones, then rebuilds the adapter from that same
 * list, so both hold matching entries in the same order. A null list leaves both unchanged, while
 * an empty list clears both.
 */
private fun onSlashCommandsLoaded(
    bar: MessageInputBar,
    adapter: ArrayAdapter<SlashCommandItem>,
    commands: List<SlashCommand>?
) {
    if (commands != null) {
        val slashCommands = bar.slashCommands
        slashCommands.clear()
        slashCommands.addAll(commands)

        val commandList = slashCommands.map {
            SlashCommandItem(it.command, it.description)
        }
        adapter.clear()
        adapter.addAll(ArrayList(commandList))
    }
}

/**
 * Marks the request as sent on the profile and rebinds the fragment with it; a false result
 * changes nothing.
 */
private fun onFriendRequestSent(
    profile: UserProfile,
    fragment: ProfileFragmentV2,
    sent: Boolean
) {
    if (sent) {
        profile.requestType = "sent"
        fragment.bindProfile(profile)
    }
}

private fun onUserSelected(
    activity: UserListActivity,
    source: Ref.ObjectRef<String>,
    profile: UserProfile
) {
    IntentLauncher.openProfile(activity, ProfileActivity.ProfileArgs(profile.userId, source.element))
}

/**
 * Skips everything once the fragment has no context. On success the post is removed from the feed
 * adapter by its video id before the toast; on failure only the error toast appears.
 */
private fun onPostReported(
    fragment: SocialFeedFragment,
    video: VideoPlayerViewItem,
    reported: Boolean
) {
    if (fragment.context != null) {
        if (!reported) {
            fragment.showFragmentToast("Error reporting post")
        } else {
            fragment.feedAdapter.removeVideo(video.videoProperties.id)
            fragment.showFragmentToast("Post reported")
        }
    }
}

/**
 * Logs an updated_games event comparing the old game set with UserPrefs.selectedGames(), which is
 * read twice, once for the names and once for the count. For example, old games {a, b} give
 * old_games "a, b" and number_of_old_games 2, and a null entry is joined as "null".
 */
private fun onGamesUpdated(
    fragment: FeedFragment,
    oldGames: Set<String?>,
    refresh: Boolean
) {
    fragment.analyticsTracker.handle(
        Feed(
            "updated_games",
            mapOf(
                "old_games" to oldGames.joinToString(", "),
                "number_of_old_games" to oldGames.size,
                "new_games" to UserPrefs.selectedGames().joinToString(", "),
                "number_of_new_games" to UserPrefs.selectedGames().size
            )
        )
    )
    // Nothing is refreshed when refresh is false, when there are no child fragments, or when the
    // first child's tag is neither popular nor following.
    if (refresh) {
        // Only the feed tab currently shown is reloaded.
        when (fragment.childFragmentManager.fragments.firstOrNull()?.tag) {
            "popular" -> fragment.popularFeed.refreshFeed()
            "following" -> fragment.followingFeed.refreshFeed()
        }
    }
}

/**
 * Loads the URL directly when html is null or empty; otherwise the HTML and URL are handed to
 * WebViewPreload.
 */
private fun onHtmlLoaded(
    view: WebView,
    url: String,
    html: String?
) {
    if (html.isNullOrEmpty()) view.loadUrl(url)
    else WebViewPreload.loadHtml(view, url, html)
}
