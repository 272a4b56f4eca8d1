/*
 * Sends each LiveData change to one screen, and kind decides both which screen that is and how
 * target and value are cast. Kind 0 shows a message as a toast, 1 merges story group ids, 2 leaves
 * the glipping setup screen, 3 adjusts a feed video's like count, and 4 reacts to a finished
 * upload. Any other kind loads a new video path into the editor's player and timeline. A target or
 * value of the wrong type for its kind throws at the cast.
 */
package app.ui.observers

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.UiCallback
import app.chat.callbacks.UiEventAdapter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.ui.base.BaseFragment
import app.editor.video.DataSourceFactoryProvider
import app.editor.video.msToScrollOffset
import app.editor.video.VideoEditManager
import events.EventBus
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory as ExtractorsProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.media.util.SafUriUtils
import app.prefs.PrefStore
import app.prefs.UserPrefs
import io.reactivex.rxjava3.core.Observable as Delay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragmentTabs
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.glip.GlipIconOnboardingActivity
import tv.heyo.app.ui.editor.VideoEditFragment
import app.media3.ViewAnimations
import app.media3.hide

class ChangeObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null message is skipped, and any non-null string is shown as a long toast.
            0 -> (target as BaseFragment<*, *>).run {
                (value as String?)?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show() }
            }
            1 -> (target as GroupsFragment).run {
                val list = value as List<String>
                // Ids are added to the existing collection rather than replacing it, so ids from
                // earlier emissions stay.
                storyGroupsIds.addAll(list)
                // Only an empty list resets the collection, so a non-empty list can never remove
                // an id.
                if (list.isEmpty()) { storyGroupsIds.clear() }
                System.currentTimeMillis()
                // The adapter always receives the whole collection built up so far, not just the
                // latest list.
                adapter.notifyStoryGroupsChanged(storyGroupsIds)
            }
            2 -> (target as MobileGlippingSetUpActivity).apply {
                // The flag defaults to false when it was never stored, and the !! throws if the
                // store still yields null.
                val onboardingShown = PrefStore.getValue(false, "is_glip_icon_onboarding_shown")!!
                // Onboarding opens only while the flag is unset and the recorder type is exactly
                // "Replay"; in every other case Glide's memory cache is cleared instead.
                if (!onboardingShown && UserPrefs.RecorderPrefs.getRecorderType() == "Replay") {
                    startActivity(Intent(this, GlipIconOnboardingActivity::class.java))
                } else {
                    com.bumptech.glide.Glide.get(this).clearMemory()
                }
                // The setup activity finishes on both branches.
                finish()
            }
            3 -> (target as SocialFeedFragment).run {
                (value as? Pair<String, Boolean>)?.run {
                    // A negative index means the video isn't in the feed, so nothing changes.
                    val index = feedAdapter.indexOfVideo(first)
                    if (index >= 0) {
                        feedAdapter.getVideoAt(index)?.run {
                            // The count moves by one for each event. For example, 10 with second
                            // true becomes 11, and 10 with false becomes 9.
                            totalLikes = if (second) totalLikes + 1 else totalLikes - 1
                            liked = second
                            // findViewHolderForAdapterPosition yields null for rows that aren't
                            // laid out, so only a visible row is redrawn here.
                            binding?.let { view -> (view.rvFeed as RecyclerView).findViewHolderForAdapterPosition(index) }?.apply {
                                (this as SocialFeedVideoHolder).feedView.setLikeCount(totalLikes, second)
                            }
                        }
                    }
                }
            }
            4 -> (target as SocialFeedFragmentTabs).run {
                // Values of any other type, including null, are ignored.
                if (value is FinalizeUpload) {
                    EventBus.post(3)
                    val uploadProgress = binding!!.videoUploadProgress as ProgressBar
                    uploadProgress.hide()
                    val publishedContainer = binding!!.publishedVideoContainer as CardView
                    ViewAnimations.run { publishedContainer.show(null) }
                    // Five seconds later, UiCallback with this fragment and kind 28 runs on the
                    // main thread.
                    Delay
                        .timer(5L, TimeUnit.SECONDS)
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe(UiEventAdapter(UiCallback(this, 28), 4))
                }
            }
            else -> (target as VideoEditFragment).run {
                // A null or empty path leaves the current playback as it is.
                val path = value as String?
                if (!TextUtils.isEmpty(path)) {
                    path!!
                    // The path is compared before anything changes, and playback starts
                    // automatically only when it differs from VideoEditManager.tempPath.
                    val newMedia = VideoEditManager.tempPath != path

                    // The old media stops and the pending disposables are cleared before the new
                    // source is built.
                    mediaPlayer.stop(true)
                    disposables.clear()
                    val source = Uri.parse(path)
                    val dataSpec = DataSpec(source)
                    // Storage Access Framework URIs are read through a content data source, and
                    // anything else is read as a plain file path.
                    val dataSource =
                        if (SafUriUtils.isSafUri(source))
                            ContentDataSource(requireContext())
                        else
                            FileDataSource()

                    // The source is opened and closed once. IOExceptions are only printed, so
                    // setup goes on with the same instance either way.
                    try {
                        dataSource.open(dataSpec)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        dataSource.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // The factory wraps that single dataSource instance for the progressive media
                    // source.
                    val factory = DataSourceFactoryProvider(dataSource)
                    val mediaSource = ProgressiveMediaSource
                        .Factory(factory, ExtractorsProvider())
                        .createMediaSource(MediaItem.fromUri(source))

                    // The probed duration drives both the adapter's duration and the timeline's
                    // scroll width.
                    lastPosition =
                        VideoEditManager.probeDuration(path).duration
                    adapter.updateDuration(lastPosition)
                    scrollPosition = msToScrollOffset(lastPosition)

                    // The timestamp row and the layers container get the same width, so they stay
                    // aligned as they scroll.
                    binding!!.timestampList
                        .layoutParams.width = scrollPosition
                    binding!!.layersContainerView
                        .layoutParams.width = scrollPosition

                    // The scroll view goes back to the start for the new video.
                    binding!!.containerScrollView.scrollTo(0, 0)

                    // The player is given the source and prepared before this fragment is added as
                    // its listener.
                    mediaPlayer.setMediaSource(mediaSource)
                    mediaPlayer.prepare()
                    mediaPlayer.addListener(this@run)
                    if (newMedia) play()
                }
            }
        }
    }
}
