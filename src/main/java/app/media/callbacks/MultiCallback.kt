/*
 * Packs several unrelated callbacks into one Function1 class: caseIndex picks the branch,
 * capturedB and capturedC carry that branch's context objects, and the invoke argument carries the
 * event value. Each branch casts all three to the types it expects, so a mismatch fails with
 * ClassCastException. Branch 0 builds and returns a player view bridge creator from a playback
 * config, and the others return Unit. The other branches merge a page of chat messages into a list
 * adapter, react to favourite, profile and social-link results, forward emoji reactions, wire mute
 * and error handling on a post player, and reset a montage screen after a failure.
 */
package app.media.callbacks

import analytics.AnalyticsManager
import android.content.Context
import android.widget.Toast
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.UpdateFavouriteCoroutine
import app.chat.model.Message2 as ChatItem
import emoji.Emoji
import app.fenvero.CacheDownloader
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import kohii.v1.exoplayer.DefaultDrmSessionManagerProvider
import kohii.v1.exoplayer.DefaultExoPlayerProvider
import kohii.v1.exoplayer.DefaultMediaSourceFactoryProvider
import media.PlaybackConfig as PlayerConfig
import kohii.v1.exoplayer.PlayerViewBridgeCreator
import app.montage.ProgressTracker
import app.search.viewholder.ViewClickListener
import app.media3.hide
import app.media3.logThrowable
import app.widget.decor.VideoErrorHandler
import chat.message.GifMessageViewHolder
import chat.message.GroupViewHolder
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import glip.gg.R
import kohii.v1.core.Playback as k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.montage.MontageCreator
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.ui.montage.MontageActivity
import unnamed.LambdaHandler

