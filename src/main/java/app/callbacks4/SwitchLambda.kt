/*
 * Dispatches on kind to one of eleven callbacks, each casting the captured target to the type that
 * kind expects, so a mismatched pair throws ClassCastException. Some branches act and return Unit,
 * while others return a value for the caller: a DAO, required screen arguments, a scroll listener
 * or Koin parameters. Kind 0 pairs with DelayedTask: it tears down the sensor listener and
 * schedules the restart one second later.
 */
package app.callbacks4

import android.os.Handler
import app.montage.MontageTimelineController
import com.cyderen.base.data.models.bralevex.StoryBundle
import com.cyderen.base.data.source.local.GalleryDatabase
import org.koin.core.parameter.parametersOf
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeItemFragment
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarPhotosActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment

// Runs one of several small callbacks, chosen by kind, against the captured target.
class SwitchLambda(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Every kind outside 0 to 10 falls to the last branch, which expects a
        // MontageTimelineController.
        return when (kind) {
            0 -> { val s = target as FloatingBubbleService
        FloatingBubbleService.requestSaveDefault(s)
        val helper = s.sensorHelper
        if (helper != null) {
            val listener = helper.sensorListener
            if (listener != null) {
                val sensor = listener.sensor
                if (sensor != null) {
                    // The manager is unwrapped with !!, so a listener holding a sensor but no
                    // manager throws here.
                    listener.sensorManager!!.unregisterListener(listener, sensor)
                    listener.sensorManager = null
                    listener.sensor = null
                }
            }
            helper.sensorListener = null
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; DelayedTask kind 0 then restarts listening after the teardown above.
        Handler().postDelayed(DelayedTask(s, 0), 1000L)
        Unit
            }
            1 -> { val activity = target as CreatePortraitVideoActivity
        // Returns the DAO itself as the result.
        GalleryDatabase.getInstance(activity).glipDao()
                }
            2 -> { val v = target as ViewMediaFragment
        v.selectedMessage?.let {
                v.onMessageLongClicked(it)
            }
        Unit
                }
            3 -> { val fragment = target as EarnedPrizeItemFragment
        // Each !! on fetched arguments throws NullPointerException when the screen was opened
        // without them.
        fragment.getFragmentArgs<MyPrize>()!!
                }
            4 -> { val frag = target as StoryDisplayFragment
        // The non-null cast throws if the arguments or the extra are absent.
        frag.arguments?.getParcelable<StoryBundle>("EXTRA_STORY_USER") as StoryBundle
                }
            5 -> { val target = target as ConfirmAvatarPhotosActivity
        target.intent.getParcelableExtra<ConfirmAvatarPhotosActivity.AvatarArgs>(
        "args"
    )!!
                }
            6 -> { val fragment = target as ProfileFragmentV3
        fragment.getFragmentArgs<ProfileActivity.ProfileArgs>()!!
                }
            7 -> { val f = target as SocialFeedFragment
        // Returns a new scroll listener bound to this fragment.
        SocialFeedFragment.FeedScrollListener(f)
                }
            8 -> { val targetFragment = target as EnterReferralCodeDialog
        targetFragment.getFragmentArgs<EnterReferralCodeDialog.ReferralCodeArgs>()!!
                }
            9 -> { val target = target as WebViewActivity
        target.intent.getParcelableExtra<WebViewActivity.WebViewArgs>("args")!!
                }
            10 -> { val f = target as VideoListFragment
        // Wraps the feed type for Koin injection.
        parametersOf(f.getFeedType())
                }
            else -> { val c = target as MontageTimelineController
        val b = c.frameAdapter!!
        // Clears the path's existing list in place before refilling it from the selected times.
        val waveform = c.waveforms[b.videoPath]
        if (waveform != null) {
            waveform.clear()
        }
                    for (i in c.frameAdapter!!.selectedTimes){
            val time = i.toLong()
            if (c.waveforms.containsKey(c.frameAdapter!!.videoPath)){
                // Division by a floating divisor keeps the fraction, so 2,500,000 becomes 2.5.
                c.waveforms[c.frameAdapter!!.videoPath]!!.add((time / 1000000.0).toFloat())
            }else{
                // The first time for a path with no entry starts a new list.
                c.waveforms[c.frameAdapter!!.videoPath] = arrayListOf(
                    (time / 1000000.0).toFloat()
                )
            }
        }
        Unit
                }
        }
    }
}
