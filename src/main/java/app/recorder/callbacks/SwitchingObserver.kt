/*
 * One observer class serves several screens: kind picks how the target is cast and what a change
 * does. Kind 0 sends the launch activity to a web URL or an app's launch intent and always
 * finishes it. Kind 1 updates the latest message of a matching chat group. Kind 2 reloads a media
 * view once its local upload is finalized. Kind 3 rescans local videos into the clip list. Kind 4
 * refreshes the social feed. Any other kind moves a video pager to the posted index. A target or
 * value of the wrong type throws ClassCastException at the cast.
 */
package app.recorder.callbacks

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import events.EventBus
import app.media4.listVideoUris
import app.rewards.Platform
import app.media3.openUrlInBrowser
import app.videopicker.VideoClip
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.Glip
import tv.heyo.app.autostart.RecorderLaunchActivity
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.editor.videopicker.VideoClipsFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.ui.base.VideoListFragment

class SwitchingObserver(
    val target: Any,
    val kind: Int // Selects the target type and the handling applied
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val laucherActivity: RecorderLaunchActivity = target as RecorderLaunchActivity
                // Compares appLocation to the web platform value, ignoring case; a missing task or
                // location is compared as an empty string.
                val isWeb: Boolean = Platform.WEB.value.equals(
                    laucherActivity.recordTask?.appLocation ?: "",
                    true
                )
                // A web task with a non-blank URL opens in the browser and never launches a
                // package.
                if (isWeb && !laucherActivity.recordTask?.url.isNullOrBlank()) {
                    val url: String = laucherActivity.recordTask?.url!!
                    openUrlInBrowser(laucherActivity, url)
                    laucherActivity.finish()
                    return
                }
                if (!laucherActivity.recordTask?.packageName.isNullOrBlank()) {
                    val pkg: String = laucherActivity.recordTask!!.packageName!!
                    // The intent is null when the app is not installed or has no launcher entry;
                    // then nothing starts, but the activity still finishes.
                    val intent: Intent? = laucherActivity.packageManager.getLaunchIntentForPackage(pkg)
                    if (intent != null) {
                        laucherActivity.startActivity(intent)
                    }
                }
                laucherActivity.finish()
                return
            }

            1 -> {
                val groupsFragment: GroupsFragment = target as GroupsFragment
                val message: Message? = o as? Message
                // Values that are not a Message are ignored.
                if (message != null) {
                    val adapter = groupsFragment.getAdapter()
                    // Any exception during the lookup or update is swallowed, leaving the list as
                    // it was.
                    try {
                        val groupId = message.groupId
                        val group = adapter.groups?.firstOrNull { g -> g.id == groupId }
                        if (group != null) {
                            // The position is needed so that only this row is redrawn after its
                            // latest message is replaced.
                            val index: Int = adapter.groups!!.indexOf(group)
                            group.latestMessage = message
                            adapter.notifyItemChanged(index)
                        }
                    } catch (e: Exception) {
                    }
                }
                return
            }

            2 -> {
                val viewMediaFragment: ViewMediaFragment = target as ViewMediaFragment
                val finalizeUpload: FinalizeUpload = o as FinalizeUpload
                val glipVideo: Glip? = viewMediaFragment.glipVideo
                // The media view reloads only for its own upload. A null glipVideo matches only a
                // null localGlipId.
                if (glipVideo?.id == finalizeUpload.localGlipId) {
                    // Switches the fragment from the local glip to the server id before it
                    // reloads.
                    viewMediaFragment.glipVideo = null
                    viewMediaFragment.videoId = finalizeUpload._id.toString()
                    viewMediaFragment.loadContent()
                    EventBus.post(3)
                }
                return
            }

            3 -> {
                val videoClipsFragment: VideoClipsFragment = target as VideoClipsFragment
                val list: MutableList<VideoClip> = videoClipsFragment.clips
                // The clip list is rebuilt in place from a fresh scan, one VideoClip per returned
                // path, and then the whole adapter is redrawn.
                list.clear()
                val videoList: MutableList<String> =
                    listVideoUris(videoClipsFragment.context)
                list.addAll(videoList.map { path -> VideoClip(path) })
                videoClipsFragment.adapter.notifyDataSetChanged()
                val b = videoClipsFragment.binding!!
                // The error view shows only when the scan found no videos.
                b.errorView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                return
            }

            4 -> {
                val fragment: SocialFeedFragment = target as SocialFeedFragment
                fragment.refreshFeed()
                return
            }
        }
        // Reached for every kind other than 0 to 4, since each of those branches returns early.
        val fragment: VideoListFragment = target as VideoListFragment
        val integer: Int? = o as Int?
        val binding = fragment.binding!!
        // A null value throws here; passing false jumps to the page without a smooth scroll.
        binding.videoPager.setCurrentItem(integer!!, false)
    }
}
