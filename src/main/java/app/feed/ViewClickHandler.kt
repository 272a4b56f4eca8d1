/*
 * A single View.OnClickListener that switches on id to run one of several unrelated click actions.
 * Each branch casts owner and carry to the pair of types it expects, so the id given at
 * construction must match the objects passed in or the cast throws ClassCastException. Branches
 * range from forwarding to a listener or activity method to building analytics properties and
 * fetching a video for sharing. Any id not listed, including 3, falls into the final branch, which
 * handles the referral link task.
 */
package app.feed

import android.view.View

import com.cyderen.base.data.models.NotificationItem
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData

import analytics.AnalyticsManager
import app.belverix.CallbackRunnable
import app.clicks.ReferralCodeDialogRunnable
import app.chat.callbacks.GroupSharer
import app.chat.callbacks.ChatActionCallback2
import app.chat.callbacks.ViewMediaCallback
import app.callbacks.DispatchLambda
import app.media2.LazyFactory
import app.media3.VideoActions
import app.media3.ViewAnimations
import app.nft2.NftAdapter as NftListAdapter
import app.payers.ReferralJobHolder
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.social.ViewEvent
import app.video2.VideoPlayerData

import glip.gg.R

import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.buildGroupProperties
import tv.heyo.app.feature.chat.toVideoAttributes
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.nft.model.NFTItemModel
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.socialfeed.SocialFeedView
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity

/**
 * owner and carry are typed Any and only interpreted inside onClick; nothing checks them at
 * construction.
 */
