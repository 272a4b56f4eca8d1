/*
 * Handles a click by switching on type, casting the three constructor values to what that branch
 * expects: type 0 resets the video size chooser and stores 2 under video_player_size, and type 1
 * starts a voice chat for the activity's group using the call's uid and a string.
 */
package app.media2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media3.showShortToast
import app.prefs.PrefStore
import app.resources.DrawableIds
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.glip.IntentLauncher

class ActionClickListener(
    private val source: KeyEvent.Callback,
    private val payload: Any?,
    private val MO: Any,
    private val type: Int
): View.OnClickListener {

    override fun onClick(v: View) {

        // Any other type makes the click do nothing.
        when(type){
            0 -> {
                // These casts throw ClassCastException if the values passed in do not match the
                // branch chosen by type.
                source as ImageView
                payload as LinearLayout
                MO as ExoPlayerView

                source.setImageResource(DrawableIds.ic_size_select)
                payload.visibility = View.GONE
                PrefStore.putValue(2, "video_player_size")
                MO.updateSizeChooserIcon(source)
            }
            1 -> {
                source as MessageListActivity
                payload as VoiceCall
                MO as String

                IntentLauncher.startVoiceChat(source, VoiceChatActivity.VoiceCharArgs(
                    source.group,
                    payload.uid,
                    MO))
            }
        }

    }

}
