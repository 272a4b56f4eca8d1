/*
 * Turns one type code and three untyped values into a click action, so one listener class can
 * serve several unrelated screens. Each click casts first, second and third to the types its
 * branch expects, so a listener built with a type code and mismatched values fails with a
 * ClassCastException on click, not at construction. The branches update a video player's size
 * selector, check and submit a custom RTMP URL and stream key, share a video, open an Instagram
 * link menu, or stop a running recorder service. No state is kept between clicks beyond the four
 * values captured at construction.
 */
package app.media2

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks7.showFragmentToast
import app.clicks2.StreamProvider
import androidx.core.content.ContextCompat as ContextCompatChecker
import events.EventBus
import app.media3.youtubeRtmpKeys
import app.prefs.PrefStore
import app.profile.ui.SocialLinkHelper
import app.resources.DrawableIds
import app.ui.observers.FragmentObserver
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import kotlin.jvm.internal.Ref
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.stream.CustomRtmpDialogFragment
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.RecorderActiveButton

// [type] selects the click action; [first], [second] and [third] are its captured values.
class MultiActionClickListener(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : View.OnClickListener {
    /**
     * The type code picks the branch: 0 to 3 each have their own action, and any other value falls
     * through to the recorder-stop branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val buttonFullScreen = first as ImageView
                val sizeSelector = second as LinearLayout
                val playerView = third as ExoPlayerView
                buttonFullScreen.setImageResource(DrawableIds.ic_size_select)
                sizeSelector.visibility = View.GONE
                // Stores 1 under this key before the player refreshes its icon, so the chooser
                // icon reflects the saved choice.
                PrefStore.putValue(1, "video_player_size")
                playerView.updateSizeChooserIcon(buttonFullScreen)
            }
            1 -> {
                val dialog = first as CustomRtmpDialogFragment
                val provider = second as String?
                val rtmp = third as Ref.ObjectRef<*>
                // A URL that is empty after trimming stops here with a toast, before the key is
                // read.
                val url = (dialog.binding!!.rtmpUrl as EditText).text.toString().trim()
                if (url.isEmpty()) {
                    dialog.showFragmentToast(dialog.getString(R.string.please_enter_url))
                } else {
                    val key = (dialog.binding!!.streamKey as EditText).text.toString().trim()
                    // Both checks are case-sensitive. The pair is refused only when the URL
                    // contains "youtube" and the key is one of youtubeRtmpKeys.
                    val isYoutubeRtmp = "youtube" in url
                    val isYoutubeSelected = key in youtubeRtmpKeys
                    if (isYoutubeRtmp && isYoutubeSelected) {
                        dialog.showFragmentToast(dialog.getString(R.string.enter_diff_key))
                    } else {
                        val rtmpUrl = when {
                            key.isNotEmpty() -> "$url/$key"
                            else -> url
                        }
                        // The whole joined string must match the dialog's pattern, not just a
                        // prefix of it.
                        if (dialog.rtmpUrlPattern.matcher(rtmpUrl).matches()) {
                            // && binds tighter than ||, so this reads (CUSTOM2 and same) or
                            // (CUSTOM1 and same). For either custom provider, a URL equal to the
                            // one held in rtmp is refused.
                            if (
                                provider == StreamProvider.CUSTOM2.value &&
                                rtmpUrl == rtmp.element || provider == StreamProvider.CUSTOM1.value && rtmpUrl == rtmp.element
                            ) {
                                dialog.showFragmentToast(dialog.getString(R.string.enter_diff_url))
                            } else {
                                // The callback gets the URL and key separately, not the joined
                                // string. The dialog closes even when no callback is set.
                                dialog.callback?.invoke(url, key)
                                dialog.dismiss()
                            }
                        } else {
                            dialog.showFragmentToast(dialog.getString(R.string.enter_correct_rtmp_url))
                        }
                    }
                }
            }
            2 -> {
                val activity = first as CreatePortraitVideoActivity
                val playUrl = second as String
                val trackMap = third as Map<String, Any>
                shareVideoFile(activity, playUrl, null)
                // The subscription is made only after the share call, passing the track map to a
                // FragmentObserver built with 1.
                EventBus.subscribe(24, null, FragmentObserver(trackMap, 1))
            }
            3 -> {
                val activity = first as SymeRoProfileActivity
                val creator = second as SocialData
                val tvName = third as AppCompatTextView
                // The menu is anchored on the add-Instagram button. A missing Instagram handle is
                // passed as an empty string.
                SocialLinkHelper.showSocialMenu(
                    activity.binding.btnAddInstagram,
                    ProfileActivity.SocialPlatform.INSTA,
                    creator.instagram ?: "",
                    tvName.context
                )
            }
            else -> {
                // Any type code outside 0 to 3 lands here, so these casts apply to every such
                // code.
                val recorderStateInfo = first as FloatingBubbleService.Companion.RecorderStateInfo
                val button = second as RecorderActiveButton
                val source = third as String
                // When the recorder is not started, the click does nothing.
                if (recorderStateInfo.isStarted) {
                    // The ContextCompat helper uses startForegroundService on Android 8.0 and
                    // later and startService below that.
                    ContextCompatChecker.startForegroundService(
                        button.context,
                        Intent(button.context, FloatingBubbleService::class.java)
                            .apply {
                                action = "com.ggtv.creator.floatingbubbleservice.stop_foregound"
                                putExtra("source", source)
                            }
                    )
                }
            }
        }
    }
}