class ViewClickHandler(
    val id: Int,
    val owner: Any,
    val carry: Any
) : View.OnClickListener {

    /**
     * No branch reads v; all input comes from the three fields.
     */
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val vh = owner as NotificationAdapter.NotificationViewHolder
                val item = carry as NotificationItem
                // Throws if the notification has no video id, before the actions callback is
                // reached.
                val id = item.videoId!!
                vh.actions.onCommentEdited(id)
            }

            1 -> {
                val tr = owner as ServiceOverlayUI
                val items = carry as View
                // The stream manager view and the overlay container are both asserted non-null.
                // The container is shown with showWithDuration(100), which is handed a lambda that
                // invokes endAction.
                val overlayContainer = tr.streamManagerView!!.findViewById<View>(R.id.stream_overlay_container)!!
                val endAction = LazyFactory(1, tr, items)
                with(ViewAnimations) { overlayContainer.showWithDuration(100) { endAction() } }
            }

            2 -> {
                val activity = owner as GroupFollowerListActivity
                val gr = carry as Group

                GroupSharer.shareGroup(activity, gr)
            }

            4 -> {
                val selectedVideo = owner as Video
                val ui = carry as ViewMediaFragment

                // The map starts from the video's attributes, and type and source are overwritten
                // before any branch reads it; every later branch adds to this same map.
                val vmSelectedVideoProps = selectedVideo.toVideoAttributes()
                vmSelectedVideoProps["type"] = "local_glip"
                var gid = ""
                vmSelectedVideoProps["source"] = "view_media"
                // A local clip only releases the fragment's player and logs the share event with
                // destination "others"; nothing is fetched.
                if (ui.isLocalGlip()) {
                    ui.unbindPlayer()
                    ui.requireContext()
                    vmSelectedVideoProps["destination"] = "others"
                    AnalyticsManager.logEventWithCategory(
                        "video_share",
                        "android_message", vmSelectedVideoProps
                    )
                } else {
                    val group = ui.group
                    if (group != null) {
                        // gid is never reassigned, so buildGroupProperties always receives its
                        // initial value.
                        vmSelectedVideoProps.putAll(buildGroupProperties(gid, group))
                    }

                    if (ui.matchId != null) {
                        // nothing is shared here; the selected message and its first media must exist
                        ui.requireContext()
                        val message = ui.selectedMessage!!
                        message.media!![0]
                        ui.matchId!!
                    } else if (ui.group != null && ui.group!!.type != 2) {
                        ui.requireContext()
                        val message = ui.selectedMessage!!
                        message.media!![0]
                        DispatchLambda(4, ui, vmSelectedVideoProps).invoke(null)
                    } else if (ui.video != null) {
                        // Without a selected message or current media, the video is fetched with
                        // its own caption and the result goes to ViewMediaCallback. The early
                        // return skips both the caption copy and the second fetch.
                        if (ui.selectedMessage == null || ui.currentMedia == null) {
                            VideoActions.fetchVideo(
                                ui.requireContext(), ui.video!!.id,
                                ui.video!!.caption ?: gid,
                                ui.video!!.thumbnail,
                                { ViewMediaCallback(ui, 1).invoke(it as String?) }
                            )
                            return
                        }

                        // an empty media caption takes the video's caption
                        if (ui.currentMedia!!.caption.isNullOrEmpty()) {
                            if (!ui.video?.caption.isNullOrEmpty()) {
                                ui.selectedMessage?.media!![0].caption = ui.video?.caption
                                    ?: ""
                            }
                        }

                        // The caption falls back from the video's caption to the current media
                        // caption, then to gid. The fetched result goes to ChatActionCallback2
                        // along with the props built above.
                        VideoActions.fetchVideo(
                            ui.requireContext(), ui.video!!.id,
                            ui.video!!.caption ?: ui.currentMedia?.caption ?: gid,
                            ui.video!!.thumbnail,
                            { ChatActionCallback2(1, ui, vmSelectedVideoProps).invoke(it) }
                        )
                    }
                }
            }

            5 -> {
                val str = owner as VideoPlayerData
                val view = carry as VideoPlayerView
                // Only videos with a sound id send VideoViewedTenth. The view item takes the
                // view's liked and followed state and gets the sound id and title as a pair. A
                // null eventListener makes this a no-op.
                if (str.videoProperties.soundId.isNotEmpty()){
                    view.eventListener?.onItemChanged(
                        ViewEvent.VideoViewedTenth(view.run {
                            str.toViewItem(isVideoLiked, isFollowed).apply {
                                soundTrack = Pair(str.videoProperties.soundId, str.videoProperties.soundTitle)
                            }
                        })
                    )
                }
            }

            6 -> {
                val sel = owner as NftListAdapter.NftInteractionListener
                val nft = carry as NFTItemModel
                sel.onNftClick(nft)
            }

            7 -> {
                val ui = owner as ProfileFragmentV7
                val profileDetails = carry as UserProfile
                ui.openChatWithUser(profileDetails)
            }

            8 -> {
                SocialFeedView.onShareClick(owner as SocialFeedView, carry as VideoPlayerData)
            }

                9 -> {
                    val job = owner as JobData
                    val homeActivity = carry as ReferralJobHolder

                    // The status comparison ignores case, so any casing of the completed type
                    // blocks the click.
                    if (TaskStatus.COMPLETED.type.equals(job.status, true)) {
                        // ignore click for completed jobs
                        return
                    }

                    // bindingAdapterPosition is read at click time, so it is
                    // RecyclerView.NO_POSITION if the holder is no longer bound.
                    homeActivity.actionListener.onJobClicked(job, homeActivity.bindingAdapterPosition)
                }

            else -> {
                val activity = owner as W2EReferraLinkActivity
                val taskData = carry as TaskData
                // Whether the job id is in the claimed set picks the runnable: an unclaimed job
                // opens the referral code dialog, and a claimed one runs CallbackRunnable.
                val finished = W2ETaskStore.getClaimedTasks()
                if (!finished.contains(activity.jobData!!.id)) {
                    val jobId = activity.jobData!!.id
                    // Throws if the task has no download info or name, before runWithWallet is
                    // called.
                    val appName = taskData.downloadInfo!!.name!!
                    W2ETaskStore.runWithWallet(
                        activity,
                        "referral_link_page",
                        ReferralCodeDialogRunnable(jobId, appName, activity)
                    )
                } else {
                    W2ETaskStore.runWithWallet(
                        activity,
                        "referral_link_page",
                        CallbackRunnable(activity, 20)
                    )
                    // The activity is finished only in the claimed case; the unclaimed case leaves
                    // it open behind the dialog runnable.
                    activity.finish()
                }
            }
        }
    }
}
