/*
 * Each branch casts target and value to what its screen expects, so a mismatched pairing throws
 * ClassCastException. Kinds 0, 1, 2, 3 and 5 have their own branches, and every other kind goes to
 * the trim-screen branch. Simple reactions, such as closing an activity, reloading a profile or
 * binding a payer, sit beside a branch that rebuilds the trim screen's player and timeline for a
 * new clip. The observer keeps no state beyond target and kind.
 */
package app.chat.callbacks

import android.net.Uri
import android.text.TextUtils
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.cyderen.base.data.models.w2e.Payer
import glip.gg.R
import app.editor.video.DataSourceFactoryWrapper
import app.editor.video.msToScrollOffset
import app.editor.video.VideoEditManager
import events.EventBus as AppEvents
import app.media.util.SafUriUtils
import app.media3.hide
import app.media3.show
import app.prefs.PrefStore
import java.io.IOException
import tv.heyo.app.feature.chat.GroupsExploreFragment
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.editor.VideoTrimFragment

/**
 * Forwards LiveData updates to one of several screens; [kind] selects the screen held in [target].
 */
class ScreenEventObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GroupsExploreFragment
                val storyGroupIds = value as List<String>
                val list = fragment.selectedIds
                // Incoming ids are appended to the current selection, but an empty list clears it
                // all; for example, selection [a] followed by [] becomes [].
                list.addAll(storyGroupIds)
                if (storyGroupIds.isEmpty()) {
                    list.clear()
                }
                // The refresh time is recorded even when no adapter is attached yet.
                fragment.lastRefreshTime = System.currentTimeMillis()
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.refreshStoryGroups(list)
                }
            }
            1 -> {
                val activity = target as MessageListActivity
                activity.finish()
            }
            2 -> {
                val fragment2 = target as ProfileFragmentV2
                // A missing id or one for another user is ignored; only the shown profile reloads.
                val userId = value as? String
                if (userId != null && userId == fragment2.profileArgs.userId) {
                    fragment2.viewModel.loadProfile()
                }
            }
            3 -> {
                val fragment3 = target as W2EHomeFragmentV2
                val listOfPayers = value as? List<Payer>
                // A null or empty list is ignored, and only the first payer is bound.
                if (!listOfPayers.isNullOrEmpty()) {
                    fragment3.bindPayer(listOfPayers[0])
                }
            }
            5 -> {
                val fragment4 = target as CreatorLandingFragment
                // The value is ignored; every change posts an app event and then re-runs the
                // fragment's view-model observation.
                AppEvents.post(1)
                fragment4.observeViewModel()
            }
            else -> {
                val fragment5 = target as VideoTrimFragment
                val path = value as String?
                if (!TextUtils.isEmpty(path)) {
                    val videoPath = path!!
                    // Auto-play only happens when the path differs from VideoEditManager.tempPath;
                    // a path equal to it is loaded but left paused.
                    val hasUpdate = VideoEditManager.tempPath != videoPath
                    // Stop and reset the player and drop pending subscriptions before the new clip
                    // is set up.
                    fragment5.mediaPlayer.stop(true)
                    fragment5.disposables.clear()
                    val uri = Uri.parse(videoPath)
                    val dataSpec = DataSpec(uri)
                    // Storage Access Framework URIs are read through a content-backed source, and
                    // any other path is read as a file.
                    val dataSource = if (SafUriUtils.isSafUri(uri)) {
                        ContentDataSource(fragment5.requireContext())
                    } else {
                        FileDataSource()
                    }
                    // The source is opened and closed once up front; an IOException from either
                    // step is only printed, and loading goes on.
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
                    // That same data source instance is wrapped for the progressive media source
                    // factory.
                    val dataSourceFactoryWrapper = DataSourceFactoryWrapper(dataSource)
                    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactoryWrapper, DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(uri))
                    // The probed duration sets the end position and the adapter's duration, and
                    // msToScrollOffset turns it into the width given to the timestamp list and
                    // layers container.
                    val videoDuration = VideoEditManager.probeDuration(videoPath).duration
                    fragment5.lastPosition = videoDuration
                    fragment5.adapter.updateDuration(videoDuration)
                    val pos = msToScrollOffset(fragment5.lastPosition)
                    fragment5.timelineWidth = pos
                    fragment5.binding!!.timestampList.layoutParams.width = fragment5.timelineWidth
                    fragment5.binding!!.layersContainerView.layoutParams.width = fragment5.timelineWidth
                    // The timeline scrolls back to its start for the new clip.
                    fragment5.binding!!.containerScrollView.scrollTo(0, 0)
                    // The media source is set and prepared before play() may start it.
                    fragment5.mediaPlayer.setMediaSource(mediaSource)
                    fragment5.mediaPlayer.prepare()
                    fragment5.mediaPlayer.addListener(fragment5)
                    if (hasUpdate) {
                        fragment5.play()
                    }
                }
            }
        }
    }
}