// Runs one of several callbacks, chosen by caseIndex, with the two captured values.
class MultiCallback(
    val caseIndex: Int,
    val capturedB: Any?,
    val capturedC: Any?
) : Function1<Any?, Any> {

    /**
     * Reads the event value from the argument; the result is only meaningful in case 0, and every
     * other case falls through to return Unit.
     */
    override fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                val config = capturedB as PlayerConfig
                val context = capturedC as Context
                val appContext = value as Context
                // The invoke argument is used only for the user agent, with "Kohii" as the
                // application name, while capturedC supplies the application context for
                // everything else.
                val userAgent = Util.getUserAgent(appContext, "Kohii")
                val applicationContext = context.applicationContext
                // The config's cache is the app's shared CacheDownloader cache (ActionDispatcher 2).
                val cache = CacheDownloader.getInstance(context).cacheLazy.value
                val rendererSettings = DefaultRenderersFactory(context.applicationContext)
                // This one HTTP factory is shared by the data source factory and the DRM provider,
                // so media and licence requests send the same user agent.
                val httpFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                // The same config object fills all three of the provider's config arguments.
                val playerProvider = DefaultExoPlayerProvider(applicationContext, Clock.DEFAULT, config, config, config, rendererSettings)
                // DefaultDataSourceFactory uses the HTTP factory for network URIs and serves local
                // file, asset and content URIs itself; the shared cache is attached here.
                val sourceFactory = DefaultMediaSourceFactoryProvider(DefaultDataSourceFactory(applicationContext, httpFactory), DefaultDrmSessionManagerProvider(applicationContext, httpFactory), cache)
                return PlayerViewBridgeCreator(playerProvider, sourceFactory)
            }
            1 -> {
                val ref0 = capturedB as MessageListFragment
                val ref1 = capturedC as MessageListFragment.MessageListPaginationLoader
                val documentSnapshots = value as QuerySnapshot?
                if (documentSnapshots != null && !documentSnapshots.isEmpty) {
                    // The last document of this page is kept on the fragment.
                    ref0.lastDocumentSnapshot = documentSnapshots.documents[documentSnapshots.documents.size - 1]
                    val messages = documentSnapshots.toObjects(Message::class.java).apply {
                        // Sorts ascending by the key LambdaHandler(5) returns; compareBy places
                        // null keys first.
                        sortWith(compareBy { LambdaHandler(5)(it) as Comparable<*>? })
                    }
                    if (messages.size > 0) {
                        val newMessages = if (ref0.group.type == 2) {
                            ChatUtils.groupMessagesByDate(ArrayList(messages), true)
                        } else {
                            ChatUtils.groupMessagesByDate(ArrayList(messages), true)
                        }
                        // Existing messages go in first and new ones are keyed by id after them,
                        // so a repeated id keeps its old position but takes the new object. For
                        // example, old [a, b] plus new [b', c] gives [a, b', c].
                        val combinedItems = (ref0.adapter.messages as Iterable<ChatItem>).associateBy { it.id } + newMessages.associateBy { it.id }
                        ref0.adapter.messages = combinedItems.values.toMutableList()
                        ref0.updateMentionList()
                    } else {
                        // stop loading
                        ref1.canLoadMore = false
                        ref1.currentPage = 0
                    }
                    // Example: a page of exactly 30 documents that leaves the adapter with 8 items
                    // triggers another load at once; 29 documents or 10 items do not.
                    if (documentSnapshots.size() == 30) {
                        // a full page came back, so more data can be fetched
                        if (ref0.adapter.itemCount < 10) ref1.onLoadMore()
                    }
                }
            }
            2 -> {
                run {
                    val ref0 = capturedB as ViewMediaFragmentV2
                    val ref1 = capturedC as Video
                    val removedFromFavourites = value as Boolean
                    // A false value is ignored: no toast and no update.
                    if (removedFromFavourites) {
                        val removed: String = ref0.getString(R.string.removed_video_fav)
                        showFragmentToast(ref0, removed)
                        // The toast shows before the favourite update runs, and the update is
                        // launched in GlobalScope, so it is not cancelled with the fragment.
                        GlobalScope.launch { UpdateFavouriteCoroutine(ref0, ref1).run() }
                    }
                }
            }
            3 -> {
                val ref0 = capturedB as GifMessageViewHolder
                val ref1 = capturedC as Message
                val s = value as Emoji
                // This forwards the picked emoji as a reaction on the message.
                ref0.messageListActionListener.onReactionClicked(s, ref1)
            }
            4 -> {
                val ref0 = capturedB as GroupViewHolder
                val ref1 = capturedC as ChatItem
                // Same as case 3, but the list item is cast down to Message before it is
                // forwarded.
                ref0.messageListActionListener.onReactionClicked(value as Emoji, ref1 as Message)
            }
            5 -> {
                run {
                    val ref0 = capturedB as UserProfile
                    val ref1 = capturedC as ProfileFragmentV6
                    val accepted = value as Boolean
                    // On acceptance the request type is reset and the profile is rebound so the
                    // view reflects it.
                    if (accepted) {
                        ref0.requestType = ""
                        ref1.bindProfile(ref0)
                    }
                }
            }
            6 -> {
                run {
                    val ref0 = capturedB as ProfileFragmentV8
                    val ref1 = capturedC as String
                    val success = value as Boolean
                    // On success the toast, button text, analytics event and view model refresh
                    // happen in that order; binding!! throws if the fragment's view binding has
                    // been cleared.
                    if (success) {
                        val updated: String = ref0.getString(R.string.profile_updated)
                        showFragmentToast(ref0, updated)
                        val binding = ref0.binding!!
                        binding.btnAddTwitch.setText(ref1)

                        // log
                        AnalyticsManager.logEventWithCategory("profile_social_link_added", "general", mapOf("type" to "twitch"))

                        ref0.getViewModel().refresh()
                    } else {
                        // Failure only shows a toast; the button text and view model stay as they
                        // were.
                        val failed: String = ref0.getString(R.string.something_went_wrong_try_again)
                        showFragmentToast(ref0, failed)
                    }
                }
            }
            7 -> {
                val ref0 = capturedB as PostDetailActivity
                val videoErrorHandler = capturedC as VideoErrorHandler
                val controller = value as k_2
                ref0.binding.muteIcon.apply {
                    // The icon reflects the mute state at bind time only; the click listener
                    // receives the playback and the icon view, so it can change the state later.
                    setImageResource(if (controller.volumeInfo.mute) R.drawable.ic_feed_volume_disabled else R.drawable.ic_feed_volume_enabed)
                    setOnClickListener(ViewClickListener(ref0, controller, this, 1))
                }
                // Taps on the player view go to the error handler.
                ref0.binding.player.setOnClickListener(videoErrorHandler)
            }
            else -> {
                // MontageActivity montage creation error callback
                run {
                    val ref0 = capturedB as MontageActivity
                    val ref1 = capturedC as ProgressTracker
                    val throwable = value as Throwable
                    run {
                        // Marks the tracker finished and stores the elapsed time rather than a
                        // timestamp; startTime 1000 and now 4500 give lastUpdate 3500.
                        ref1.completed = true
                        ref1.active = false
                        ref1.lastUpdate = System.currentTimeMillis() - ref1.startTime
                        ref0.showErrorState()
                        val err: String = ref0.getString(R.string.error_create_montage)
                        showToast(ref0, err, Toast.LENGTH_SHORT)
                        ref0.binding.progressBar.hide()
                        throwable.printStackTrace()
                        throwable.logThrowable()
                        val errMsg: String = ref0.getString(R.string.fail_create_montage)
                        // The generic failure text is set first and replaced below only when the
                        // cause is an audio fetch error.
                        ref0.binding.tvMontageDescription.text = errMsg
                        ref0.binding.montageProgressContainer.hide()
                        AnalyticsManager.logEvent("montage_create_error")
                        // Only this subclass of the error gets the music-download message; the
                        // toast and analytics event are the same for every failure.
                        if (throwable is MontageCreator.AudioFetchException) {
                            val audioErrMsg = ref0.getString(R.string.failed_music_download_montage)
                            ref0.binding.tvMontageDescription.text = audioErrMsg
                        }
                    }
                }
            }
        }
        // Every branch except 0 ends here.
        return Unit
    }
}
