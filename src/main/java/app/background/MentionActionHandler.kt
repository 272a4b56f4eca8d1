/*
 * Adapts one pair of untyped values, primary and secondary, to several callback interfaces. Each
 * callback casts both values to the types it expects, so an instance works only for the callback
 * it was built for, and any other callback throws ClassCastException on its first cast.
 */
package app.background

import android.content.Context
import ui.resources.EventHub
import com.cyderen.base.widget.socialedit.SocialEditText
import app.util.parse.StringUtils2
import chat.message.MessageViewHolder3
import pd.ClientMetrics.PayloadCode
import rn.InstanceFactory
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import ud.StoreGuard
import app.ui.binding.ItemMessageSentBinding

class MentionActionHandler(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : StoreGuard.CriticalBlock, InstanceFactory, EventHub.Listener, SocialEditText.OnMentionListener {

    /**
     * Reads secondary as a map from String key to Int count and records each count as dropped
     * events under that key with the INVALID_PAYLOD reason. For example, {"a" to 3} records 3
     * under "a", and an empty map records nothing.
     */
    override fun execute(): Any? {
        val chatRoomTask = primary as ChatRoomTask
        val counts = secondary as Map<*, *>
        for (entry in counts.entries) {
            val count = (entry.value as Int).toLong()
            val reason = PayloadCode.INVALID_PAYLOD
            val key = entry.key as String
            chatRoomTask.eventStore.recordDroppedEvent(count, reason, key)
        }
        return null
    }

    override fun newInstance(): Any? {
        // Creation is delegated entirely to the object held in primary.
        return (primary as com.google.gson.l_2).createInstance()
    }

    // Opens the profile of the mentioned user whose name matches the tapped text.
    override fun onMentionTextChanged(view: SocialEditText, text: CharSequence) {
        val message = primary as Message
        val binding = secondary as ItemMessageSentBinding
        val offset = MessageViewHolder3.DEFAULT_OFFSET
        // A null or empty mention list makes the tap do nothing.
        if (!message.mentions.isNullOrEmpty()) {
            val mentions = message.mentions!!
            // A tap on text that equals no mention's name is ignored.
            val user = mentions.firstOrNull { it.name == StringUtils2.trim(text.toString()).toString() } ?: return
            val uid = user.uid
            val context: Context = binding.caption.context
            // Uses the caption view's context and passes the matched uid with the literal
            // "user_tag".
            IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(uid, "user_tag"))
        }
    }
}
